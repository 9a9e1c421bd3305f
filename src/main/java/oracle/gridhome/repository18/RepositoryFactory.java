/*
 * Holds one process-wide factory whose implementation builds Repository objects for a named
 * persistence unit; getRepository returns whatever that implementation returns.
 */
package oracle.gridhome.repository18;

import java.util.Properties;

import oracle.gridhome.impl.repository18.RepositoryFactoryImpl;

/**
 * Singleton factory that provides the Repository for a persistence unit.
 */

public class RepositoryFactory 
{
  private static RepositoryFactory s_instance = null;
  private static RepositoryFactoryImpl s_factoryImpl = null;

  private RepositoryFactory(String puName, Properties props)
  {
    if (null == s_factoryImpl) 
    {
        s_factoryImpl = new RepositoryFactoryImpl(puName, props);
    }
  }

  /**
   * Only the first call's persistence unit name and properties are used; once s_instance exists,
   * later arguments are ignored and the same factory is returned.
   */
  public static RepositoryFactory getInstance(String persistenceUnitName, Properties props) 
                                     throws RepositoryFactoryException
  {
    if (s_instance == null)
    {
      s_instance = new RepositoryFactory(persistenceUnitName, props);
    }
    return s_instance;
  }
  
    public Repository getRepository()
    {
        return s_factoryImpl.getRepository();
    }
}
