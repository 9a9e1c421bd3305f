package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * <p>This class is used for exception handling. It is thrown when 
 * an operation on a UserAction fails.</p>
 */
public class UserActionException 
  extends StoreException
{

  public UserActionException(String msg)
  {
    super(msg);
  }

  /**
   * Formats the message from the key at construction. Only message-based constructors exist, so
   * attach a cause with initCause.
   */
  public UserActionException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }
}
