/*
 * Stand-in for the host cluster software: a credential that cannot be read.
 */
package oracle.cluster.credentials;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class CredentialsException extends SoftwareModuleException
{
    public CredentialsException(MessageKey key, Object... args)
    {
        super(key, args);
    }
}
