package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageKey;

/**
 * <p>This class is used for exception handling. It is specifically thrown when 
 * a checked exception occurs while interacting with Oracle GHS.</p>
 */
public class SiteException extends StoreException
{
  /**
   * Constructs a SiteException object with a specified exception message 
   * @param msg Exception Message
   */
  public SiteException(String msg)
  {
    super(msg);
  }

  /**
   * Delegates to StoreException, which formats the message from the key when constructed.
   */
  public SiteException(MessageKey key, Object... args)
  {
    super(key, args);
  }
  
  /**
   * Same as the key constructor, but keeps t as the cause.
   */
  public SiteException(Throwable t, MessageKey key, Object... args)
  {
    super(t, key, args);
  }  
}
