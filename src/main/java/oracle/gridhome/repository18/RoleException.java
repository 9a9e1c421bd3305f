package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * <p>This class is used for exception handling. It is specifically thrown when 
 * a checked exception occurs while interacting with Oracle GHS.</p>
 */
public class RoleException extends StoreException
{
  /**
   * Constructs a RoleException object with a specified exception message 
   * @param msg Exception Message
   */
  public RoleException(String msg)
  {
    super(msg);
  }

  /**
   * Formats the message from the key and arguments at construction, so getMessage returns the
   * resolved text.
   */
  public RoleException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }
}
