package oracle.gridhome.repository18;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

import oracle.gridhome.impl.repository18.JobSchedulerFactoryImpl;

/**
 * Factory class for managing job scheduled actions and associated actions.
 * <b>Use
 * <code>getInstance(Repository)</code> to build an instance of this factory,
 * with the repository specified as input argument. It will build the singleton
 * or return the existing one.</b>
 * 
 */
public class JobSchedulerFactory
{
	/**
	 * Shared instance, created by the first getInstance call; no code in this class clears it.
	 */
	private static JobSchedulerFactory s_instance;

	/**
	 * Every public method delegates to this object; update repoints it to a new repository rather
	 * than replacing it.
	 */
	private JobSchedulerFactoryImpl m_factoryImpl;

	/**
	 * Private so that getInstance is the only way to obtain a factory.
	 */
	private JobSchedulerFactory(Repository rep)
	{
		m_factoryImpl = new JobSchedulerFactoryImpl(rep);
	}

	/**
	 * Build a new Job object with the given id
	 * 
	 * @param jobId
	 * @return JobScheduler object
	 * @throws JobSchedulerException
	 */
    public JobScheduler buildJob(int jobId) throws JobSchedulerException
	{
		return m_factoryImpl.buildJob(jobId);
	}

	/**
	 * If the singleton has not been built before, then <code>rep</code> will be
	 * used for creating it. Otherwise, the associated repository will be
	 * updated with the specified input argument, and the already built
	 * singleton will be returned.
	 */
	public static JobSchedulerFactory getInstance(Repository rep)
	{
		// Later calls do not build a new factory. They switch the existing one to rep, so every
		// earlier holder of the instance now works against the repository passed in last.
		if (s_instance == null)
		{
			s_instance = new JobSchedulerFactory(rep);
		}
		else
		{
			s_instance.update(rep);
		}
		return s_instance;
	}

	private void update(Repository rep)
	{
		// Only the delegate is repointed; the factory object itself stays the same.
		m_factoryImpl.update(rep);
	}

	/**
	 * Persist a new JobScheduler record into the repository. The new record is
	 * represented by <code>jobSchedulerObj</code> and should have a unique
	 * identifier;
	 * otherwise, a
	 * {@link oracle.gridhome.repository18.EntityAlreadyExistsException} is
	 * thrown.
	 * 
	 * @param JobScheduler to be persisted.
	 * @throws RepositoryException
	 * @throws EntityAlreadyExistsException
	 */
	public void storeJob(JobScheduler jobSchedulerObj)
			throws RepositoryException, EntityAlreadyExistsException
	{
		m_factoryImpl.storeJob(jobSchedulerObj);
	}

	/**
	 * Fetch the information stored in the JobSched record identified by
	 * <code>jobId</code> as unique identifier.
	 * 
	 * @param jobId - Job Id
	 * @return JobScheduler object
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 */
	public JobScheduler fetchJob(int jobId) throws RepositoryException,
			EntityNotExistsException
	{
		return m_factoryImpl.fetchJob(jobId);
	}

	/**
	 * Fetch the information stored in the JobSched record identified by
	 * <code>jobId</code> as unique identifier.
	 * 
	 * @param jobId - Job Id
	 * @return JobScheduler object
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 */
	public JobScheduler fetchJob(String jobId) throws RepositoryException,
			EntityNotExistsException
	{
		// The text is parsed as a decimal int: "42" gives job 42, while " 42", "4.2", null or
		// "2147483648" throw NumberFormatException before the repository is reached.
		return m_factoryImpl.fetchJob(Integer.valueOf(jobId));
	}

	/**
	 * Delete the information stored in the JobSched record identified by
	 * <code>jobId</code>.
	 * 
	 * @param jobId - Job Id
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 */
	public void deleteJob(int jobId) throws RepositoryException,
			EntityNotExistsException
	{
		m_factoryImpl.deleteJob(jobId);
	}

	/**
	 * Delete the information stored in the JobSched record identified by
	 * <code>jobId</code>.
	 * 
	 * @param jobId String representing the job id
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 */
	public void deleteJob(String jobId) throws RepositoryException,
			EntityNotExistsException
	{
		// Parsed the same way as fetchJob(String), so a non-numeric id throws
		// NumberFormatException, not EntityNotExistsException.
		m_factoryImpl.deleteJob(Integer.valueOf(jobId));
	}

	/**
	 * Delete the information stored in the JobSched record for
	 * <code>JobScheduler</code> Object representing the Job to be deleted.
	 * 
	 * @param JobScheduler Job object to be deleted
	 * @throws RepositoryException
	 */
	public void deleteJob(JobScheduler jobScheduler) throws RepositoryException
	{
		m_factoryImpl.deleteJob(jobScheduler);
	}

