/*
 * Persists repository entities through JPA, keeping one entity manager factory per persistence
 * unit in a shared static map. Each public call goes through run, which opens a fresh entity
 * manager and transaction, applies one lambda, commits and closes, and wraps runtime persistence
 * failures as RepositoryException. Calls mark the objects they return or write with setStored, so
 * callers can tell whether a row exists. Lookup by entity name scans the factory's metamodel, so
 * any entity the unit maps can be listed or counted.
 */
package oracle.gridhome.impl.repository18;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.metamodel.EntityType;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.AuditException;
import oracle.gridhome.repository18.AuditFactory;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.HolderException;
import oracle.gridhome.repository18.HolderFactory;
import oracle.gridhome.repository18.ImageException;
import oracle.gridhome.repository18.ImageFactory;
import oracle.gridhome.repository18.ImageTypeException;
import oracle.gridhome.repository18.ImageTypeFactory;
import oracle.gridhome.repository18.OSUserException;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.gridhome.repository18.RoleException;
import oracle.gridhome.repository18.RoleFactory;
import oracle.gridhome.repository18.SiteException;
import oracle.gridhome.repository18.Store;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Repository over the EclipseLink persistence unit. Every call runs in its own entity manager and
 * transaction, so the objects handed back are detached: they reach the database only through
 * update.
 */
public class RepositoryImpl implements Repository
{
    /**
     * One entity manager factory per persistence unit, shared by every repository of that unit.
     */
    private static final Map<String, EntityManagerFactory> s_factories =
        new HashMap<String, EntityManagerFactory>();

    /**
     * Names the persistence unit and serves as the key into s_factories.
     */
    private String m_puName;
    /**
     * Used only when this unit's factory is first created; later repositories of the same unit
     * reuse that factory whatever properties they carry.
     */
    private Properties m_props;

    public RepositoryImpl(String puName, Properties props)
    {
        m_puName = puName;
        m_props = props;
    }

    private EntityManagerFactory getFactory() throws RepositoryException
    {
        // Locking the shared map makes concurrent first calls create only one factory per unit.
        synchronized (s_factories)
        {
            EntityManagerFactory emf = s_factories.get(m_puName);
            if (null == emf)
            {
                try
                {
                    Trace.out("Creating entity manager factory for " + m_puName);
                    emf = Persistence.createEntityManagerFactory(m_puName, m_props);
                    // Connects and sets the unit up, which getPersistenceUnitUtil needs.
                    emf.createEntityManager().close();
                }
                catch (RuntimeException re)
                {
                    // The failed factory is never put in the map, so the next call tries again.
                    throw new RepositoryException(re, PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                                  "GHRepos-getFactory-error_1");
                }
                s_factories.put(m_puName, emf);
            }
            return emf;
        }
    }

    /**
     * Runs work in a new entity manager and transaction; a persistence failure rolls back and is
     * reported as RepositoryException with the given text.
     */
    private <T> T run(String errText, Function<EntityManager, T> work) throws RepositoryException
    {
        EntityManager em = null;
        EntityTransaction tx = null;
        try
        {
            // A runtime failure while opening, in the work or at commit is wrapped with errText by
            // the catch below.
            em = getFactory().createEntityManager();
            tx = em.getTransaction();
            tx.begin();
            T result = work.apply(em);
            tx.commit();
            return result;
        }
        catch (RuntimeException re)
        {
            throw new RepositoryException(re, PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, errText);
        }
        finally
        {
            // After a commit the transaction is no longer active, so the rollback runs only when
            // the work or the commit failed.
            if (null != tx && tx.isActive())
            {
                tx.rollback();
            }
            if (null != em)
            {
                em.close();
            }
        }
    }

    public void store(Store store) throws RepositoryException, EntityAlreadyExistsException
    {
        // The key is read before the transaction starts; a null key skips the duplicate check and
        // leaves the decision to persist.
        Object key = getFactory().getPersistenceUnitUtil().getIdentifier(store);
        boolean stored = run("GHRepos-store-error_1", em ->
        {
            if (null != key && null != em.find(store.getClass(), key))
            {
                // Returning false instead of throwing inside the lambda lets the transaction end
                // normally before EntityAlreadyExistsException is raised with the key.
                return false;
            }
            em.persist(store);
            return true;
        });
        if (!stored)
        {
            throw new EntityAlreadyExistsException(PrGrMsgID.ENTITY_ALREADY_EXISTS, key);
        }
        // Reached only after a successful commit.
        store.setStored(true);
    }

