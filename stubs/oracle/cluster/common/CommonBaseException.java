/*
 * Stand-in for the host cluster software: base of the cluster's checked exceptions, with a
 * message formatted from a message key.
 */
package oracle.cluster.common;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class CommonBaseException extends Exception
{
    public CommonBaseException(String msg)
    {
        super(msg);
    }

    public CommonBaseException(MessageKey key, Object... args)
    {
        super(MessageBundle.getMessage(key, true, args));
    }

    public CommonBaseException(Throwable cause, MessageKey key, Object... args)
    {
        super(MessageBundle.getMessage(key, true, args), cause);
    }
}