	/**
	 * Delete from persistence all the Job Records passed in as list.
	 * 
	 * @param jobsToDelete
	 * @throws RepositoryException
	 */
	public void deleteJobs(List<JobScheduler> jobsToDelete)
			throws RepositoryException
	{
		m_factoryImpl.deleteJobs(jobsToDelete);
	}

	/**
	 * Save the information stored in <code>JobScheduler</code> to the
	 * repository.
	 * 
	 * @param JobScheduler object
	 * @throws RepositoryException
	 */
	public void updateJob(JobScheduler jobScheduler) throws RepositoryException
	{
		// This is also the call that persists changes made through enableExecution or
		// disableExecution.
		m_factoryImpl.updateJob(jobScheduler);
	}

	/**
	 * For internal use of generating the next Job Id in sequence
	 * 
	 * @throws RepositoryException
	 * @throws JobIdGeneratorException
	 */
	public int getNextJobId() throws RepositoryException, JobIdGeneratorException
	{
		return m_factoryImpl.getNextJobId();
	}

	/**
	 * For internal use only. Do not invoke from outside unless absolutely
	 * required. Resets the job id sequence generator.
	 * 
	 * @throws RepositoryException
	 */
	public void resetNextJobId() throws RepositoryException
	{
		m_factoryImpl.resetNextJobId();
	}

	/**
	 * Will return list of scheduled jobs.
	 * 
	 * @throws RepositoryException
	 */
	public List<JobScheduler> fetchAllJobsScheduled()
			throws RepositoryException
	{
		return m_factoryImpl.fetchAllJobsScheduled();
	}

	/**
	 * Will return list of jobs started by the named user.
	 * 
	 * @throws RepositoryException
	 */
	public List<JobScheduler> fetchJobsByUser(String userName)
			throws RepositoryException
	{
		return m_factoryImpl.fetchJobsByUser(userName);
	}

	/**
	 * Will return list of jobs ready to be executed.
	 * 
	 * @throws RepositoryException
	 */

	public List<JobScheduler> fetchJobsReadyToBeExecuted()
			throws JobSchedulerException, RepositoryException
	{
		// Unlike most fetches here, this may also throw JobSchedulerException, which callers must
		// handle as well.
		return m_factoryImpl.fetchJobsReadyToBeExecuted();
	}

	/**
	 * Will return list of jobs owned by the named user.
	 * 
	 * @throws RepositoryException
	 */
	public List<JobScheduler> fetchJobsByOwner(String userName)
			throws RepositoryException
	{
		return m_factoryImpl.fetchJobsByOwner(userName);
	}

	/**
	 * Will return list of jobs started by named client
	 * 
	 * @throws RepositoryException
	 */
	public List<JobScheduler> fetchJobsByClient(String clientName)
			throws RepositoryException
	{
		return m_factoryImpl.fetchJobsByClient(clientName);
	}

	/** Will return a list of jobs that match the REST user name */
	public List<JobScheduler> fetchJobsByRestUser(String restUser)
			throws RepositoryException
	{
		return m_factoryImpl.fetchJobsByRestUser(restUser);
	}

	/**
	 * Will return an arraylist of <JobScheduler> jobs which match
	 * <JobStatusType>
	 */
	public List<JobScheduler> fetchJobsByStatus(JobStatusType jobStatus)
			throws RepositoryException
	{
		return m_factoryImpl.fetchJobsByStatus(jobStatus);
	}

	/**
	 * Will return a list of <JobScheduler> jobs which match <JobStatusType>.
	 * The given list of jobs is not consulted; all jobs with the status are
	 * fetched.
	 */
	public List<JobScheduler> fetchJobsByStatus(List<JobScheduler> jobArray, JobStatusType jobStatus)
        throws RepositoryException
	{
		return m_factoryImpl.fetchJobsByStatus(jobStatus);
	}

	/**
	 * Method to fetch a Queue of all the jobs ready to be executed.
	 */
	public PriorityQueue<JobScheduler> fetchReadyToExecuteJobsQueue()
			throws JobSchedulerException, RepositoryException
	{
		// Iterating a PriorityQueue does not follow priority order; use poll or peek to take jobs
		// in queue order.
		return m_factoryImpl.fetchReadyToExecuteJobsQueue();
	}

	/**
	 * Method to fetch the current job Status from the job id
	 * 
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 */
	public String fetchJobStatus(int jobId) throws RepositoryException,
			EntityNotExistsException
	{
		return m_factoryImpl.fetchJobStatus(jobId);
	}

	/**
	 * Method to fetch the job arguments from the job id
	 * 
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 */
	public String fetchJobArgs(int jobId) throws RepositoryException,
			EntityNotExistsException
	{
		return m_factoryImpl.fetchJobArgs(jobId);
	}

