package oracle.gridhome.repository18;

import java.util.List;

/**
 * Interface exposing the methods used by the OSUser operations. An OSUser
 * is a persistent representation of a user
 * 
 */
public interface OSUser extends Store
{
	/**
	 * Method to retrieve username
	 */
	String getUserName();


	/**
	 * Method to set username
	 */
	 void setUserName(String userName) throws OSUserException;

	 
	/**
	* Method to set RHP user name
	*/
	 void setRHPUserName(String RHPuserName) throws OSUserException;

	 
	/**
	 * Method to get RHP username
	 */
	String getRHPUserName() throws OSUserException;

	
	/**
	 * Method to get whether user is rest user 
	 */
    boolean isRestUser() throws OSUserException; 

	
	/**
	 * Set the field indicating whether user is a rest user.
	 */
    void setRestUser(boolean isRestUser) throws OSUserException;  

	/**
	 * Set the field indicating the role(s) of rest user.
	 */    
    void setRoles(List<Role> uRoles) throws OSUserException;

    
    /** Set the field indicating the built-in user.
     */
    void setBuiltIn(boolean isBuiltIn) throws OSUserException;
    
    
    /**
     * Get the field indicating the built-in user
     */
    boolean isBuiltIn() throws OSUserException;
    
    
    /***For setting e-mail address of a user
     * 
     */
    
    void setEmailAddress(String mailAddress) throws OSUserException;
    
	/**
	 * Get the Roles associated with the OS user.
	 */
    List<Role> getRoles() throws OSUserException;

    /**
     * Get the e-mail address for the user.
     */
    
    String getEmailAddress() throws OSUserException;
    
	/**
	 * Return String representation of object
	 */
	@Override
	public String toString();
}
