/*
 * Covers roles, ACEs, holders and OS users. Built-in roles form a graph under GH_SA; parent links
 * set on a child are saved in both directions; and a user's effective roles are expanded through
 * that graph. It also checks ACE string round trips and parse errors, built-in holder ACEs, and
 * the admin and internal users created by seeding.
 */
package oracle.gridhome.repository18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import oracle.gridhome.impl.repository18.ACEImpl;

public class RoleAceHolderUserTest
{
    /**
     * The tests expect one fewer stored built-in role than the enum has members.
     */
    private static final int BUILTIN_ROLES = BuiltInRoles.values().length - 1;

    /**
     * Maps each object to its toString. The assertions compare these strings with role names.
     */
    private static List<String> names(List<?> objs)
    {
        List<String> names = new ArrayList<String>();
        for (Object obj : objs)
        {
            names.add(obj.toString());
        }
        return names;
    }

    @Test
    public void builtInRolesFormOneGraphUnderGhSa() throws Exception
    {
        RoleFactory rf = RoleFactory.getInstance(TestRepository.open());
        rf.storeBuiltInRoles();
        // Storing the built-in roles twice neither fails nor adds rows.
        rf.storeBuiltInRoles();
        assertEquals(BUILTIN_ROLES, rf.fetchAllRoles().size());
        Role sa = rf.fetchRole(BuiltInRoles.GH_SA.toString());
        // GH_SA directly holds every other built-in role but not itself, and GH_IMG_USER's only
        // parent is GH_SA.
        assertEquals(BUILTIN_ROLES - 1, sa.getRoles().size());
        assertTrue(!names(sa.getRoles()).contains("GH_SA"));
        assertEquals(Arrays.asList("GH_SA"),
                     names(rf.fetchRole("GH_IMG_USER").getParentRoles()));
        // A leaf role is rendered with empty role and privilege lists.
        assertTrue(sa.toRoleString().contains("GH_JOB_USER roles: [] privileges: []"));
    }

    @Test
    public void roleStoreFetchUpdateDelete() throws Exception
    {
        RoleFactory rf = RoleFactory.getInstance(TestRepository.open());
        rf.storeBuiltInRoles();
        Role role = rf.buildRole("R_CRUD");
        role.setPrivileges(Arrays.asList(Privilege.READ, Privilege.WRITE_ACL));
        role.setRoles(Arrays.asList(rf.fetchRole("GH_WC_USER")));
        rf.storeRole(role);
        Role fetched = rf.fetchRole("R_CRUD");
        assertEquals(Arrays.asList(Privilege.READ, Privilege.WRITE_ACL), fetched.getPrivileges());
        assertEquals(Arrays.asList("GH_WC_USER"), names(fetched.getRoles()));
        try
        {
            rf.storeRole(rf.buildRole("R_CRUD"));
            fail();
        }
        catch (EntityAlreadyExistsException e)
        {
            assertTrue(e.getMessage().contains("R_CRUD"));
        }
        // An empty child list written back through update clears the stored children.
        fetched.setRoles(new ArrayList<Role>());
        rf.updateRole(fetched);
        assertEquals(0, rf.fetchRole("R_CRUD").getRoles().size());
        rf.deleteRole("R_CRUD");
        try
        {
            rf.fetchRole("R_CRUD");
            fail();
        }
        catch (EntityNotExistsException e)
        {
            assertTrue(e.getMessage().contains("R_CRUD"));
        }
        try
        {
            // A blank name is rejected with RoleException when the role is built.
            rf.buildRole(" ");
            fail();
        }
        catch (RoleException e)
        {
        }
    }

