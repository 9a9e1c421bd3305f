/*
 * Stand-in for the host cluster software: a failure to reach the provisioning server's configuration.
 */
package oracle.cluster.gridhome;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class GridHomeServerException extends SoftwareModuleException
{
    public GridHomeServerException(MessageKey key, Object... args)
    {
        super(key, args);
    }
}
