/*
 * Wraps a Repository with the operations callers need on roles. Names are checked when a role is
 * built, and not-found and already-exists errors are rethrown naming the role. A walk gathers
 * every role a user holds, directly or through other roles. All persistence goes through m_rep,
 * which update can swap, so each call uses the repository set last. storeBuiltInRoles stores the
 * plain built-in roles before GH_SA, because GH_SA must be given the others as its held roles
 * before it is stored.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.BuiltInRoles;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.gridhome.repository18.Role;
import oracle.gridhome.repository18.RoleException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Builds, stores, fetches and deletes roles through the given Repository, and seeds the built-in
 * roles.
 */
public class RoleFactoryImpl
{
    /**
     * Set by the constructor and replaced by update; it is never null-checked, so a null
     * repository fails on first use.
     */
    private Repository m_rep;

    public RoleFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    public Role buildRole(String roleName) throws RoleException
    {
        // Rejects null, empty and blank names such as "  "; a name like " a " passes and is kept
        // untrimmed, since only the check trims.
        if ((null == roleName) || (roleName.trim().length() == 0))
        {
            throw new RoleException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                    "GHRepos-buildRole-error_1");
        }
        return new RoleImpl(roleName);
    }

    public void storeRole(Role role) throws RoleException, RepositoryException,
                                            EntityAlreadyExistsException
    {
        try
        {
            Trace.out("Persisting role " + role.getRoleName());
            m_rep.store(role);
        }
        catch (EntityAlreadyExistsException eaee)
        {
            // Rethrown with the role-exists message and the role's name, keeping the repository's
            // exception as cause, so callers see which role clashed.
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.ROLE_ALREADY_EXISTS,
                                                   role.getRoleName());
        }
    }

    public Role fetchRole(String name) throws RoleException, RepositoryException,
                                              EntityNotExistsException
    {
        try
        {
            // The fetch is keyed by entity class and name; the cast holds because RoleImpl
            // implements Role.
            return (Role) m_rep.fetch(RoleImpl.class, name);
        }
        catch (EntityNotExistsException enee)
        {
            // Same rewrapping as in storeRole, here with the no-such-role message and the
            // requested name.
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_ROLE, name);
        }
    }

    public Role updateRole(Role role) throws RoleException, RepositoryException
    {
        // No existence check is made before the update; the result is whatever the repository
        // returns, cast back to Role.
        return (Role) m_rep.update(role);
    }

    public void deleteRole(String roleName) throws RoleException, RepositoryException,
                                                   EntityNotExistsException
    {
        // Fetching first turns an unknown name into EntityNotExistsException with the no-such-role
        // message before delete is reached, and hands delete the stored entity.
        m_rep.delete(fetchRole(roleName));
    }

    public List<Role> fetchAllRoles() throws RoleException, RepositoryException
    {
        List<Role> roles = new ArrayList<Role>();
        // fetchAll takes the entity name as text rather than the class; every returned object is
        // cast, so anything not a Role fails here with ClassCastException.
        for (Object obj : m_rep.fetchAll("RoleImpl"))
        {
            roles.add((Role) obj);
        }
        return roles;
    }

    /**
     * The roles of the user and, through them, every role they hold, each once.
     */
    public List<Role> fetchAllRoles(String username) throws RoleException, RepositoryException
    {
        OSUserImpl user;
        try
        {
            user = (OSUserImpl) m_rep.fetch(OSUserImpl.class, username);
        }
        catch (EntityNotExistsException enee)
        {
            // A missing user comes back as RoleException naming the user, not as
            // EntityNotExistsException, and the repository's exception is not attached.
            throw new RoleException(PrGrMsgID.NO_SUCH_OSUSER, username);
        }
        List<Role> roles = new ArrayList<Role>();
        // Starts from an empty list, so the walk alone decides membership; a user holding no roles
        // gets an empty list.
        addRoles(roles, user.getRoles());
        return roles;
    }

    /**
     * Depth-first walk: each new role is appended to found, then its held roles are walked before
     * the next sibling. Example: the user holds A and B, and A holds B; A is added, then B through
     * A, and B at the top level is skipped, giving [A, B].
     */
    private void addRoles(List<Role> found, List<Role> roles) throws RoleException
    {
        for (Role role : roles)
        {
            boolean known = false;
            for (Role r : found)
            {
                // Each role is checked against every role found so far, so the cost grows with the
                // square of the count; once known is true, the || skips the remaining equals
                // calls.
                known = known || r.equals(role);
            }
            if (!known)
            {
                found.add(role);
                // Recursion happens only for a role not found before, which keeps a role met again
                // from being walked twice.
                addRoles(found, role.getRoles());
            }
        }
    }

    /**
     * Stores one role per built-in role but OTHER, GH_SA last holding all the others. Ends
     * quietly at the first role that exists already.
     */
    public void storeBuiltInRoles() throws RoleException, RepositoryException
    {
        Trace.out("Storing built in roles ...");
        try
        {
            // Collects the roles stored in this run, which become GH_SA's held roles.
            List<Role> roles = new ArrayList<Role>();
            for (BuiltInRoles br : BuiltInRoles.values())
            {
                // OTHER is never stored; GH_SA is skipped here so it can be built last, holding
                // the others.
                if (br != BuiltInRoles.OTHER && br != BuiltInRoles.GH_SA)
                {
                    Role role = buildRole(br.toString());
                    storeRole(role);
                    roles.add(role);
                }
            }
            Role saRole = buildRole(BuiltInRoles.GH_SA.toString());
            // Set before storing so the held roles are saved with GH_SA in the same store call.
            saRole.setRoles(roles);
            storeRole(saRole);
        }
        catch (EntityAlreadyExistsException eaee)
        {
            // Catching this lets a second call on a seeded repository return normally, but the
            // built-in roles after the first existing one, GH_SA included, are not stored by this
            // call.
            Trace.out("Built in role already exists.");
        }
    }

    /**
     * Later calls use rep; nothing is checked or reloaded.
     */
    public void update(Repository rep)
    {
        m_rep = rep;
    }
}
