/*
 * Stand-in for the host cluster software: a failure of a database lookup.
 */
package oracle.cluster.database;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class DatabaseException extends SoftwareModuleException
{
    public DatabaseException(MessageKey key, Object... args)
    {
        super(key, args);
    }
}
