/*
 * Declares the persistence operations a backend provides for Store objects: insert, lookup by
 * entity class and key, query-based listing and counting, update, delete, and a one-time
 * repository initialization. RoleFactory and SiteFactory receive an implementation of it and pass
 * it on to their implementation classes.
 */
package oracle.gridhome.repository18;

import java.util.List;

/**
 * This interface will be implemented per backend to provide 
 * functions to form backend's persistent objects, fetch and
 * store them.
 */
public interface Repository 
{
  
  /**
   * Duplicate inserts are reported as EntityAlreadyExistsException, apart from
   * RepositoryException, so callers can tell a duplicate from a backend failure.
   */
  public void store(Store store) 
  throws RepositoryException, EntityAlreadyExistsException;
  
  public Object fetch(@SuppressWarnings("rawtypes") Class EntityClass, 
                      Object key) 
  throws RepositoryException, EntityNotExistsException;

  public List<Object> fetchAll(String queryString) 
    throws RepositoryException;
     
  public void delete(Store store) 
  throws RepositoryException;
  
  public Store update(Store store) 
  throws RepositoryException;
  
  public long countRows(String query)
  throws RepositoryException;

  public void initRepos() throws RepositoryException, 
                                 ImageException, 
                                 ACEException, 
                                 OSUserException, 
                                 SiteException,
                                 RoleException,
                                 HolderException, 
                                 ImageTypeException, 
                                 AuditException;
}
