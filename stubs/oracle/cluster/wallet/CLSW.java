/*
 * Stand-in for the host cluster software: the cluster wallet, whose secret is the setting
 * GH_WALLET_SECRET. It has one session, which initializeCLSW opens and terminateCLSW closes.
 */
package oracle.cluster.wallet;

import oracle.cluster.resources.PrCgMsgID;
import standin.Settings;

public class CLSW
{
    private static final CLSW s_instance = new CLSW();

    private boolean m_open;

    public static CLSW getInstance()
    {
        return s_instance;
    }

    public synchronized void initializeCLSW() throws CLSWException
    {
        if (m_open)
        {
            throw new CLSWException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "the wallet session is already open");
        }
        m_open = true;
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

    public synchronized void terminateCLSW()
    {
        m_open = false;
    }
}
