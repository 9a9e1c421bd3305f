/*
 * Stand-in for the host cluster software: a cluster node that cannot be found.
 */
package oracle.ops.mgmt.nodeapps;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class NodeException extends SoftwareModuleException
{
    public NodeException(MessageKey key, Object... args)
    {
        super(key, args);
    }
}
