/*
 * Stand-in for the host cluster software: a failure of a database instance lookup.
 */
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class InstanceException extends SoftwareModuleException
{
    public InstanceException(MessageKey key, Object... args)
    {
        super(key, args);
    }
}
