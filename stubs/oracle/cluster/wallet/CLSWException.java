/*
 * Stand-in for the host cluster software: a wallet secret that cannot be read.
 */
package oracle.cluster.wallet;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class CLSWException extends SoftwareModuleException
{
    public CLSWException(MessageKey key, Object... args)
    {
        super(key, args);
    }
}
