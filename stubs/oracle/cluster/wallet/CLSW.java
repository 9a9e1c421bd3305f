/*
 * Stand-in for the host cluster software: the cluster wallet, whose secret is the setting
 * GH_WALLET_SECRET.
 */
package oracle.cluster.wallet;

import oracle.cluster.resources.PrCgMsgID;
import standin.Settings;

public class CLSW
{
    public static CLSW getInstance()
    {
        return new CLSW();
    }

    public void initializeCLSW()
    {
    }

    public String getSecret(String walletType, String subType, String name) throws CLSWException
    {
        String secret = Settings.get("GH_WALLET_SECRET");
        if (secret == null)
        {
            throw new CLSWException(PrCgMsgID.SETTING_NOT_SET, "GH_WALLET_SECRET");
        }
        return secret;
    }

    public void terminateCLSW()
    {
    }
}
