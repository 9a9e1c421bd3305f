/*
 * Keeps one shared SiteFactory that forwards Site creation, storage, lookup, update, deletion and
 * listing to a SiteFactoryImpl bound to a Repository. The first getInstance call builds the
 * implementation. Every later call rebinds the existing instance and its implementation to the
 * newly supplied repository.
 */
package oracle.gridhome.repository18;

import java.util.List;

import oracle.gridhome.impl.repository18.SiteFactoryImpl;

/**
 * Singleton factory for Site objects.
 * Site Factory uses the Repository interface to perform
 * CRUD operation on backend persistent store
 *
 */
public class SiteFactory 
{
  private static SiteFactory s_instance = null;
  private SiteFactoryImpl m_factoryImpl = null;
  private Repository m_rep = null;

  private SiteFactory()
  {
  }

  /**
   * If building the SiteFactoryImpl throws SiteException, getInstance propagates it before
   * assigning s_instance, so the next getInstance call tries construction again.
   */
  private SiteFactory(Repository rep)
    throws SiteException
  {
    m_rep = rep;
    m_factoryImpl = new SiteFactoryImpl(rep);
  }

  public static SiteFactory getInstance(Repository rep) 
    throws SiteException
  {
    if (s_instance == null)
      {
        s_instance = new SiteFactory(rep);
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
    m_factoryImpl.update(rep);
  }
  
  public Site buildSite(String siteName) 
  throws SiteException
  {
    return m_factoryImpl.buildSite(siteName);   
  }

  public void storeSite(Site site)
  throws SiteException, RepositoryException, EntityAlreadyExistsException
  {
    m_factoryImpl.storeSite(site);
  }

  public Site fetchSite(String siteName) 
  throws SiteException, RepositoryException, EntityNotExistsException
  {
    return m_factoryImpl.fetchSite(siteName);
  }

  /**
   * Unlike storeSite, which reports duplicates with EntityAlreadyExistsException, updating
   * declares EntityNotExistsException for a site that is absent.
   */
  public Site updateSite(Site site) 
  throws SiteException, RepositoryException, EntityNotExistsException
  {
    return m_factoryImpl.updateSite(site);
  }

  public void deleteSite(String siteName) 
  throws SiteException, RepositoryException, EntityNotExistsException
  {
    m_factoryImpl.deleteSite(siteName);
  }

  public List<Site> fetchAllSites() 
  throws SiteException, RepositoryException
  {
    return m_factoryImpl.fetchAllSites();
  }

  /**
   * The peer-server, client and backup-enabled listings are selected by the implementation; this
   * class only forwards the call and returns its list.
   */
  public List<Site> fetchAllPeerServers() 
  throws SiteException, RepositoryException
  {
    return m_factoryImpl.fetchAllPeerServers();
  }
  
  public List<Site> fetchAllClients() throws SiteException, RepositoryException
  {
    return m_factoryImpl.fetchAllClients();
  }
  
  public List<Site> fetchBackupEnabledSites() throws SiteException, RepositoryException
  {
    return m_factoryImpl.fetchBackupEnabledSites();
  }  
}
