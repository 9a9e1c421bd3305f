/*
 * Signals failures in access control entry handling as a StoreException, built from plain text,
 * from a message key with arguments, or from a cause with a key and arguments.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageKey;

/**
 * ACE Exception
 */
public class ACEException extends StoreException
{

    public ACEException(String msg)
    {
          super(msg);
    }

    public ACEException(MessageKey messageKey,
                          Object ... args)
    {
          // The key and arguments are handed to the superclass unformatted, together with the flag
          // true.
          super(messageKey, true, args);
    }

    public ACEException(Throwable cause,
                          MessageKey messageKey,
                           Object ... args)
    {
         super(cause, messageKey, args);
    }
}
