/*
 * Stand-in for the host cluster software: the provisioning server's configuration.
 */
package oracle.cluster.gridhome;

import standin.Settings;

public class GridHomeServer
{
    /**
     * The connect descriptor configured by the setting GH_CONNECT_DESCRIPTOR; empty when none is.
     */
    public String getConnDesc()
    {
        String desc = Settings.get("GH_CONNECT_DESCRIPTOR");
        return desc == null ? "" : desc;
    }
}
