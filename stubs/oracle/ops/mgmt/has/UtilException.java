/*
 * Stand-in for the host cluster software: a failure to read the current OS user.
 */
package oracle.ops.mgmt.has;

import oracle.cluster.common.CommonBaseException;
import oracle.ops.mgmt.nls.MessageKey;

public class UtilException extends CommonBaseException
{
    public UtilException(MessageKey key, Object... args)
    {
        super(key, args);
    }
}
