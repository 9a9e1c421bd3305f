package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Exception for move-operation state records; each constructor hands StoreException finished text,
 * resolving a message key first.
 */
public class MoveDBStateException extends StoreException
{    
	public MoveDBStateException(String msg)
    {
        super(msg);
    }

	public MoveDBStateException(MessageKey key, Object... objArray) 
    {
        super(MessageBundle.getMessage(key, true, objArray));
    }
	
    public MoveDBStateException(Throwable t, MessageKey key, Object... objArray) 
    {
        // The cause is passed on together with the resolved text.
        super(MessageBundle.getMessage(key, true, objArray), t);
    }

}
