/*
 * Maps one user action to a USERACTION row: a name key, a script and file path, a pre-or-post
 * flag, and three enumerated settings. Setters turn each enum into its toString text, and getters
 * parse that text back through getEnumMember, so a bad stored value only shows up when it is read.
 * setActionScript fills in the name from the script's file name, but only while no name has been
 * set. Equality and hashCode both use the name alone.
 */
package oracle.gridhome.impl.repository18;

import java.io.File;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import oracle.gridhome.repository18.UserAction;
import oracle.gridhome.repository18.UserActionException;
import oracle.gridhome.repository18.UserActionOperationType;

/**
 * Persisted in USERACTION and keyed by the action name (UANAME, the column IMGTYPE_USERACTION
 * joins on). The enumerated values are kept as their text. There is no factory: a caller stores a
 * user action with Repository.store.
 */
@Entity
@Table(name = "USERACTION")
public class UserActionImpl extends StoreImpl implements UserAction
{
    /**
     * Stays null after the no-argument constructor until setUserActionName or setActionScript
     * supplies it.
     */
    @Id
    @Column(name = "UANAME")
    private String m_userActionName;

    @Basic
    @Column(name = "ACTIONSCRIPT")
    private String m_actionScript;

    @Basic
    @Column(name = "ACTIONFILE")
    private String m_actionFile;

    @Basic
    @Column(name = "PREORPOST")
    private boolean m_preOrPost;

    /**
     * Holds the text of a UserActionOperationType member; getOpType matches it back
     * case-insensitively.
     */
    @Basic
    @Column(name = "OPTYPE")
    private String m_opType;

    @Basic
    @Column(name = "ONERROR")
    private String m_onError;

    @Basic
    @Column(name = "RUNSCOPE")
    private String m_runScope;

    public UserActionImpl() {}

    public UserActionImpl(String name)
    {
        m_userActionName = name;
    }

    public void setUserActionName(String name) throws UserActionException
    {
        m_userActionName = name;
    }

    public String getUserActionName()
    {
        return m_userActionName;
    }

    public void setActionScript(String script) throws UserActionException
    {
        m_actionScript = script;
        // The name is derived only while it is still null, so a later script change never renames
        // the action. For example, "/scripts/ua1" yields the name "ua1".
        if (null == m_userActionName && null != script)
        {
            m_userActionName = new File(script).getName();
        }
    }

    public String getActionScript()
    {
        return m_actionScript;
    }

    public void setActionFile(String file) throws UserActionException
    {
        m_actionFile = file;
    }

    public String getActionFile()
    {
        return m_actionFile;
    }

    public void setPreOrPost(boolean preOrPost) throws UserActionException
    {
        m_preOrPost = preOrPost;
    }

    public boolean getPreOrPost()
    {
        return m_preOrPost;
    }

    public void setOpType(UserActionOperationType opType) throws UserActionException
    {
        // Storing null clears the column; getOpType then throws, because getEnumMember matches no
        // member against null.
        m_opType = (null == opType) ? null : opType.toString();
    }

    public UserActionOperationType getOpType() throws UserActionException
    {
        return UserActionOperationType.getEnumMember(m_opType);
    }

    public void setOnError(OnError onError) throws UserActionException
    {
        m_onError = (null == onError) ? null : onError.toString();
    }

    public OnError getOnError() throws UserActionException
    {
        return OnError.getEnumMember(m_onError);
    }

    public void setRunScope(RunScope runScope) throws UserActionException
    {
        m_runScope = (null == runScope) ? null : runScope.toString();
    }

    public RunScope getRunScope() throws UserActionException
    {
        return RunScope.getEnumMember(m_runScope);
    }

    public String toString()
    {
        // May return null for an action that has neither a name nor a script.
        return m_userActionName;
    }

    /**
     * Equality is by name, so a list of stored actions contains an action built anew with the
     * same name.
     */
    @Override
    public boolean equals(Object obj)
    {
        // String.valueOf turns a null name into the text "null", so two unnamed actions compare
        // equal to each other and to an action literally named "null".
        return (obj instanceof UserActionImpl)
            && String.valueOf(m_userActionName).equals(String.valueOf(((UserActionImpl) obj).m_userActionName));
    }

    @Override
    public int hashCode()
    {
        // Uses the same String.valueOf form as equals, so equal actions always share a hash.
        return String.valueOf(m_userActionName).hashCode();
    }
}
