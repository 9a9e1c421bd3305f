/*
 * Tests AuditFactory against a seeded repository that is opened once per class. A @Before step
 * deletes every record, so each test starts from an empty audit table. The store helper builds,
 * fills and stores a record with an end date given in milliseconds. The ids helpers reduce record
 * lists to id lists, so assertEquals checks both membership and the order the factory returns. The
 * tests cover the round trip of CLI data, rejection of blank ids and duplicates, the query
 * filters, the deletes, and the record limit.
 */
package oracle.gridhome.repository18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import oracle.gridhome.impl.repository18.AuditFactoryImpl;

public class AuditTest
{
    /**
     * Shared by every test in the class, so tests depend on the per-test delete for isolation.
     */
    private static AuditFactory s_fac;

    @BeforeClass
    public static void openRepository() throws Exception
    {
        s_fac = AuditFactory.getInstance(TestRepository.openSeeded());
    }

    @Before
    public void clearRecords() throws Exception
    {
        // delete with no arguments removes all records, as the last step of the delete test
        // confirms.
        s_fac.delete();
    }

    private static Audit store(String internalID, String operation, String entity, String user,
                               String client, long dateEnd) throws Exception
    {
        Audit audit = s_fac.buildAudit(internalID);
        audit.setOperation(operation);
        audit.setEntity(entity);
        audit.setUser(user);
        audit.setClient(client);
        // The end dates drive the date and count queries: the tests use 1000, 2000 and 3000 ms to
        // give a fixed oldest-to-newest order.
        audit.setDateEnd(new Date(dateEnd));
        s_fac.store(audit);
        return audit;
    }

    private static List<Integer> ids(List<Audit> audits)
    {
        List<Integer> ids = new ArrayList<Integer>();
        for (Audit audit : audits)
        {
            ids.add(audit.getId());
        }
        return ids;
    }

    private static List<Integer> ids(Audit... audits)
    {
        return ids(Arrays.asList(audits));
    }

    @Test
    public void storedRecordComesBackWithItsIdAndCliArgs() throws Exception
    {
        Map<String, String> args = new LinkedHashMap<String, String>();
        args.put("image", "db19");
        args.put("path", "/u01/app/db19");
        // An empty value is included to show that it comes back as an empty string rather than
        // being dropped.
        args.put("empty", "");
        Audit audit = s_fac.buildAudit("rec-1");
        audit.setCli("rhpctl");
        audit.setCliArgs(args);
        audit.setExitValue("0");
        s_fac.store(audit);
        // A positive id is assigned by store and written into the same object.
        assertTrue(audit.getId() > 0);

        Audit fetched = s_fac.fetch(audit.getId());
        assertEquals(args, fetched.getCliArgs());
        assertEquals("rhpctl", fetched.getCli());
        // fetchInternalID finds the record by the text that was passed to buildAudit.
        assertEquals(audit.getId(), s_fac.fetchInternalID("rec-1").getId());
        assertEquals(ids(audit), ids(s_fac.fetchAll()));

        fetched.setExitValue("1");
        s_fac.update(fetched);
        assertEquals("1", s_fac.fetch(audit.getId()).getExitValue());
    }

    @Test
    public void badIdsAndDuplicatesAreRejected() throws Exception
    {
        // Both null and whitespace-only ids are rejected when the record is built, before anything
        // is stored.
        for (String internalID : new String[] { null, " " })
        {
            try
            {
                s_fac.buildAudit(internalID);
                fail("blank internal id accepted");
            }
            catch (AuditException expected)
            {
            }
        }
        Audit audit = store("dup-1", "add", "image", "alice", "h1", 1000);
        try
        {
            // Storing the same object again fails because its id is already held.
            s_fac.store(audit);
            fail("record stored twice");
        }
        catch (EntityAlreadyExistsException expected)
        {
        }
        try
        {
            s_fac.fetch(audit.getId() + 1000);
            fail("missing record fetched");
        }
        catch (EntityNotExistsException expected)
        {
            // The message quotes the missing id. For example, a record with id 3 makes the lookup
            // of 1003 report "1003" in quotes.
            assertTrue(expected.getMessage().contains("\"" + (audit.getId() + 1000) + "\""));
        }
        try
        {
            s_fac.fetchInternalID("none");
            fail("missing internal id fetched");
        }
        catch (EntityNotExistsException expected)
        {
        }
    }

