/*
 * Gives callers one shared RoleFactory that forwards every Role operation to a RoleFactoryImpl
 * bound to a Repository. The first getInstance call builds both objects. Each later call keeps
 * them but rebinds them to the repository it is given, so the most recent caller's repository
 * serves all users of the instance.
 */
package oracle.gridhome.repository18;

import java.util.List;

import oracle.gridhome.impl.repository18.RoleFactoryImpl;
import oracle.ops.mgmt.trace.Trace;

/**
 * Singleton factory for Role objects.
 * RoleFactory uses the Repository interface to perform
 * CRUD operation on backend persistent store
 *
 */

public class RoleFactory 
{
  private static RoleFactory s_instance = null;
  private RoleFactoryImpl m_factoryImpl = null;
  private Repository m_rep = null;

  private RoleFactory()
  {
  }
  
  private RoleFactory(Repository rep)
  {
    m_rep = rep;
    Trace.out("Instantiating new RoleFactoryImpl...");
    m_factoryImpl = new RoleFactoryImpl(rep);
    Trace.out("New RoleFactoryImpl instantiated.");
  }

  /**
   * Never returns null. For example, calling it with repository A and then with repository B
   * returns the same object both times, which then works against B through both m_rep and the
   * implementation's update.
   */
  public static RoleFactory getInstance(Repository rep) 
  {
	Trace.out("Instantiating new RoleFactory - getInstance...");
	if (s_instance == null)
      {
		Trace.out("Instantiating new RoleFactory...");
        s_instance = new RoleFactory(rep);
        Trace.out("New RoleFactory instantiated.");
      }
    else 
      {
        s_instance.update(rep);
      }		
    return s_instance;
  }

  /**
   * Both fields are rebound together so this class and its implementation keep pointing at the
   * same repository.
   */
  private void update(Repository rep) 
  {
    m_rep = rep;
    m_factoryImpl.update(rep);
  }
  // create a new Role
  public Role buildRole(String RoleName) 
  throws RoleException
  {
    return m_factoryImpl.buildRole(RoleName);   
  }
 
  public void storeRole(Role role) 
  throws RoleException, RepositoryException, EntityAlreadyExistsException
  {
    m_factoryImpl.storeRole(role);
  }
  
  public Role fetchRole(String Name)  
  throws RoleException, RepositoryException, EntityNotExistsException
  {
    return m_factoryImpl.fetchRole(Name);
  }
  
  public Role updateRole(Role role) 
  throws RoleException, RepositoryException
  {
    return m_factoryImpl.updateRole(role);
  }
  
  public void deleteRole(String roleName) 
  throws RoleException, RepositoryException, EntityNotExistsException
  {
    m_factoryImpl.deleteRole(roleName);
  }

  public List<Role> fetchAllRoles() 
  throws RoleException, RepositoryException
  {
    return m_factoryImpl.fetchAllRoles();
  }
  
  public List<Role> fetchAllRoles(String username) 
  throws RoleException, RepositoryException
  {
    return m_factoryImpl.fetchAllRoles(username);
  }
  
  /**
   * Delegates storage of the predefined roles to the implementation, which uses whichever
   * repository was bound last.
   */
  public void storeBuiltInRoles()
  throws RoleException, RepositoryException
  {
    m_factoryImpl.storeBuiltInRoles();
  }
}
