package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * <p>This class is used for exception handling. It is specifically thrown when 
 * a checked exception occurs while interacting with Oracle GHS.</p>
 */
public class RepositoryFactoryException extends StoreException
{
  /**
   * Constructs a RepositoryFactoryException object with a specified exception message 
   * @param msg Exception Message
   */
  public RepositoryFactoryException(String msg)
  {
    super(msg);
  }

  /**
   * Formats the message from the key and arguments when constructed, so getMessage yields the
   * resolved text.
   */
  public RepositoryFactoryException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
  }
}
