/*
 * Builds, stores, fetches, updates and deletes OS user entities through the Repository held in
 * m_rep, which update(Repository) can replace at any time. The repository's duplicate and
 * missing-entity exceptions are rethrown with user-specific message IDs that carry the user name.
 * storeAdminUser and storeInternalUser fill in built-in users through OSUserImpl and store them,
 * treating an existing entry as success and only writing a trace line. deleteUser goes through
 * fetchUser, so a missing name fails with the same not-exists error as a fetch.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.OSUser;
import oracle.gridhome.repository18.OSUserException;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

public class OSUserFactoryImpl
{
    /**
     * Target of every persistence call; after update(Repository) all later calls use the new
     * repository.
     */
    private Repository m_rep;

    public OSUserFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    // Creating user object

    public OSUser buildUser(String name) throws OSUserException
    {
        // Null, empty and whitespace-only names such as "  " are rejected, but an accepted name is
        // kept untrimmed, so " bob" stays " bob".
        if ((null == name) || (name.trim().length() == 0))
        {
            throw new OSUserException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                      "GHRepos-buildUser-error_1");
        }
        return new OSUserImpl(name);
    } // buildUser()

    // Running Persistence Queries

    public void storeUser(OSUser us)
        throws oracle.gridhome.repository18.OSUserException,
               oracle.gridhome.repository18.RepositoryException,
               oracle.gridhome.repository18.EntityAlreadyExistsException
    {
        try
        {
            m_rep.store(us);
        }
        catch (EntityAlreadyExistsException eaee)
        {
            // Wraps the original exception so its cause is kept while the message names the user;
            // us.getUserName() is read only on this path.
            throw new EntityAlreadyExistsException(eaee,
                                                   PrGrMsgID.
                                                   OSUSER_ALREADY_EXISTS,
                                                   us.getUserName());
        }
    } // storeUser()

    public OSUser fetchUser(String username)
        throws oracle.gridhome.repository18.OSUserException,
               oracle.gridhome.repository18.RepositoryException,
               oracle.gridhome.repository18.EntityNotExistsException
    {
        try
        {
            // The lookup is by entity class plus primary key, which is the user name.
            return (OSUser) m_rep.fetch(OSUserImpl.class, username);
        }
        catch (EntityNotExistsException enee)
        {
            throw new EntityNotExistsException(enee,
                                               PrGrMsgID.NO_SUCH_OSUSER,
                                               username);
        }
    } // fetchUser()

    public List<OSUser> fetchAllUsers()
        throws oracle.gridhome.repository18.OSUserException,
               oracle.gridhome.repository18.RepositoryException
    {
        // Entities are selected by the entity name string rather than by class; each element is
        // cast, so a non-OSUser object would throw ClassCastException.
        List<Object> olist = m_rep.fetchAll("OSUserImpl");
        List<OSUser> usrList = new ArrayList();

        for (Object obj : olist)
        {
            usrList.add((OSUser) obj);
        }

        return usrList;
    } // fetchAllUsers()

    /**
     * This is a conditional store. If the user already exists in the repository
     * this method will do nothing
     */
    public void storeAdminUser() throws OSUserException, RepositoryException
    {
        OSUserImpl usi = new OSUserImpl();

        // Sets the name to current-OS-user@cluster-name and the GH_SA role; if either lookup
        // fails, OSUserException is thrown before anything is stored.
        usi.makeAdminUser();

        try
        {
            storeUser(usi);
        }
        catch (EntityAlreadyExistsException eae)
        {
            // Swallowing the duplicate leaves the stored admin user as it was, so calling this
            // repeatedly is harmless.
            Trace.out("Admin user already exists in repository");
        }
    } // storeAdminUser()


    public void storeInternalUser() throws OSUserException, RepositoryException
    {
        OSUserImpl usi = new OSUserImpl();

        // Fixed name "internal-user@GHS" and built-in flag only; no roles are assigned.
        usi.makeInternalUser();

        try
        {
            storeUser(usi);
        }
        catch (EntityAlreadyExistsException eae)
        {
            Trace.out("internal-user already exists in repository");
        }
    } // storeInternalUser()


    public OSUser updateUser(OSUser user)
        throws oracle.gridhome.repository18.OSUserException,
               oracle.gridhome.repository18.RepositoryException
    {
        // Returns the object the repository hands back, not necessarily the one passed in.
        return (OSUser) m_rep.update(user);
    } // updateUser()

    public void deleteUser(String uname)
        throws oracle.gridhome.repository18.OSUserException,
               oracle.gridhome.repository18.RepositoryException,
               oracle.gridhome.repository18.EntityNotExistsException
    {
        // Fetching first turns an unknown name into EntityNotExistsException and gives delete the
        // managed entity.
        m_rep.delete(fetchUser(uname));
    } // deleteUser()

    public void update(Repository rep)
    {
        m_rep = rep;
    } // update()
} // class OSUserFactoryImpl
