package oracle.gridhome.repository18;

import oracle.gridhome.resources.PrGrMsgID;

/**
 * <p>This class defines the interface for UserAction.
 * A UserAction is an action that has been defined by a user. The default value 
 * for <b>UserActionName</b> is the base name of the action script.</p>
 */

public interface UserAction extends UserActionGetter
{
  /**
   * Setters declare UserActionException; the getters come from UserActionGetter.
   */
  public void setUserActionName(String name) throws UserActionException;
  
  public void setActionScript(String script) throws UserActionException;
  
  public void setActionFile(String file) throws UserActionException;
  
  public void setPreOrPost(boolean preOrPost) throws UserActionException;
  
  public void setOpType(UserActionOperationType opType) throws UserActionException;
  
  public void setOnError(OnError onError) throws UserActionException;

  public void setRunScope(RunScope runScope) throws UserActionException;
  
  public String toString();   
  
  /*
   * UserAction enumerated types
   */
  
  /**
   * The RunScope specifies where the script is to be executed
   * when the deployment is allowed to run on multiple cluster or 
   * remote hosts.
   * --ALLNODES 
   * --ONENODE 
   * --AUTO 
   */
  public enum RunScope 
    {
      /**
       * Display strings equal the constant names, so toString and name() agree.
       */
      ALLNODES("ALLNODES"), ONENODE("ONENODE"), AUTO("AUTO");
      
      private String m_runScope;
    
      private RunScope(String runScope)
      {
        m_runScope = runScope;
      }
      
      public String toString()
      {
        return m_runScope;
      }
      
      /**
       * Returns the RunScope enum that has the same name as runScope.
       * 
       * @param runScope String representation of the RunScope
       * @return RunScope enum value that has the same name runScope
       * @throws UserActionException - if runScope doesn't correlate to an enum
       *                           value
       */
      public static RunScope getEnumMember(String runScope) throws UserActionException
      {
        for (RunScope scope: values())
          {
            // Case-insensitive, so "allnodes" gives ALLNODES. Null or unknown text raises
            // UserActionException with INVALID_RUNSCOPE.
            if (scope.m_runScope.equalsIgnoreCase(runScope))
              return scope;
          }
        throw new UserActionException(PrGrMsgID.INVALID_RUNSCOPE, runScope);		
      }
    }

  /**
   * OnError specifies what to do when the script fails.
   * --ABORT 
   * --CONTINUE
   */
  
  public enum OnError 
    {
      /**
       * Like RunScope, this enum nested in an interface is implicitly public and static.
       */
      ABORT("ABORT"), CONTINUE("CONTINUE");
      
      private String m_onError;
      
      private OnError(String onError)
      {
        m_onError = onError;
      }
      
      public String toString()
      {
        return m_onError;
      }
      
      public static OnError getEnumMember(String onError) throws UserActionException
      {
        for (OnError err: values())
          {
            // Case-insensitive. Null or unknown text raises UserActionException with
            // INVALID_ONERROR.
            if (err.m_onError.equalsIgnoreCase(onError))
              return err;
          }
        throw new UserActionException(PrGrMsgID.INVALID_ONERROR, onError);		
      }
    }

}
