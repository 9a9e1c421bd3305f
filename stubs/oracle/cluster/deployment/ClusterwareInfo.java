/*
 * Stand-in for the host cluster software: the management database's name, from the setting
 * GH_MGMTDB_NAME.
 */
package oracle.cluster.deployment;

import oracle.cluster.resources.PrCgMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import standin.Settings;

public class ClusterwareInfo
{
    /**
     * Its caller takes no checked exception, so an unset name fails unchecked.
     */
    public String getMgmtDBName()
    {
        String name = Settings.get("GH_MGMTDB_NAME");
        if (name == null)
        {
            throw new IllegalStateException(MessageBundle.getMessage(PrCgMsgID.SETTING_NOT_SET, true, "GH_MGMTDB_NAME"));
        }
        return name;
    }
}