    @Test
    public void parentSetOrUnsetOnTheChildIsSavedWithIt() throws Exception
    {
        RoleFactory rf = RoleFactory.getInstance(TestRepository.open());
        rf.storeRole(rf.buildRole("P_TEAM"));
        Role child = rf.buildRole("P_JUNIOR");
        // The parent is set on the child only, yet storing the child makes it show up in the
        // parent's roles.
        child.setParentRole(rf.fetchRole("P_TEAM"));
        rf.storeRole(child);
        assertEquals(Arrays.asList("P_JUNIOR"), names(rf.fetchRole("P_TEAM").getRoles()));

        child = rf.fetchRole("P_JUNIOR");
        // Setting the same parent again does not duplicate the link; each side still lists one
        // entry.
        child.setParentRole(rf.fetchRole("P_TEAM"));
        rf.updateRole(child);
        assertEquals(Arrays.asList("P_TEAM"), names(rf.fetchRole("P_JUNIOR").getParentRoles()));
        assertEquals(Arrays.asList("P_JUNIOR"), names(rf.fetchRole("P_TEAM").getRoles()));

        child = rf.fetchRole("P_JUNIOR");
        // Unsetting the parent removes the link from both sides.
        child.unsetParentRole(rf.fetchRole("P_TEAM"));
        rf.updateRole(child);
        assertEquals(0, rf.fetchRole("P_JUNIOR").getParentRoles().size());
        assertEquals(0, rf.fetchRole("P_TEAM").getRoles().size());
        rf.deleteRole("P_JUNIOR");
        rf.deleteRole("P_TEAM");
    }

    @Test
    public void userRolesAndTheRolesTheyHold() throws Exception
    {
        Repository rep = TestRepository.open();
        RoleFactory rf = RoleFactory.getInstance(rep);
        rf.storeBuiltInRoles();
        OSUserFactory uf = OSUserFactory.getInstance(rep);
        OSUser user = uf.buildUser("u_roles@c");
        user.setRoles(Arrays.asList(rf.fetchRole("GH_SA")));
        uf.storeUser(user);
        OSUser other = uf.buildUser("u_roles2@c");
        other.setRoles(Arrays.asList(rf.fetchRole("GH_SA"), rf.fetchRole("GH_IMG_USER")));
        uf.storeUser(other);
        // A user's roles are expanded through the graph: GH_SA alone yields all built-in roles.
        // Adding GH_IMG_USER, already under GH_SA, does not raise the count.
        assertEquals(BUILTIN_ROLES, rf.fetchAllRoles("u_roles@c").size());
        assertEquals(BUILTIN_ROLES, rf.fetchAllRoles("u_roles2@c").size());
        try
        {
            // An unknown user fails with RoleException naming that user.
            rf.fetchAllRoles("u_none@c");
            fail();
        }
        catch (RoleException e)
        {
            assertTrue(e.getMessage().contains("u_none@c"));
        }
        // getRoles gives only the directly held roles. They are sorted because their order is not
        // fixed.
        List<String> held = names(uf.fetchUser("u_roles2@c").getRoles());
        Collections.sort(held);
        assertEquals(Arrays.asList("GH_IMG_USER", "GH_SA"), held);
    }

    @Test
    public void osUserStoreFetchDelete() throws Exception
    {
        OSUserFactory uf = OSUserFactory.getInstance(TestRepository.open());
        OSUser user = uf.buildUser("u_crud@c");
        user.setEmailAddress("u@example.com");
        uf.storeUser(user);
        assertEquals("u@example.com", uf.fetchUser("u_crud@c").getEmailAddress());
        try
        {
            uf.storeUser(uf.buildUser("u_crud@c"));
            fail();
        }
        catch (EntityAlreadyExistsException e)
        {
            assertTrue(e.getMessage().contains("u_crud@c"));
        }
        uf.deleteUser("u_crud@c");
        try
        {
            uf.fetchUser("u_crud@c");
            fail();
        }
        catch (EntityNotExistsException e)
        {
            assertTrue(e.getMessage().contains("u_crud@c"));
        }
    }

