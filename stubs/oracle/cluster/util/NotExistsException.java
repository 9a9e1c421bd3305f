/*
 * Stand-in for the host cluster software: a named cluster entity that does not exist.
 */
package oracle.cluster.util;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class NotExistsException extends SoftwareModuleException
{
    public NotExistsException(MessageKey key, Object... args)
    {
        super(key, args);
    }
}
