/*
 * Stand-in for the host cluster software: an argument that is missing or out of range.
 */
package oracle.cluster.common;

import oracle.ops.mgmt.nls.MessageKey;

public class InvalidArgsException extends CommonBaseException
{
    public InvalidArgsException(MessageKey key, Object... args)
    {
        super(key, args);
    }
}
