/*
 * Wraps a Repository with the operations callers need on sites. A site is built after its name is
 * checked; stores, fetches, updates and deletes report errors that name the site, and sites can be
 * listed whole or filtered. Every filtered list loads all sites through fetchAllSites and keeps
 * the matching ones in memory. m_rep is set by the constructor and may be swapped by update.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.gridhome.repository18.Site;
import oracle.gridhome.repository18.SiteException;
import oracle.gridhome.repository18.SiteType;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Builds, stores, fetches, updates and deletes sites through the given Repository.
 */
public class SiteFactoryImpl
{
    private Repository m_rep;

    public SiteFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    public Site buildSite(String siteName) throws SiteException
    {
        // Null, empty and blank names are refused; other names are kept as given, untrimmed.
        if ((null == siteName) || (siteName.trim().length() == 0))
        {
            throw new SiteException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                    "GHRepos-buildSite-error_1");
        }
        return new SiteImpl(siteName);
    }

    public void storeSite(Site site) throws SiteException,
                                            RepositoryException,
                                            EntityAlreadyExistsException
    {
        try
        {
            Trace.out("Persisting site " + site.getSiteName());
            m_rep.store(site);
        }
        catch (EntityAlreadyExistsException eaee)
        {
            // Rethrown with the site-exists message and the site's name, keeping the repository's
            // exception as cause.
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.SITE_ALREADY_EXISTS,
                                                   site.getSiteName());
        }
    }

    public Site fetchSite(String siteName) throws SiteException,
                                                  RepositoryException,
                                                  EntityNotExistsException
    {
        try
        {
            // Keyed by entity class and site name; the cast holds because SiteImpl implements
            // Site.
            return (Site) m_rep.fetch(SiteImpl.class, siteName);
        }
        catch (EntityNotExistsException enee)
        {
            // Rethrown with the no-such-site message and the requested name.
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_SITE, siteName);
        }
    }

    /**
     * Fetching first refuses a site that is not stored, since update alone would insert it.
     */
    public Site updateSite(Site site) throws SiteException,
                                             RepositoryException,
                                             EntityNotExistsException
    {
        // Its result is discarded; the call matters only for the EntityNotExistsException it
        // throws, under the name the given site carries.
        fetchSite(site.getSiteName());
        return (Site) m_rep.update(site);
    }

    public void deleteSite(String siteName) throws SiteException,
                                                   RepositoryException,
                                                   EntityNotExistsException
    {
        // Fetching first makes an unknown name fail with the no-such-site message, and hands
        // delete the stored entity.
        m_rep.delete(fetchSite(siteName));
    }

    public List<Site> fetchAllSites() throws SiteException, RepositoryException
    {
        // The entity name is given as text; each object is then cast to Site.
        List<Object> olist = m_rep.fetchAll("SiteImpl");
        List<Site> siteList = new ArrayList<Site>();
        for (Object obj : olist)
        {
            siteList.add((Site) obj);
        }
        return siteList;
    }

    /**
     * Peer servers are the sites whose type is PEERRHPS.
     */
    public List<Site> fetchAllPeerServers() throws SiteException, RepositoryException
    {
        return fetchAllSites(SiteType.PEERRHPS);
    }

    /**
     * Clients are the sites whose type is GHC.
     */
    public List<Site> fetchAllClients() throws SiteException, RepositoryException
    {
        return fetchAllSites(SiteType.GHC);
    }

    public List<Site> fetchBackupEnabledSites() throws SiteException, RepositoryException
    {
        List<Site> siteList = new ArrayList<Site>();
        for (Site site : fetchAllSites())
        {
            // isBackupEnabled can throw SiteException, which ends the whole listing.
            if (site.isBackupEnabled())
            {
                siteList.add(site);
            }
        }
        return siteList;
    }

    private List<Site> fetchAllSites(SiteType type) throws SiteException, RepositoryException
    {
        List<Site> siteList = new ArrayList<Site>();
        for (Site site : fetchAllSites())
        {
            // Enums are compared by identity; a site whose type was never set reads as null and
            // never matches.
            if (type == site.getSiteType())
            {
                siteList.add(site);
            }
        }
        return siteList;
    }

    /**
     * Later calls use the new repository.
     */
    public void update(Repository rep)
    {
        m_rep = rep;
    }
}
