/*
 * Stand-in for the host cluster software: the provisioning server's configuration and the name of
 * its schema for a version.
 */
package oracle.cluster.gridhome;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.cluster.Version;

public class GridHomeFactory
{
    public static GridHomeFactory getInstance() throws SoftwareModuleException
    {
        return new GridHomeFactory();
    }

    public GridHomeServer getGridHomeServer() throws GridHomeServerException
    {
        return new GridHomeServer();
    }

    /**
     * The schema of a version is named after its major number, e.g. GHSUSER18.
     */
    public static String getRHPSSchemaName(Version version)
    {
        return "GHSUSER" + version.getMajorVersion();
    }
}
