/*
 * Checks generic repository create, read, update and delete against the OSUserImpl entity. It also
 * checks that rerunning the seed step adds no rows.
 */
package oracle.gridhome.repository18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RepositoryTest
{
    /**
     * Entity names that the seeding step must populate.
     */
    private static final String[] SEEDED = {"RoleImpl", "HolderImpl", "ImageTypeImpl", "OSUserImpl",
                                            "ImageImpl", "AuditMaxRecordImpl"};

    @Test
    public void storeFetchUpdateDelete() throws Exception
    {
        Repository rep = TestRepository.open();
        // The factory returns the same instance whatever persistence name is passed.
        assertSame(RepositoryFactory.getInstance("other", null),
                   RepositoryFactory.getInstance(GHSPersistence.getPersistenceName(), null));
        // A baseline count, so later checks hold even if the repository already has users.
        long users = rep.countRows("OSUserImpl");
        OSUser user = OSUserFactory.getInstance(rep).buildUser("bob");
        rep.store(user);
        assertTrue(user.isStored());
        try
        {
            rep.store(OSUserFactory.getInstance(rep).buildUser("bob"));
            fail("duplicate stored");
        }
        catch (EntityAlreadyExistsException expected)
        {
            assertTrue(expected.getMessage().contains("bob"));
        }

        OSUser fetched = (OSUser) rep.fetch(user.getClass(), "bob");
        assertTrue(fetched.isStored());
        assertTrue(((Store) rep.fetchAll("OSUserImpl").get(0)).isStored());
        fetched.setEmailAddress("bob@example.com");
        // An edit to a fetched object is not visible to a new fetch until update is called, so the
        // email still reads null.
        assertEquals(null, ((OSUser) rep.fetch(user.getClass(), "bob")).getEmailAddress());
        rep.update(fetched);
        assertEquals("bob@example.com", ((OSUser) rep.fetch(user.getClass(), "bob")).getEmailAddress());
        assertEquals(users + 1, rep.countRows("OSUserImpl"));
        assertEquals(users + 1, rep.fetchAll("OSUserImpl").size());

        rep.delete(fetched);
        try
        {
            rep.fetch(user.getClass(), "bob");
            fail("deleted user fetched");
        }
        catch (EntityNotExistsException expected)
        {
            assertTrue(expected.getMessage().contains("bob"));
        }
        try
        {
            // An unknown entity name fails with RepositoryException.
            rep.fetchAll("NoSuchImpl");
            fail("unknown entity fetched");
        }
        catch (RepositoryException expected)
        {
        }
    }

    @Test
    public void initReposSeedsOnceAndRerunsQuietly() throws Exception
    {
        Repository rep = TestRepository.openSeeded();
        List<Long> counts = new ArrayList<Long>();
        for (String entity : SEEDED)
        {
            counts.add(rep.countRows(entity));
        }
        // Every seeded entity must have at least one row before the rerun.
        assertFalse(counts.contains(0L));
        // A second init must leave every count unchanged; the assertion message names the entity
        // that differs.
        rep.initRepos();
        for (int i = 0; i < SEEDED.length; i++)
        {
            assertEquals(SEEDED[i], counts.get(i).longValue(), rep.countRows(SEEDED[i]));
        }
    }
}
