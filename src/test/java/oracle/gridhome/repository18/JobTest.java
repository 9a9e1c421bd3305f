/*
 * Exercises the job store of a repository opened once with seed data and shared by every test in
 * the class. Each test builds jobs through the scheduler factory, stores them, and reads them back
 * by id, owner, status, parent, attribute pairs or matching criteria. Jobs stay in the shared
 * repository after each test, so every test uses its own id block (100s, 200s, and so on). The ids
 * helper keeps only that block and sorts it, so results do not depend on query order or on jobs
 * stored by other tests.
 */
package oracle.gridhome.repository18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;

import org.junit.BeforeClass;
import org.junit.Test;

public class JobTest
{
    /**
     * Static and never reset, so rows stored by one test are still there for later tests in the
     * class.
     */
    private static Repository s_rep;
    private static JobSchedulerFactory s_fact;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // The seeded repository already holds the role GH_SA, which the attribute round-trip test
        // looks up with fetchRole.
        s_rep = TestRepository.openSeeded();
        s_fact = JobSchedulerFactory.getInstance(s_rep);
    }

    /**
     * Builds the job and sets its status and scheduled time but does not store it; the caller
     * decides when to store or update.
     */
    private static JobScheduler job(int id, JobStatusType status, Date time) throws Exception
    {
        JobScheduler job = s_fact.buildJob(id);
        job.setJobStatusType(status);
        job.setScheduledTime(time);
        return job;
    }

    /**
     * Keeps ids in the inclusive range from..to and sorts them ascending. For example, with
     * 200..299, job 100 from another test is dropped and [201, 200] becomes [200, 201].
     */
    private static List<Integer> ids(Iterable<JobScheduler> jobs, int from, int to)
    {
        List<Integer> ids = new ArrayList<Integer>();
        for (JobScheduler job : jobs)
            if (job.getJobId() >= from && job.getJobId() <= to)
                ids.add(job.getJobId());
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void nextJobIdsCountFromOneAndRestartAfterReset() throws Exception
    {
        // The generator factory and the scheduler factory share one counter. After a reset, calls
        // through either one give 1, 2, 3 in turn, and a reset through the scheduler factory
        // restarts the generator's sequence too.
        JobIdGeneratorFactory gen = JobIdGeneratorFactory.getInstance(s_rep);
        gen.resetNextJobId();
        assertEquals(1, s_fact.getNextJobId());
        assertEquals(2, gen.getNextJobId());
        assertEquals(3, s_fact.getNextJobId());
        s_fact.resetNextJobId();
        assertEquals(1, gen.getNextJobId());
    }

    @Test
    public void storedJobComesBackWithItsAttributes() throws Exception
    {
        // The status is set in lower case, and the read-back at the first assertion expects
        // "EXECUTED", so status text is normalised to the upper-case name.
        JobScheduler job = s_fact.buildJob(100);
        job.setJobStatusType("executed");
        job.setResultLocation("/results/100");
        job.setCommand("rhpctl add image");
        job.setClient("client1");
        job.setUser("alice");
        job.setRESTUser("rest1");
        job.setSiteName("site1");
        job.setRoles(Arrays.asList(RoleFactory.getInstance(s_rep).fetchRole("GH_SA")));
        // String times use the pattern yyyy-MM-dd'T'HH:mm:ss, which is the pattern named in the
        // rejection message checked by the bad-input test.
        job.setScheduledTime("2030-01-02T03:04:05");
        job.setStartTime("2030-01-02T03:05:00");
        job.setEndTime(new Date(0));
        job.setExecutionTime("55s");
        job.setMethodName("addImage");
        job.setArgs("-image img1");
        job.setParams("p1");
        job.setContainerType("DOCKER");
        job.setJobThreadId(77L);
        job.disableExecution();
        // The flat comma list alternates key and value, so "k1,v1,k2,v2" becomes the pairs k1:v1
        // and k2:v2.
        job.setKeyValueListFromString("k1,v1,k2,v2");
        job.setPeriodicJobResults(Arrays.asList("run1"));
        // Adds to the list set on the line before. The combined list is also rendered as text in
        // the form "[run1, run2]".
        job.addPeriodicJobResults("run2");
        ACE ace = ACEFactory.getInstance(s_rep).buildACE("GH_SA");
        ace.setACEType(ACEType.ROLE);
        ace.setPrivileges(Arrays.asList(Privilege.READ));
        job.setACEList(Arrays.asList(ace));
        job.setCreator("owner1");
        s_fact.storeJob(job);

        // The fetch here uses a string id, while the missing-job test uses an int id.
        JobScheduler back = s_fact.fetchJob("100");
        assertEquals("EXECUTED", back.getJobStatusType());
        assertEquals("/results/100", back.getResultLocation());
        assertEquals("rhpctl add image", back.getCommand());
        assertEquals("client1", back.getClient());
        assertEquals("alice", back.getUser());
        assertEquals("rest1", back.getRESTUser());
        assertEquals("site1", back.getSiteName());
        assertEquals("GH_SA", back.getRoles().get(0).getRoleName());
        assertEquals("2030-01-02T03:04:05", back.getScheduledTimeAsString());
        assertEquals("2030-01-02T03:05:00", back.getStartTimeAsString());
        assertEquals(new Date(0), back.getEndTime());
        assertEquals("55s", back.getExecutionTime());
        assertEquals("addImage", back.getMethodName());
        // Args, params, container type and status are read through separate factory queries that
        // take the numeric id.
        assertEquals("-image img1", s_fact.fetchJobArgs(100));
        assertEquals("p1", s_fact.fetchJobParams(100));
        assertEquals("DOCKER", s_fact.fetchJobContainerType(100));
        assertEquals("EXECUTED", s_fact.fetchJobStatus(100));
        assertEquals(77L, back.getJobThreadId());
        assertTrue(back.isExecutionDisabled());
        assertEquals(Arrays.asList("k1:v1", "k2:v2"), back.getKeyValueList());
        assertEquals(Arrays.asList("run1", "run2"), back.getPeriodicJobResultList());
        assertEquals("[run1, run2]", back.getPeriodicJobResults());
        assertEquals("GH_SA", back.getACEList().get(0).getName());
        assertEquals(Arrays.asList(Privilege.READ), back.getACEList().get(0).getPrivileges());
        // The owner query matches the value given to setCreator.
        assertEquals(Arrays.asList(100), ids(s_fact.fetchJobsByOwner("owner1"), 0, 999));
        assertEquals(Arrays.asList(100), ids(s_fact.fetchJobsByRestUser("rest1"), 0, 999));
    }

    @Test
    public void keyValuePairsAreReplacedOrMergedByKey() throws Exception
    {
        // Built but never stored, so the whole key-value test runs in memory.
        JobScheduler job = s_fact.buildJob(110);
        job.setKeyValueListFromString("k1,v1,k2,v2");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("k2", "v9");
        // A map entry with an existing key replaces that value in place: k2:v2 becomes k2:v9 and
        // keeps its second position.
        job.addKeyValueListFromMap(map);
        // Only the first colon separates key from value, so the value "a:b" stays whole, and the
        // lookup of k3 returns "a:b".
        job.addKeyValue("k3", "a:b");
        assertEquals(Arrays.asList("k1:v1", "k2:v9", "k3:a:b"), job.getKeyValueList());
        assertEquals("a:b", job.getKeyValue("k3"));
        assertNull(job.getKeyValue("none"));

        // The merge is by key: k1 is replaced in place (v1 becomes v0), and the new key k4 is
        // appended at the end.
        job.addKeyValueList(new ArrayList<String>(Arrays.asList("k1:v0", "k4:v4")));
        assertEquals(Arrays.asList("k1:v0", "k2:v9", "k3:a:b", "k4:v4"), job.getKeyValueList());
        // Unlike the add methods, set replaces the whole list.
        job.setKeyValueList(new ArrayList<String>(Arrays.asList("k5:v5")));
        assertEquals(Arrays.asList("k5:v5"), job.getKeyValueList());
        job.setKeyValueListFromMap(map);
        assertEquals(map, job.getKeyValueListAsMap());
    }

    @Test
    public void duplicateAndMissingJobsAreRejected() throws Exception
    {
        // Storing the same id a second time throws EntityAlreadyExistsException, and the message
        // contains the id.
        s_fact.storeJob(s_fact.buildJob(120));
        try
        {
            s_fact.storeJob(s_fact.buildJob(120));
            fail("duplicate job stored");
        }
        catch (EntityAlreadyExistsException expected)
        {
            assertTrue(expected.getMessage().contains("120"));
        }
        s_fact.deleteJob(120);
        try
        {
            s_fact.fetchJob(120);
            fail("deleted job fetched");
        }
        catch (EntityNotExistsException expected)
        {
            assertTrue(expected.getMessage().contains("120"));
        }
        try
        {
            // Id 121 is never stored, so the status lookup has no row to read.
            s_fact.fetchJobStatus(121);
            fail("status of a missing job");
        }
        catch (EntityNotExistsException expected)
        {
        }
        try
        {
            // Id 0 is rejected when the job is built, before any store.
            s_fact.buildJob(0);
            fail("job id 0 built");
        }
        catch (JobSchedulerException expected)
        {
        }
    }

    @Test
    public void readyJobsAreRunningDueAndEnabledAndQueuedEarliestFirst() throws Exception
    {
        // Times are offsets from now, so "due" and "future" hold whatever the wall clock reads.
        long now = System.currentTimeMillis();
        s_fact.storeJob(job(200, JobStatusType.TIMER_RUNNING, new Date(now - 60000)));
        s_fact.storeJob(job(201, JobStatusType.TIMER_RUNNING, new Date(now - 120000)));
        s_fact.storeJob(job(202, JobStatusType.TIMER_RUNNING, new Date(now + 3600000)));
        s_fact.storeJob(job(203, JobStatusType.EXECUTED, new Date(now - 60000)));
        JobScheduler disabled = job(204, JobStatusType.TIMER_RUNNING, new Date(now - 180000));
        disabled.disableExecution();
        s_fact.storeJob(disabled);

        // A ready job must be TIMER_RUNNING, scheduled at or before now, and enabled. Job 202 is
        // an hour ahead, 203 is EXECUTED and 204 is disabled, which leaves 200 and 201.
        assertEquals(Arrays.asList(200, 201), ids(s_fact.fetchJobsReadyToBeExecuted(), 200, 299));
        assertEquals(Arrays.asList(203), ids(s_fact.fetchJobsByStatus(JobStatusType.EXECUTED), 200, 299));

        // Enabling 204 and writing it back makes it ready. The queue hands out the earliest
        // scheduled time first: 204 (-180s), then 201 (-120s), then 200 (-60s).
        disabled.enableExecution();
        s_fact.updateJob(disabled);
        PriorityQueue<JobScheduler> queue = s_fact.fetchReadyToExecuteJobsQueue();
        List<Integer> polled = new ArrayList<Integer>();
        while (!queue.isEmpty())
            polled.add(queue.poll().getJobId());
        // retainAll drops ready jobs left by other tests but keeps the order in which jobs were
        // polled.
        polled.retainAll(Arrays.asList(200, 201, 204));
        assertEquals(Arrays.asList(204, 201, 200), polled);
    }

    @Test
    public void subJobsPointToTheirParent() throws Exception
    {
        // The parent is stored first; each sub job refers to it only by its id.
        s_fact.storeJob(s_fact.buildJob(300));
        for (int id : new int[] { 301, 302 })
        {
            JobScheduler sub = s_fact.buildJob(id);
            sub.setParentJobId(300);
            s_fact.storeJob(sub);
        }
        assertEquals(Arrays.asList(301, 302), ids(s_fact.fetchSubJobsByParentID("300"), 0, 999));
        assertEquals(300, s_fact.fetchParentJobBySubJobId(302).getJobId());
        try
        {
            // Job 300 has no parent, so the lookup throws, and the message names the sub job id
            // that was asked for.
            s_fact.fetchParentJobBySubJobId(300);
            fail("parent of a job without one");
        }
        catch (EntityNotExistsException expected)
        {
            assertTrue(expected.getMessage().contains("300"));
        }
    }

    @Test
    public void attributeQueriesNeedEveryPair() throws Exception
    {
        // An attribute query matches a job only if the job carries every given pair. Job 400 has
        // attrA:1 and attrB:2, and 401 has only attrA:1.
        JobScheduler both = s_fact.buildJob(400);
        both.setKeyValueListFromString("attrA,1,attrB,2");
        s_fact.storeJob(both);
        JobScheduler one = s_fact.buildJob(401);
        one.setKeyValueListFromString("attrA,1");
        s_fact.storeJob(one);

        ArrayList<String> pairs = new ArrayList<String>(Arrays.asList("attrA:1", "attrB:2"));
        assertEquals(Arrays.asList(400), ids(s_fact.fetchJobsByAttributes(pairs), 0, 999));
        // The id form returns string ids. With the single pair attrA:1, both 400 and 401 match, in
        // ascending order.
        assertEquals(Arrays.asList("400"), Arrays.asList(s_fact.fetchJobIdsByAttributes(pairs)));
        assertEquals(Arrays.asList("400", "401"),
                     Arrays.asList(s_fact.fetchJobIdsByAttributes(new String[] { "attrA:1" })));
        // The value must match as well as the key, so attrA:2 finds nothing.
        assertTrue(s_fact.fetchJobsByAttributes(new String[] { "attrA:2" }).isEmpty());
    }

    @Test
    public void matchingJobsFilterByEveryGivenCriterion() throws Exception
    {
        // Each row holds id, client, user, status text and scheduled time.
        String[][] rows = { { "500", "mc1", "mu1", "EXECUTED", "2030-01-01T00:00:00" },
                            { "501", "mc1", "mu2", "EXECUTING", "2030-06-01T00:00:00" },
                            { "502", "mc2", "mu1", "EXECUTED", "2029-01-01T00:00:00" } };
        for (String[] row : rows)
        {
            JobScheduler job = s_fact.buildJob(Integer.parseInt(row[0]));
            job.setClient(row[1]);
            job.setUser(row[2]);
            job.setJobStatusType(row[3]);
            job.setScheduledTime(row[4]);
            s_fact.storeJob(job);
        }
        // Null criteria are ignored, so the query filters only on client mc1.
        assertEquals(Arrays.asList(500, 501), ids(s_fact.fetchMatchingJobs("mc1", null, null, null), 500, 599));
        // The lower-case "executed" matches the stored EXECUTED status. Together with user mu1,
        // that gives 500 and 502.
        assertEquals(Arrays.asList(500, 502), ids(s_fact.fetchMatchingJobs(null, "executed", "mu1", null), 0, 999));
        // The "since" bound is inclusive: 500, scheduled exactly at the bound, is included, and
        // 502 in 2029 is not. The 500..599 range keeps out earlier jobs with later times, such as
        // job 100.
        assertEquals(Arrays.asList(500, 501),
                     ids(s_fact.fetchMatchingJobs(null, null, null, "2030-01-01T00:00:00"), 500, 599));
        // The "since" filter applies to the collection passed in. One second past 500's time
        // leaves only 501 among client mc1's jobs.
        assertEquals(Arrays.asList(501),
                     ids(s_fact.fetchMatchingJobsSince(s_fact.fetchJobsByClient("mc1"), "2030-01-01T00:00:01"), 0, 999));
        assertEquals(Arrays.asList(500, 502), ids(s_fact.fetchJobsByUser("mu1"), 0, 999));
    }

    @Test
    public void badTimeOrStatusTextIsRejected() throws Exception
    {
        JobScheduler job = s_fact.buildJob(600);
        // Month 13, a slash layout and empty text are all rejected, and each message names the
        // expected pattern.
        for (String bad : new String[] { "2030-13-01T00:00:00", "01/02/2030", "" })
        {
            try
            {
                job.setScheduledTime(bad);
                fail("time accepted: " + bad);
            }
            catch (JobSchedulerException expected)
            {
                assertTrue(expected.getMessage().contains("yyyy-MM-dd'T'HH:mm:ss"));
            }
        }
        try
        {
            // Free text as the "since" value fails with JobSchedulerException.
            s_fact.fetchMatchingJobs(null, null, null, "yesterday");
            fail("since accepted");
        }
        catch (JobSchedulerException expected)
        {
        }
        try
        {
            // An unknown status name raises JobStatusException, not JobSchedulerException.
            job.setJobStatusType("bogus");
            fail("status accepted");
        }
        catch (JobStatusException expected)
        {
        }
    }
}
