/*
 * Signals failures in holder handling as a StoreException; the message-key constructor formats the
 * text through MessageBundle before passing it on.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Holder Exception
 */

public class HolderException extends StoreException
{
    public HolderException(String msg)
    {
          super(msg);
    }

    public HolderException(MessageKey messageKey,
                          Object ... args)
    {
          super(MessageBundle.getMessage(messageKey, true, args));
    }
}
