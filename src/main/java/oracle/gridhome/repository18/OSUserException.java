/*
 * Exception for OS user records, built from a plain message or from text resolved from a message
 * key.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class OSUserException extends StoreException
{     
	public OSUserException(String msg)
    {
        super(msg);
    }

    public OSUserException(Throwable t, MessageKey key, Object... objArray)
    {
        // Only the cause's message is kept, appended on a new line after the resolved text; the
        // cause itself is not passed on.
        super(MessageBundle.getMessage(key, true, objArray) + Constants.LINE_SEPARATOR + t.getMessage());
    }
    
	public OSUserException(MessageKey key, Object... objArray)
    {
        super(MessageBundle.getMessage(key, true, objArray));
    }
}
