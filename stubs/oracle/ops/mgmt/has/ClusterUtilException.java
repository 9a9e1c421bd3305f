/*
 * Stand-in for the host cluster software: a failure to read the cluster name.
 */
package oracle.ops.mgmt.has;

import oracle.cluster.common.CommonBaseException;
import oracle.ops.mgmt.nls.MessageKey;

public class ClusterUtilException extends CommonBaseException
{
    public ClusterUtilException(MessageKey key, Object... args)
    {
        super(key, args);
    }
}
