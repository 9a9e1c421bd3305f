/*
 * Signals that a requested entity is absent from the store, taking either plain text or a message
 * key that is formatted through MessageBundle.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * EntityNotExistsException is an Exception class handle all the Store related exceptions.
 */

public class EntityNotExistsException extends StoreException
{
      public EntityNotExistsException(String msg)
      {
            super(msg);
      }

      public EntityNotExistsException(String msg, Throwable cause)
      {
            super(msg, cause);
      }

      public EntityNotExistsException(MessageKey messageKey,  Object ... args)
      {
            super(MessageBundle.getMessage(messageKey, true, args));
      }

     public EntityNotExistsException(Throwable cause, MessageKey messageKey,  Object ... args)
     {
          // The key is formatted into text first and then passed with the cause to the (String,
          // Throwable) constructor, so the cause is kept beside the localized message.
          super(MessageBundle.getMessage(messageKey, true, args), cause);
    }
}
