/*
 * Stores, fetches, updates and deletes scheduled jobs through a Repository, and hands out job ids
 * through a JobIdGeneratorFactoryImpl built over the same repository. Every query first loads
 * every job with fetchAllJobsScheduled and then tests each one in memory. Most single-attribute
 * queries share fetchJobsWith, which compares one string read from each job.
 * fetchJobsReadyToBeExecuted narrows the running timers to the jobs that are due, and
 * fetchReadyToExecuteJobsQueue orders those by scheduled time. fetchMatchingJobs filters first on
 * client, status and user and then passes what is left to fetchMatchingJobsSince for the time
 * filter.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.PriorityQueue;
import java.util.function.Function;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.JobIdGeneratorException;
import oracle.gridhome.repository18.JobScheduler;
import oracle.gridhome.repository18.JobSchedulerException;
import oracle.gridhome.repository18.JobStatusType;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Every call goes to the repository set last by the constructor or update; job ids come from
 * JobIdGeneratorFactoryImpl over the same repository. Queries fetch every job and filter in Java.
 */
public class JobSchedulerFactoryImpl {
    /**
     * Both fields point at one repository; update must change both, or jobs and job ids would come
     * from different stores.
     */
    private Repository m_rep;
    private JobIdGeneratorFactoryImpl m_jobIdFactory;

    public JobSchedulerFactoryImpl(Repository rep) {
        m_rep = rep;
        m_jobIdFactory = new JobIdGeneratorFactoryImpl(rep);
    }

    public void update(Repository rep) {
        m_rep = rep;
        m_jobIdFactory.update(rep);
    }

    public JobScheduler buildJob(int jobId) throws JobSchedulerException {
        // Zero and negative ids are rejected, so buildJob(0) throws; a valid id only builds the
        // job in memory.
        if (jobId <= 0) {
            throw new JobSchedulerException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildJob-error_1");
        }
        return new JobSchedulerImpl(jobId);
    }

