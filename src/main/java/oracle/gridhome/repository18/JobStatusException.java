/*
 * Exception for job status handling, thrown by JobStatusType when a status string matches no
 * constant.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageKey;

public class JobStatusException extends StoreException 
{

	public JobStatusException(String msg) 
	{
		super(msg);
	}
	
	public JobStatusException(MessageKey key, Object... objArray) 
    {
        // Resolving the key into text is left to StoreException.
        super(key, true, objArray);
        
    }
	
    public JobStatusException(Throwable t, MessageKey key, Object... objArray) 
    {
        super(t, key, objArray);
    }

}