    @Test
    public void queriesFilterTheRecords() throws Exception
    {
        Audit a1 = store("q-1", "add", "image", "alice", "h1", 1000);
        Audit a2 = store("q-2", "add", "site", "bob", "h1", 2000);
        Audit a3 = store("q-3", "delete", "image", "alice", "h2", 3000);

        assertEquals(ids(a1, a2), ids(s_fac.fetchByOperation("add")));
        assertEquals(ids(a1, a3), ids(s_fac.fetchByEntity("image")));
        assertEquals(ids(a1), ids(s_fac.fetchByOperationEntity("add", "image")));
        assertEquals(ids(a1), ids(s_fac.fetchByUser("alice", "h1")));
        assertEquals(ids(a1, a2), ids(s_fac.fetchByClient("h1")));
        // Both bounds are inclusive: the range 1000 to 2000 returns a1 and a2 but not a3.
        assertEquals(ids(a1, a2), ids(s_fac.fetchByDate(new Date(1000), new Date(2000))));
        // true returns records strictly before the date (only a1 for 2000); false returns those at
        // or after it (a2 and a3).
        assertEquals(ids(a1), ids(s_fac.fetchByDate(new Date(2000), true)));
        assertEquals(ids(a2, a3), ids(s_fac.fetchByDate(new Date(2000), false)));
        // true takes the n oldest records and false the n newest. An n larger than the record
        // count returns all of them, oldest first.
        assertEquals(ids(a1, a2), ids(s_fac.fetchByNumberOfRecords(2, true)));
        assertEquals(ids(a2, a3), ids(s_fac.fetchByNumberOfRecords(2, false)));
        assertEquals(ids(a1, a2, a3), ids(s_fac.fetchByNumberOfRecords(5, false)));
    }

    @Test
    public void deletesRemoveOneOlderOrAllRecords() throws Exception
    {
        Audit a1 = store("d-1", "add", "image", "alice", "h1", 1000);
        Audit a2 = store("d-2", "add", "image", "alice", "h1", 2000);
        Audit a3 = store("d-3", "add", "image", "alice", "h1", 3000);

        s_fac.delete(a2.getId());
        assertEquals(ids(a1, a3), ids(s_fac.fetchAll()));
        try
        {
            // Deleting an id that is already gone raises EntityNotExistsException rather than
            // doing nothing.
            s_fac.delete(a2.getId());
            fail("missing record deleted");
        }
        catch (EntityNotExistsException expected)
        {
        }
        // Removes records older than the date; a3, whose end date is exactly 3000, is kept.
        s_fac.delete(new Date(3000));
        assertEquals(ids(a3), ids(s_fac.fetchAll()));
        s_fac.delete();
        assertEquals(0, s_fac.fetchAll().size());
    }

    @Test
    public void storeKeepsTheRecordLimit() throws Exception
    {
        // A fresh repository starts at DEFAULT_MAX_RECORD.
        assertEquals(AuditFactoryImpl.DEFAULT_MAX_RECORD, s_fac.getMaxRecord());
        try
        {
            // updateMaxRecord changes the limit, and storeMaxRecord is then called before
            // getMaxRecord reads 2 back.
            s_fac.updateMaxRecord(2);
            s_fac.storeMaxRecord();
            assertEquals(2, s_fac.getMaxRecord());

            store("m-1", "add", "image", "alice", "h1", 1000);
            Audit a2 = store("m-2", "add", "image", "alice", "h1", 2000);
            Audit a3 = store("m-3", "add", "image", "alice", "h1", 3000);
            // With a limit of 2, storing the third record drops the oldest one, m-1.
            assertEquals(ids(a2, a3), ids(s_fac.fetchAll()));
        }
        finally
        {
            // Puts the default limit back even when an assertion above fails.
            s_fac.updateMaxRecord(AuditFactoryImpl.DEFAULT_MAX_RECORD);
        }
    }
}
