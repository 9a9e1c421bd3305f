/*
 * Stand-in for the host cluster software: a listener whose ports or addresses cannot be read.
 */
package oracle.cluster.nodeapps;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class ListenerException extends SoftwareModuleException
{
    public ListenerException(MessageKey key, Object... args)
    {
        super(key, args);
    }

    public ListenerException(Throwable cause, MessageKey key, Object... args)
    {
        super(cause, key, args);
    }
}