    public Object fetch(@SuppressWarnings("rawtypes") Class entityClass, Object key)
        throws RepositoryException, EntityNotExistsException
    {
        // find returns null for a missing row, which becomes EntityNotExistsException naming the
        // class's simple name and the key; MoveDBStateFactoryImpl rethrows it with its own
        // message.
        Object found = run("GHRepos-fetch-error_1", em -> em.find(entityClass, key));
        if (null == found)
        {
            throw new EntityNotExistsException(PrGrMsgID.ENTITY_NOT_EXISTS,
                                               entityClass.getSimpleName(), key);
        }
        ((Store) found).setStored(true);
        return found;
    }

    /**
     * Returns every row of the entity with the given name, such as "OSUserImpl".
     */
    public List<Object> fetchAll(String entityName) throws RepositoryException
    {
        Class<?> entityClass = getEntityClass(entityName);
        return run("GHRepos-fetchAll-error_1", em ->
        {
            // The untyped query selects whole entities of the class, and every one is marked
            // stored before the list is returned.
            CriteriaQuery<Object> cq = em.getCriteriaBuilder().createQuery();
            cq.select(cq.from(entityClass));
            List<Object> found = em.createQuery(cq).getResultList();
            found.forEach(obj -> ((Store) obj).setStored(true));
            return found;
        });
    }

    public void delete(Store store) throws RepositoryException
    {
        Object key = getFactory().getPersistenceUnitUtil().getIdentifier(store);
        run("GHRepos-delete-error_1", em ->
        {
            // The row is looked up inside this transaction because remove needs a managed
            // instance, while store itself is detached; a missing row is skipped silently.
            Object found = em.find(store.getClass(), key);
            if (null != found)
            {
                em.remove(found);
            }
            return null;
        });
        // Marked as not stored even when no row was found.
        store.setStored(false);
    }

    public Store update(Store store) throws RepositoryException
    {
        // merge inserts or overwrites the row from store and returns a separate copy; only that
        // copy is marked stored and returned.
        Store merged = run("GHRepos-update-error_1", em -> em.merge(store));
        merged.setStored(true);
        return merged;
    }

    /**
     * Counts the rows of the entity with the given name.
     */
    public long countRows(String entityName) throws RepositoryException
    {
        Class<?> entityClass = getEntityClass(entityName);
        return run("GHRepos-countRows-error_1", em ->
        {
            CriteriaBuilder cb = em.getCriteriaBuilder();
            // The count query yields a single Long, which is 0 for an empty table.
            CriteriaQuery<Long> cq = cb.createQuery(Long.class);
            cq.select(cb.count(cq.from(entityClass)));
            return em.createQuery(cq).getSingleResult();
        });
    }

    private Class<?> getEntityClass(String entityName) throws RepositoryException
    {
        // Scans the metamodel on every call, comparing JPA entity names, which default to the
        // simple class name; an unknown name falls through to the exception below.
        for (EntityType<?> type : getFactory().getMetamodel().getEntities())
        {
            if (type.getName().equals(entityName))
            {
                return type.getJavaType();
            }
        }
        throw new RepositoryException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                      "GHRepos-getEntityClass-error_1");
    }

    /**
     * Seeds a new repository with the built-in rows. Each step is quiet when its rows exist, so
     * this may run on every start.
     */
    public void initRepos() throws RepositoryException,
                                   ImageException,
                                   ACEException,
                                   OSUserException,
                                   SiteException,
                                   RoleException,
                                   HolderException,
                                   ImageTypeException,
                                   AuditException
    {
        Trace.out("Initializing repository ...");
        // Each step is handed this same repository and they run in this fixed order.
        RoleFactory.getInstance(this).storeBuiltInRoles();
        HolderFactory.getInstance(this).storeBuiltInHolders();
        ImageTypeFactory.getInstance(this).storeBuiltInImageTypes();
        OSUserFactoryImpl userFactory = new OSUserFactoryImpl(this);
        userFactory.storeAdminUser();
        userFactory.storeInternalUser();
        ImageFactory.getInstance(this).storeBuiltInImages();
        AuditFactory.getInstance(this).storeMaxRecord();
    }
}