	/**
	 * Method to fetch the job parameters from the job id
	 * 
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 */
	public String fetchJobParams(int jobId) throws RepositoryException,
			EntityNotExistsException
	{
		return m_factoryImpl.fetchJobParams(jobId);
	}

	/**
	 * Method to fetch the job container type
	 * 
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 */
	public String fetchJobContainerType(int jobId)
			throws RepositoryException, EntityNotExistsException
	{
		return m_factoryImpl.fetchJobContainerType(jobId);
	}

	/**
	 * Given a job id, returns the sub jobs (if any) belonging to this job.
	 */
	public List<JobScheduler> fetchSubJobsByParentID(int parentJobId)
			throws RepositoryException
	{
		return m_factoryImpl.fetchSubJobsByParentID(parentJobId);
	}

	/**
	 * Given a sub job id, returns the parent job (if any) of this job.
	 */

	public JobScheduler fetchParentJobBySubJobId(int subJobId) throws RepositoryException,EntityNotExistsException
	{
		return m_factoryImpl.fetchParentJobBySubJobId(subJobId);
	}

	/**
	 * Given a job id, returns the sub jobs (if any) belonging to this job.
	 */
	public List<JobScheduler> fetchSubJobsByParentID(String parentJobId)
			throws RepositoryException
	{
		// The string is parsed as in fetchJob(String); "abc" throws NumberFormatException rather
		// than returning an empty list.
		return m_factoryImpl.fetchSubJobsByParentID(Integer.valueOf(parentJobId));
	}

	/**
	 * Returns the JobScheduler instances having the given key-value pairs in
	 * the KeyValueList attribute.
	 * 
	 * @param keyValuePairs Strings in the format "key:value".
	 * 
	 * @return the JobScheduler instances corresponding to the key-value pairs.
	 * 
	 * @throws RepositoryException
	 */
	public List<JobScheduler> fetchJobsByAttributes(
			ArrayList<String> keyValuePairs) throws RepositoryException
	{
		return m_factoryImpl.fetchJobsByAttributes(keyValuePairs);
	}

	/**
	 * Returns the ids of the JobScheduler instances having the given key-value
	 * pairs in the KeyValueList attribute.
	 * 
	 * @param keyValuePairs Strings in the format "key:value".
	 * @return the JobScheduler ids corresponding to the key-value pairs.
	 * 
	 * @throws RepositoryException
	 */
	public String[] fetchJobIdsByAttributes(ArrayList<String> keyValuePairs)
			throws RepositoryException
	{
		return m_factoryImpl.fetchJobIdsByAttributes(keyValuePairs);
	}

	/**
	 * Returns the ids of the JobScheduler instances having the given key-value
	 * pairs in the KeyValueList attribute.
	 * 
	 * @param keyValuePairs Strings in the format "key:value"
	 * 
	 * @return the JobScheduler Ids corresponding to the key-value pairs.
	 * 
	 * @throws RepositoryException
	 */
	public String[] fetchJobIdsByAttributes(String[] keyValuePairs)
			throws RepositoryException
	{
		return m_factoryImpl.fetchJobIdsByAttributes(keyValuePairs);
	}

	/**
	 * Returns the JobScheduler instances having the given key-value pairs in
	 * the KeyValueList attribute.
	 * 
	 * @param keyValuePairs Strings in the format "key:value".
	 * 
	 * @return the JobScheduler instances corresponding to the key-value pairs.
	 * 
	 * @throws RepositoryException
	 */
	public List<JobScheduler> fetchJobsByAttributes(String[] keyValuePairs)
			throws RepositoryException
	{
		return m_factoryImpl.fetchJobsByAttributes(keyValuePairs);
	}

	/**
	 * Method to fetch the jobs matching client, status, user and since.
	 * 
	 * @throws RepositoryException
	 */
	public List<JobScheduler> fetchMatchingJobs(String client,
			String status, String user, String since)
			throws RepositoryException, JobSchedulerException
	{
		// Like fetchMatchingJobsSince, this may throw JobSchedulerException as well as
		// RepositoryException.
		return m_factoryImpl.fetchMatchingJobs(client, status, user, since);
	}

	/**
	 * For the given jobs, fetch the jobs that have matching since condition
	 * 
	 * @param jobsToFilter List of jobs to be filtered
	 * @param since condition for filtering
	 * @return List of filtered Jobs
	 * @throws RepositoryException
	 * @throws JobSchedulerException
	 */
	public List<JobScheduler> fetchMatchingJobsSince(List<JobScheduler> jobsToFilter,
			String since) throws RepositoryException, JobSchedulerException
	{
		return m_factoryImpl.fetchMatchingJobsSince(jobsToFilter, since);
	}
}
