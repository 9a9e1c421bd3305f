/*
 * Stand-in for the host cluster software: the management database's instance, running on the node
 * named by the setting GH_MGMTDB_NODE.
 */
package oracle.cluster.database;

import oracle.cluster.common.Node;
import oracle.cluster.resources.PrCgMsgID;
import oracle.ops.mgmt.nodeapps.NodeException;
import standin.Settings;

public class MgmtDBInstance
{
    private final String m_dbName;

    MgmtDBInstance(String dbName)
    {
        m_dbName = dbName;
    }

    public Node node() throws InstanceException, NodeException
    {
        String name = Settings.get("GH_MGMTDB_NODE");
        if (name == null)
        {
            throw new NodeException(PrCgMsgID.SETTING_NOT_SET, "GH_MGMTDB_NODE");
        }
        return new Node(name);
    }

    /**
     * The connect string of the database's service reached through the given TNS address list.
     */
    public String getTNSConnectString(String addressList) throws InstanceException
    {
        return "(DESCRIPTION=" + addressList + "(CONNECT_DATA=(SERVICE_NAME=" + m_dbName + ")))";
    }
}
