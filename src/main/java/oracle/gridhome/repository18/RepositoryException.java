package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * <p>This class is used for exception handling. It is specifically thrown when 
 * a checked exception occurs while interacting with Oracle GHS.</p>
 */
public class RepositoryException extends StoreException
{
  /**
   * Constructs a RepositoryException object with a specified exception message 
   * @param msg Exception Message
   */
  public RepositoryException(String msg)
  {
    super(msg);
  }

  /*
   * Constructs a RepositoryException object with an unique MessageKey 
   * and variable object arguments to represent the exception failure message.  
   * This constructor is used internally to construct the 
   * RepositoryException object
   */
  public RepositoryException(MessageKey key, Object... args)
  {
    // The message text is formatted from the key and arguments at construction, so getMessage
    // returns resolved text rather than the key.
    super(MessageBundle.getMessage(key, true, args));
  }
  
  /**
   * Same as the key constructor, but keeps t as the cause for getCause().
   */
  public RepositoryException(Throwable t, MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), t);
  }  
}
