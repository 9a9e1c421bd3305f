/*
 * Exception for job scheduler records, built from a plain message or from a message key.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class JobSchedulerException extends StoreException
{

	public JobSchedulerException(String msg)
	{
		super(msg);
	}

	public JobSchedulerException(MessageKey key, Object... objArray) 
    {
        // The key and its arguments are resolved to text here, so StoreException receives a
        // string.
        super(MessageBundle.getMessage(key, true, objArray));
    }

}
