/*
 * Exception for persistence failures.
 */
package oracle.gridhome.repository18;

public class PersistenceException extends StoreException
{
    public PersistenceException(String msg)
    {
        super(msg);
    }
    public PersistenceException(Throwable e)
    {
        // Only the cause's message is passed on, not the cause itself.
        super(e.getMessage());
    }
}
