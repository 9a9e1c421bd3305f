/*
 * Stand-in for the host cluster software: base of the failures of the cluster's software modules.
 */
package oracle.cluster.common;

import oracle.ops.mgmt.nls.MessageKey;

public class SoftwareModuleException extends CommonBaseException
{
    public SoftwareModuleException(MessageKey key, Object... args)
    {
        super(key, args);
    }

    public SoftwareModuleException(Throwable cause, MessageKey key, Object... args)
    {
        super(cause, key, args);
    }
}