    public void storeJob(JobScheduler job) throws RepositoryException, EntityAlreadyExistsException {
        try {
            // The id is read before storing so that the trace line shows which job is being
            // persisted.
            Trace.out("Persisting job ..." + job.getJobId());
            m_rep.store(job);
            Trace.out("Job persisted.");
        } catch (EntityAlreadyExistsException eaee) {
            // The id is put into the message as text; the repository's exception becomes the
            // cause.
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.JOB_ALREADY_EXISTS,
                    String.valueOf(job.getJobId()));
        }
    }

    public JobScheduler fetchJob(int jobId) throws RepositoryException, EntityNotExistsException {
        try {
            // The int id is boxed and used as the entity key under the JobSchedulerImpl class.
            return (JobScheduler) m_rep.fetch(JobSchedulerImpl.class, jobId);
        } catch (EntityNotExistsException enee) {
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_JOB, String.valueOf(jobId));
        }
    }

    /**
     * Fetching first makes an unknown id fail with NO_SUCH_JOB.
     */
    public void deleteJob(int jobId) throws RepositoryException, EntityNotExistsException {
        deleteJob(fetchJob(jobId));
    }

    public void deleteJob(JobScheduler job) throws RepositoryException {
        m_rep.delete(job);
    }

    public void deleteJobs(List<JobScheduler> jobsToDelete) throws RepositoryException {
        // Jobs are deleted one at a time in list order; an exception stops the loop, and deletes
        // already made are not undone here.
        for (JobScheduler job : jobsToDelete) {
            deleteJob(job);
        }
    }

    public JobScheduler updateJob(JobScheduler job) throws RepositoryException {
        // Returns the object the repository gives back, cast to JobScheduler, not the argument
        // that was passed in.
        return (JobScheduler) m_rep.update(job);
    }

    public int getNextJobId() throws RepositoryException, JobIdGeneratorException {
        // The id comes from the generator factory that shares this repository.
        return m_jobIdFactory.getNextJobId();
    }

    public void resetNextJobId() throws RepositoryException {
        m_jobIdFactory.resetNextJobId();
    }

    public List<JobScheduler> fetchAllJobsScheduled() throws RepositoryException {
        // The entity is named by a string, which has to match the name JobSchedulerImpl maps to.
        List<Object> oList = m_rep.fetchAll("JobSchedulerImpl");
        List<JobScheduler> jobList = new ArrayList<JobScheduler>(oList.size());
        for (Object obj : oList) {
            jobList.add((JobScheduler) obj);
        }
        return jobList;
    }

    public List<JobScheduler> fetchJobsByUser(String userName) throws RepositoryException {
        return fetchJobsWith(userName, JobScheduler::getUser);
    }

    /**
     * The owner is the creator recorded with the job.
     */
    public List<JobScheduler> fetchJobsByOwner(String userName) throws RepositoryException {
        return fetchJobsWith(userName, JobScheduler::getCreator);
    }

    public List<JobScheduler> fetchJobsByClient(String clientName) throws RepositoryException {
        return fetchJobsWith(clientName, JobScheduler::getClient);
    }

    public List<JobScheduler> fetchJobsByRestUser(String restUser) throws RepositoryException {
        return fetchJobsWith(restUser, JobScheduler::getRESTUser);
    }

    public List<JobScheduler> fetchJobsByStatus(JobStatusType jobStatus) throws RepositoryException {
        // The status is compared as the enum's text, the same form JobSchedulerImpl stores it in.
        return fetchJobsWith(jobStatus.toString(), JobScheduler::getJobStatusType);
    }

    /**
     * The jobs whose attribute, as field reads it, equals value.
     */
    private List<JobScheduler> fetchJobsWith(String value, Function<JobScheduler, String> field)
            throws RepositoryException {
        List<JobScheduler> jobList = new ArrayList<JobScheduler>();
        for (JobScheduler job : fetchAllJobsScheduled()) {
            // value must not be null, since equals is called on it; jobs whose attribute is null
            // never match.
            if (value.equals(field.apply(job))) {
                jobList.add(job);
            }
        }
        return jobList;
    }

    /**
     * Jobs whose timer runs, whose execution is not disabled and whose scheduled time has come.
     */
    public List<JobScheduler> fetchJobsReadyToBeExecuted() throws JobSchedulerException, RepositoryException {
        // now is read once, so every job is tested against the same instant.
        Date now = new Date();
        List<JobScheduler> jobList = new ArrayList<JobScheduler>();
        for (JobScheduler job : fetchJobsByStatus(JobStatusType.TIMER_RUNNING)) {
            // A job with no scheduled time is never ready, and one scheduled exactly now counts as
            // due: scheduled at 09:00:00 with now at 09:00:00, after(now) is false, so the job is
            // added.
            if (!job.isExecutionDisabled() && null != job.getScheduledTime()
                    && !job.getScheduledTime().after(now)) {
                jobList.add(job);
            }
        }
        return jobList;
    }

    /**
     * The ready jobs, polled earliest scheduled time first.
     */
    public PriorityQueue<JobScheduler> fetchReadyToExecuteJobsQueue() throws JobSchedulerException,
            RepositoryException {
        List<JobScheduler> jobList = fetchJobsReadyToBeExecuted();
        // PriorityQueue needs an initial capacity of at least 1, so Math.max turns an empty list's
        // 0 into 1. All queued jobs have a scheduled time, because the ready filter drops jobs
        // without one, so the comparator never compares a null.
        PriorityQueue<JobScheduler> queue = new PriorityQueue<JobScheduler>(Math.max(1, jobList.size()),
                Comparator.comparing(JobScheduler::getScheduledTime));
        queue.addAll(jobList);
        return queue;
    }

    public String fetchJobStatus(int jobId) throws RepositoryException, EntityNotExistsException {
        // Each of these lookups fetches the whole job again; an unknown id fails with NO_SUCH_JOB.
        return fetchJob(jobId).getJobStatusType();
    }

    public String fetchJobArgs(int jobId) throws RepositoryException, EntityNotExistsException {
        return fetchJob(jobId).getArgs();
    }

    public String fetchJobParams(int jobId) throws RepositoryException, EntityNotExistsException {
        return fetchJob(jobId).getParams();
    }

    public String fetchJobContainerType(int jobId) throws RepositoryException, EntityNotExistsException {
        return fetchJob(jobId).getContainerType();
    }

    public List<JobScheduler> fetchSubJobsByParentID(int parentJobId) throws RepositoryException {
        List<JobScheduler> jobList = new ArrayList<JobScheduler>();
        for (JobScheduler job : fetchAllJobsScheduled()) {
            // A JobSchedulerImpl that was never given a parent holds 0 here, so passing 0 returns
            // those jobs.
            if (job.getParentJobId() == parentJobId) {
                jobList.add(job);
            }
        }
        return jobList;
    }

    /**
     * A job without a parent id fails with NO_PARENT_JOB, a parent id not stored with NO_SUCH_JOB.
     */
    public JobScheduler fetchParentJobBySubJobId(int subJobId) throws RepositoryException,
            EntityNotExistsException {
        int parentJobId = fetchJob(subJobId).getParentJobId();
        // Zero or a negative value means the job has no parent.
        if (parentJobId <= 0) {
            throw new EntityNotExistsException(PrGrMsgID.NO_PARENT_JOB, String.valueOf(subJobId));
        }
        return fetchJob(parentJobId);
    }

    /**
     * Jobs holding every one of the given "key:value" pairs.
     */
    public List<JobScheduler> fetchJobsByAttributes(List<String> keyValuePairs) throws RepositoryException {
        List<JobScheduler> jobList = new ArrayList<JobScheduler>();
        for (JobScheduler job : fetchAllJobsScheduled()) {
            // Pairs match as whole "key:value" strings, in any order; an empty list matches every
            // job.
            if (job.getKeyValueList().containsAll(keyValuePairs)) {
                jobList.add(job);
            }
        }
        return jobList;
    }

    public List<JobScheduler> fetchJobsByAttributes(String[] keyValuePairs) throws RepositoryException {
        return fetchJobsByAttributes(Arrays.asList(keyValuePairs));
    }

    public String[] fetchJobIdsByAttributes(List<String> keyValuePairs) throws RepositoryException {
        List<JobScheduler> jobList = fetchJobsByAttributes(keyValuePairs);
        // The ids are returned as strings, in the same order as the matching jobs.
        String[] jobIds = new String[jobList.size()];
        for (int i = 0; i < jobIds.length; i++) {
            jobIds[i] = String.valueOf(jobList.get(i).getJobId());
        }
        return jobIds;
    }

    public String[] fetchJobIdsByAttributes(String[] keyValuePairs) throws RepositoryException {
        return fetchJobIdsByAttributes(Arrays.asList(keyValuePairs));
    }

    /**
     * A null criterion matches every job; status is JobStatusType text, since is in
     * JobSchedulerImpl.TIME_FORMAT.
     */
    public List<JobScheduler> fetchMatchingJobs(String client, String status, String user, String since)
            throws RepositoryException, JobSchedulerException {
        List<JobScheduler> jobList = new ArrayList<JobScheduler>();
        for (JobScheduler job : fetchAllJobsScheduled()) {
            // Client and user must match exactly, while status is compared ignoring case.
            if ((null == client || client.equals(job.getClient()))
                    && (null == status || status.equalsIgnoreCase(job.getJobStatusType()))
                    && (null == user || user.equals(job.getUser()))) {
                jobList.add(job);
            }
        }
        // An unparseable since throws only here, after the other criteria have already been
        // checked.
        return fetchMatchingJobsSince(jobList, since);
    }

    /**
     * Keeps the jobs scheduled at or after since; a null since keeps them all.
     */
    public List<JobScheduler> fetchMatchingJobsSince(List<JobScheduler> jobsToFilter, String since)
            throws RepositoryException, JobSchedulerException {
        // Parsing happens before the loop, so an invalid since throws INVALID_JOB_TIME even when
        // jobsToFilter is empty.
        Date sinceTime = JobSchedulerImpl.parseTime(since);
        List<JobScheduler> jobList = new ArrayList<JobScheduler>();
        for (JobScheduler job : jobsToFilter) {
            // A job scheduled exactly at since is kept, because before(sinceTime) is false; once
            // since is given, jobs with no scheduled time are dropped.
            if (null == sinceTime
                    || (null != job.getScheduledTime() && !job.getScheduledTime().before(sinceTime))) {
                jobList.add(job);
            }
        }
        return jobList;
    }
}
