/*
 * Builds its message in one of two ways: from text passed in directly, or from a PrGrMsgID-style
 * key formatted with arguments by MessageBundle. The third constructor also keeps the underlying
 * cause.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Thrown when an entity is stored under a key that the repository already holds.
 */

public class EntityAlreadyExistsException extends StoreException
{
      public EntityAlreadyExistsException(String msg)
      {
            super(msg);
      }

      public EntityAlreadyExistsException(MessageKey messageKey,  Object ... args)
      {
            super(MessageBundle.getMessage(messageKey, true, args));
      }

      public EntityAlreadyExistsException(Throwable cause, MessageKey messageKey,  Object ... args)
      {
            super(MessageBundle.getMessage(messageKey, true, args), cause);
      }
}
