/*
 * Stand-in for the host cluster software: the cluster's databases, of which only the management
 * database exists, named by the setting GH_MGMTDB_NAME.
 */
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.NotExistsException;
import standin.Settings;

public class DatabaseFactory
{
    public static DatabaseFactory getInstance() throws SoftwareModuleException
    {
        return new DatabaseFactory();
    }

    public MgmtDatabase getMgmtDatabase() throws NotExistsException, DatabaseException
    {
        String name = Settings.get("GH_MGMTDB_NAME");
        if (name == null)
        {
            throw new NotExistsException(PrCgMsgID.SETTING_NOT_SET, "GH_MGMTDB_NAME");
        }
        return new MgmtDatabase(name);
    }
}
