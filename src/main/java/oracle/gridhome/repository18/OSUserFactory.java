package oracle.gridhome.repository18;

import java.util.List;

import oracle.gridhome.impl.repository18.OSUserFactoryImpl;

/** OSUserFactory 
 * 
 * Provides the methods for creating, reading, updating and deleting the OSUser entries. 
 * Implemented as a singleton
 */
public class OSUserFactory
{
    private static OSUserFactory s_instance; 
    
    private OSUserFactoryImpl m_factoryImpl;

    private Repository m_rep;
    
    private OSUserFactory()
    {
        
    }
    
    private OSUserFactory(Repository rep) throws OSUserException
    {
    	m_rep = rep;
        m_factoryImpl = new OSUserFactoryImpl(rep);
    }
    
    /**
     * Only the first call constructs, so only it can throw from the constructor; later calls just
     * repoint the existing delegate to rep.
     */
    public static OSUserFactory getInstance(Repository rep) throws OSUserException
    {

        if (s_instance == null)
        {
        	s_instance = new OSUserFactory(rep);
        }
        else
        {
           s_instance.update(rep);
        }
        return s_instance;
    }

    private void update(Repository rep)
    {
        m_rep = rep;
        // Replaces the repository on the shared delegate, so every holder of this factory sees the
        // change.
        m_factoryImpl.update(rep);
    }

	/**
	 * Return a OSUser object that represents the user instance. User 
	 * is identified by the username
	 * @return OSUser referring to the user in the repository.
	 * @throws OSUserException
	 */
	public OSUser buildUser(String name) throws OSUserException
	{
		return m_factoryImpl.buildUser(name);
	}
    

	/**
	 * Store the OSUser record
	 * @param us
	 * @throws OSUserException
	 * @throws RepositoryException
	 * @throws EntityAlreadyExistsException
	 */
	public void storeUser(OSUser us)
			throws OSUserException, RepositoryException, EntityAlreadyExistsException
	{
		m_factoryImpl.storeUser(us);

	}

	/**
	 * Fetch the OSUser record
	 * @param username
	 * @throws OSUserException
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 * @return OSUser record corresponding to the username
	 */
	public OSUser fetchUser(String username)
			throws OSUserException, RepositoryException, EntityNotExistsException
	{
		return m_factoryImpl.fetchUser(username);		
	}


	/**
	 * Return a List<OSUser> objects that represent all user instances.
	 * @return a list of OSUser
	 * @throws OSUserException
	 * @throws RepositoryException
	 */
	public List<OSUser> fetchAllUsers() throws OSUserException, RepositoryException
	{
		return m_factoryImpl.fetchAllUsers();
	}


	/**
	 *	Modifies the user instance. User is identified by the username
	 * @return new OSUser that represents the updated user
	 * @throws OSUserException
	 * @throws RepositoryException
	 */
	public OSUser updateUser(OSUser user) throws OSUserException, RepositoryException 
	{
		// Callers should continue with the returned OSUser rather than the argument.
		return m_factoryImpl.updateUser(user);
	}

	/**
	 * Delete the user identified by <code>name</code> from persistence. 
	 * @param name Name referring to the user being deleted.
	 * @throws OSUserException
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 */
	public void deleteUser(String name)
			throws OSUserException, RepositoryException, EntityNotExistsException
	{
		m_factoryImpl.deleteUser(name);		
	}

}
