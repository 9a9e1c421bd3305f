/*
 * The three enum getters declare UserActionException because UserActionImpl parses stored text
 * back into members. The remaining getters return stored fields with no conversion.
 */
package oracle.gridhome.repository18;

/**
 * Read-only view of a user action: the getters that match the setters of UserAction. The
 * enumerated values are kept as text, so reading them back may throw UserActionException.
 */
public interface UserActionGetter extends Store
{
  public String getUserActionName();

  public String getActionScript();

  public String getActionFile();

  public boolean getPreOrPost();

  public UserActionOperationType getOpType() throws UserActionException;

  public UserAction.OnError getOnError() throws UserActionException;

  public UserAction.RunScope getRunScope() throws UserActionException;
}
