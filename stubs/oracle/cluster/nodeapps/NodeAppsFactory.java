/*
 * Stand-in for the host cluster software: the cluster's node applications, of which only the
 * management listener exists.
 */
package oracle.cluster.nodeapps;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.NotExistsException;

public class NodeAppsFactory
{
    public static NodeAppsFactory getInstance() throws SoftwareModuleException
    {
        return new NodeAppsFactory();
    }

    public Listener getListener(String name) throws NotExistsException
    {
        if (!ResourceLiterals.MGMTLSNR.toString().equals(name))
        {
            throw new NotExistsException(PrCgMsgID.NOT_EXISTS, "Listener", name);
        }
        return new Listener();
    }
}
