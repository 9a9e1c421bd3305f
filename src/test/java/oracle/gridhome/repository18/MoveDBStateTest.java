/*
 * Exercises the stored state of moving databases from a source home to a destination in batches,
 * keyed by source home and target site. newMove builds four databases in three batches, and
 * updateAndFetch writes each change and reads it back. Every batch step is therefore checked after
 * a round trip through the repository rather than only in memory. The tests cover field round
 * trips, advancing and skipping batches, checkpoints, stop-option parsing, and duplicate, missing
 * and deleted states.
 */
package oracle.gridhome.repository18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.StopOptions;
import oracle.gridhome.repository18.MoveDBState.BatchCheckpoint;

public class MoveDBStateTest
{
    /**
     * Shared by all tests; each test uses its own source home so the (home, site) keys never
     * collide.
     */
    private static MoveDBStateFactory s_fact;

    @BeforeClass
    public static void openRepository() throws Exception
    {
        s_fact = MoveDBStateFactory.getInstance(TestRepository.open());
    }

    private static MoveDBState newMove(String home, String stopOption) throws Exception
    {
        // Batch indexes are 0: db1,db2; 1: db3; 2: db4. The flags and the drain timeout of 30 are
        // read back in the round-trip test.
        List<List<String>> batches = Arrays.asList(Arrays.asList("db1", "db2"), Arrays.asList("db3"), Arrays.asList("db4"));
        return s_fact.createMoveDBState(home, "/u01/dst", "dstwc", "cl1", "site1",
                Arrays.asList("db1", "db2", "db3", "db4"), batches, true, false, stopOption, true, false, 30);
    }

    private static MoveDBState updateAndFetch(MoveDBState mds) throws Exception
    {
        s_fact.updateMoveDBState(mds);
        // Returns a freshly fetched object, so callers must carry on with the returned value, not
        // the one they updated.
        return s_fact.fetchMoveDBState(mds.getSrcHome(), mds.getTargetSite());
    }

    @Test
    public void testCreateStoreFetch() throws Exception
    {
        MoveDBState mds = newMove("/u01/src1", "immediate");
        Map<String, String> svc = new LinkedHashMap<String, String>();
        svc.put("svc1", "ONLINE");
        Map<String, List<String>> dbs = new LinkedHashMap<String, List<String>>();
        dbs.put("db1", Arrays.asList("node1:OPEN", "node2:OPEN"));
        mds.setInitialSvcState(svc);
        mds.setInitialDBState(dbs);
        s_fact.storeMoveDBState(mds);

        MoveDBState got = s_fact.fetchMoveDBState("/u01/src1", "site1");
        assertEquals("/u01/dst", got.getDestOracleHome());
        assertEquals("dstwc", got.getDstWC());
        assertEquals("cl1", got.getClusterName());
        assertEquals(Arrays.asList("db1", "db2", "db3", "db4"), got.getDBNames());
        assertEquals(Arrays.asList("db1", "db2"), got.getBatch(0));
        // Each batch is rendered as its database names joined by commas.
        assertEquals(Arrays.asList("db1,db2", "db3", "db4"), got.getBatchList());
        assertEquals(svc, got.getInitialSvcState());
        assertEquals(dbs, got.getInitialDBState());
        // Each entry of the initial database state is flattened to "name=node:state,node:state".
        assertEquals(Arrays.asList("db1=node1:OPEN,node2:OPEN"), got.getInitDBState());
        assertTrue(got.isSmartmove() && got.isDisconnect() && !got.isKeepPlacement());
        assertEquals(30, got.getDrainTimeout());
        assertTrue(got.isDestOracleHome());
        boolean listed = false;
        for (MoveDBState one : s_fact.fetchAllMoveDBStates())
        {
            // The |= keeps the flag set once the source home is seen; states stored by other tests
            // are listed too.
            listed |= one.getSrcHome().equals("/u01/src1");
        }
        assertTrue(listed);

        // The short form takes the source working copy second.
        MoveDBState shortForm = s_fact.createMoveDBState("/u01/src2", "srcwc", null, "dstwc", "site2");
        assertEquals("srcwc", shortForm.getSourceWorkingCopyName());
        // With a null destination home, isDestOracleHome reports false.
        assertFalse(shortForm.isDestOracleHome());
        assertTrue(shortForm.isMoveComplete());
    }

