/*
 * Stand-in for the host cluster software: the cluster's name, from the setting GH_CLUSTER_NAME.
 */
package oracle.ops.mgmt.has;

import oracle.cluster.resources.PrCgMsgID;
import standin.Settings;

public class ClusterUtil
{
    public String getClusterName() throws ClusterUtilException
    {
        String name = Settings.get("GH_CLUSTER_NAME");
        if (name == null)
        {
            throw new ClusterUtilException(PrCgMsgID.SETTING_NOT_SET, "GH_CLUSTER_NAME");
        }
        return name;
    }
}
