/*
 * Hands out ACEImpl objects and passes them to m_rep for storing and deleting. update swaps m_rep,
 * so every later call goes to the new Repository.
 */
package oracle.gridhome.impl.repository18;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.ACE;
import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Builds ACEs, and stores and deletes them through the given Repository.
 */
public class ACEFactoryImpl
{
    private Repository m_rep;

    public ACEFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    public ACE buildACE(String name) throws ACEException
    {
        // A null name, or one of only whitespace, is refused because the name becomes the ACE's
        // key column.
        if ((null == name) || (name.trim().length() == 0))
        {
            throw new ACEException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                   "GHRepos-buildACE-error_1");
        }
        return new ACEImpl(name);
    }

    public void storeACE(ACE ace) throws ACEException, RepositoryException,
                                         EntityAlreadyExistsException
    {
        Trace.out("Persisting ACE " + ace.getName());
        // The cast lets only ACEImpl objects, such as those from buildACE, be stored; any other
        // ACE implementation throws ClassCastException.
        m_rep.store((ACEImpl) ace);
    }

    public void deleteACE(ACE ace) throws ACEException, RepositoryException
    {
        m_rep.delete((ACEImpl) ace);
    }

    /**
     * Only m_rep changes; the factory holds no other state to reset.
     */
    public void update(Repository rep)
    {
        m_rep = rep;
    }
}