    @Test
    public void testBatchProgress() throws Exception
    {
        MoveDBState mds = newMove("/u01/src3", "abort");
        s_fact.storeMoveDBState(mds);
        try
        {
            // Before any batch finishes there is no previous batch, so this throws
            // MoveDBStateException.
            mds.getPrevBatch();
            fail("previous batch before the first");
        }
        catch (MoveDBStateException e)
        {
        }

        // A false status leaves the current batch where it is and does not raise the completed
        // count.
        mds.updateCurrBatchStatus(false);
        mds = updateAndFetch(mds);
        assertEquals(Arrays.asList("db1", "db2"), mds.getCurrBatch());
        assertEquals(0, mds.getNumBatchesCompleted());

        // A true status moves on to batch 1, and batch 0 becomes the previous batch.
        mds.updateCurrBatchStatus(true);
        mds = updateAndFetch(mds);
        assertEquals(Arrays.asList("db3"), mds.getCurrBatch());
        assertEquals(Arrays.asList("db1", "db2"), mds.getPrevBatch());

        // The skip records index 1 and moves on to batch 2. The summary then maps each index, as a
        // string, to done, skipped or current.
        mds.skipCurrBatch();
        mds = updateAndFetch(mds);
        assertEquals(Arrays.asList(1), mds.getSkippedBatches());
        Map<String, String> summary = new LinkedHashMap<String, String>();
        summary.put("0", "done");
        summary.put("1", "skipped");
        summary.put("2", "current");
        assertEquals(summary, mds.getBatchSummary());
        assertEquals(Arrays.asList("db4"), mds.getCurrBatch());

        // Finishing batch 2 completes the move. lastBatchDone becomes 3, one past the last index.
        // Completed batches number 2 because the skipped batch is not counted.
        mds.updateCurrBatchStatus(true);
        mds = updateAndFetch(mds);
        assertTrue(mds.isMoveComplete());
        assertEquals(3, mds.getLastBatchDone());
        assertEquals(2, mds.getNumBatchesCompleted());
        assertEquals(Arrays.asList("db4"), mds.getPrevBatch());
        try
        {
            // Once the move is complete, both getting and skipping the current batch throw
            // MoveDBStateException.
            mds.getCurrBatch();
            fail("no batch is left");
        }
        catch (MoveDBStateException e)
        {
        }
        try
        {
            mds.skipCurrBatch();
            fail("no batch is left to skip");
        }
        catch (MoveDBStateException e)
        {
        }
        try
        {
            // Index 3 is past the last batch and fails with InvalidArgsException, not
            // MoveDBStateException.
            mds.getBatch(3);
            fail("index out of range");
        }
        catch (InvalidArgsException e)
        {
        }
    }

    @Test
    public void testCheckpointsAndStopOptions() throws Exception
    {
        MoveDBState mds = newMove("/u01/src4", "Transactional");
        // A new state starts at the START checkpoint.
        assertEquals(BatchCheckpoint.START, mds.getBatchCkpt());
        mds.setBatchCkpt(BatchCheckpoint.KEEPPLACEMENT_SUCCESS);
        s_fact.storeMoveDBState(mds);
        MoveDBState got = s_fact.fetchMoveDBState("/u01/src4", "site1");
        assertEquals(BatchCheckpoint.KEEPPLACEMENT_SUCCESS, got.getBatchCkpt());
        // The stop option is matched without regard to case: "Transactional" gives TRANSACTIONAL.
        assertEquals(StopOptions.TRANSACTIONAL, got.getStopOptionEnum());
        try
        {
            got.setBatchCkpt(null);
            fail("null checkpoint");
        }
        catch (InvalidArgsException e)
        {
        }

        // An unknown stop option is stored as given. It fails only when converted to the enum, and
        // the message contains the text.
        MoveDBState bad = newMove("/u01/src5", "later");
        assertEquals("later", bad.getStopOpt());
        try
        {
            bad.getStopOptionEnum();
            fail("unknown stop option");
        }
        catch (MoveDBStateException e)
        {
            assertTrue(e.getMessage().contains("later"));
        }
    }

    @Test
    public void testDuplicateMissingDelete() throws Exception
    {
        MoveDBState mds = newMove("/u01/src6", "normal");
        s_fact.storeMoveDBState(mds);
        try
        {
            // Same source home and site as the state just stored, so the second store is a
            // duplicate.
            s_fact.storeMoveDBState(newMove("/u01/src6", "normal"));
            fail("duplicate");
        }
        catch (EntityAlreadyExistsException e)
        {
        }
        try
        {
            // A null site is rejected when the state is created, before anything is stored.
            s_fact.createMoveDBState("/u01/src7", "srcwc", "/u01/dst", "dstwc", null);
            fail("null site");
        }
        catch (InvalidArgsException e)
        {
        }

        s_fact.deleteMoveDBState("/u01/src6", "site1");
        try
        {
            s_fact.fetchMoveDBState("/u01/src6", "site1");
            fail("deleted");
        }
        catch (EntityNotExistsException e)
        {
        }
        try
        {
            // Deleting a state that no longer exists throws instead of passing silently.
            s_fact.deleteMoveDBState("/u01/src6", "site1");
            fail("delete of a missing move");
        }
        catch (EntityNotExistsException e)
        {
        }

        MoveDBState other = s_fact.createMoveDBState("/u01/src8", "srcwc", "/u01/dst", "dstwc", "site1");
        s_fact.storeMoveDBState(other);
        // Deleting by object removes the same row as deleting by (home, site).
        s_fact.deleteMoveDBState(other);
        try
        {
            s_fact.fetchMoveDBState("/u01/src8", "site1");
            fail("deleted by object");
        }
        catch (EntityNotExistsException e)
        {
        }
    }
}