    @Test
    public void initReposStoresAdminAndInternalUsers() throws Exception
    {
        Repository rep = TestRepository.openSeeded();
        OSUserFactory uf = OSUserFactory.getInstance(rep);
        OSUser admin = null;
        for (OSUser user : uf.fetchAllUsers())
        {
            // Keeps the last user whose name ends with "@testcluster"; any other user leaves admin
            // unchanged.
            admin = user.getUserName().endsWith("@testcluster") ? user : admin;
        }
        // The seeded admin is built in, holds GH_SA directly and every built-in role through it.
        // The internal user is built in and holds no roles.
        assertTrue(admin.isBuiltIn());
        assertEquals(Arrays.asList("GH_SA"), names(admin.getRoles()));
        assertEquals(BUILTIN_ROLES,
                     RoleFactory.getInstance(rep).fetchAllRoles(admin.getUserName()).size());
        OSUser internal = uf.fetchUser("internal-user@GHS");
        assertTrue(internal.isBuiltIn() && internal.getRoles().isEmpty());
        // Running init again with these users present must not throw.
        rep.initRepos();
    }

    @Test
    public void builtInHoldersKeepTheirAces() throws Exception
    {
        Repository rep = TestRepository.open();
        HolderFactory hf = HolderFactory.getInstance(rep);
        hf.storeBuiltInHolders();
        // Storing the built-in holders creates one holder per HolderType member.
        assertEquals(HolderType.values().length, hf.fetchAllHolders().size());
        List<ACE> aces = hf.fetchHolder(HolderType.IMAGE).getACEList();
        // The IMAGE holder's first ACE, GH_IMG_ADMIN, has every privilege. The second, the role
        // GH_IMG_USER, has only CREATE_CHILD.
        assertEquals(Arrays.asList("GH_IMG_ADMIN", "GH_IMG_USER"), Arrays.asList(
            aces.get(0).getName(), aces.get(1).getName()));
        assertEquals(ACEType.ROLE, aces.get(1).getACEType());
        assertEquals(Arrays.asList(Privilege.CREATE_CHILD), aces.get(1).getPrivileges());
        assertEquals(Arrays.asList(Privilege.values()), aces.get(0).getPrivileges());
        assertEquals(6, hf.fetchHolder(HolderType.USER).getACEList().size());
    }

    @Test
    public void aceStringsAndStore() throws Exception
    {
        Repository rep = TestRepository.open();
        ACEFactory af = ACEFactory.getInstance(rep);
        ACE ace = af.buildACE("grid:x@clu1");
        ace.setACEType(ACEType.USER);
        ace.setPrivileges(Arrays.asList(Privilege.READ, Privilege.DELETE));
        ACEImpl back = new ACEImpl();
        // Writing the ACE to its string form and parsing it back restores name, type and
        // privileges.
        back.string2ACE(((ACEImpl) ace).ACE2String());
        assertEquals("grid:x@clu1", back.getName());
        assertEquals(ACEType.USER, back.getACEType());
        assertEquals(Arrays.asList(Privilege.READ, Privilege.DELETE), back.getPrivileges());
        // Each malformed string fails with ACEException and leaves the name from the last good
        // parse in place.
        for (String bad : new String[] {"n:GROUP:READ", "n:ROLE:FLY", "ROLE:READ", ""})
        {
            try
            {
                back.string2ACE(bad);
                fail(bad);
            }
            catch (ACEException e)
            {
                assertEquals("grid:x@clu1", back.getName());
            }
        }
        try
        {
            Privilege.getEnumMember("bogus");
            fail("bogus privilege");
        }
        catch (ACEException e)
        {
            // The message puts the unknown privilege text in double quotes.
            assertTrue(e.getMessage(), e.getMessage().contains("\"bogus\""));
        }
        af.storeACE(ace);
        // Storing adds one ACEImpl row and deleting removes it. The counts assume this repository
        // holds no other ACE rows.
        assertEquals(1, rep.countRows("ACEImpl"));
        af.deleteACE(ace);
        assertEquals(0, rep.countRows("ACEImpl"));
    }
}
