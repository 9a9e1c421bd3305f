/*
 * Signals failures in audit record handling as a StoreException, built from text, from a message
 * key, or from a cause with a key.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * AuditException is an Exception class handle all the Audit related exceptions
 */
public class AuditException extends StoreException {

      public AuditException(String msg)
      {
            super(msg);
      }

      public AuditException(MessageKey messageKey, Object ... args)
      {
            // Unlike the cause-taking constructor below, this one formats the key and arguments
            // itself, so the superclass receives only finished text.
            super(MessageBundle.getMessage(messageKey, true, args));
      }

     public AuditException(Throwable cause, MessageKey messageKey,  Object ... args)
     {
          super(cause, messageKey, args);
    }
}
