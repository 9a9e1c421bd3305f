package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * <p>This class is used for exception handling. It is specifically thrown when 
 * a checked exception occurs while interacting with Oracle GHS.</p>
 */
public class StoreException extends Exception
{
  /**
   * Constructs a StoreException object with a specified exception message
   * @param msg Exception Message
   */
  public StoreException(String msg)
  {
    // Base of every repository exception here, so catching StoreException covers
    // RepositoryException, SiteException, RoleException and the others.
    super(msg);
  }

  /**
   * Constructs a StoreException object with a specified exception message 
   * along with the throwable object which is the cause (which is saved for 
   * later retrieval by the {@link #getCause()} method).
   * (A null value is permitted, and indicates that the cause is nonexistent 
   * or unknown.)
   * @param msg Exception Message
   * @param t Throwable object
   */
  public StoreException(String msg, Throwable t)
  {
    super(msg, t);
  }

  /**
   * Constructs a StoreException object with the specified cause and a detail 
   * message of (cause==null ? null : cause.toString()) (which typically 
   * contains the class and detail message of cause).  This constructor is 
   * useful for StoreException objects that are little more than wrappers for 
   * other Throwable objects
   * @param t Throwable object
   */
  public StoreException(Throwable t)
  {
    super(t);
  }

  /*
   * Constructs a StoreException object with an unique MessageKey 
   * and variable object arguments to represent the exception failure message.  
   * This constructor is used internally to construct the StoreException object
   */
  public StoreException(MessageKey msgKey, Object... args)
  {
    // The key and arguments are formatted into text immediately; the key itself is not kept on the
    // exception.
    super(MessageBundle.getMessage(msgKey, true, args));
  }
  
  /**
   * Formatted like the key constructor; withID says whether the key's id leads the text.
   */
  public StoreException(MessageKey msgKey, boolean withID, Object... args)
  {
    super(MessageBundle.getMessage(msgKey, withID, args));
  }

  /**
   * Formatted like the key constructor, with t kept as the cause.
   */
  public StoreException(Throwable t, MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), t);
  }  
}
