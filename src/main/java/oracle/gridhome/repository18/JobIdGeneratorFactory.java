/*
 * Shared entry point for job id generator records, forwarding building, storing, fetching,
 * updating, deleting, resetting and next-id requests to JobIdGeneratorFactoryImpl. getInstance
 * builds the single instance on first call and later only rebinds its impl to the repository
 * passed, so the newest repository applies to all callers.
 */
package oracle.gridhome.repository18;

import java.util.List;

import oracle.gridhome.impl.repository18.JobIdGeneratorFactoryImpl;

public class JobIdGeneratorFactory {	
	private static JobIdGeneratorFactory s_instance;
	private JobIdGeneratorFactoryImpl m_factoryImpl; 
	
	// private constructor, creates JobIdGeneratorFactoryImpl object
	private JobIdGeneratorFactory(Repository rep) {
		// The only constructor is private, so getInstance is the only way to obtain the factory.
		m_factoryImpl = new JobIdGeneratorFactoryImpl(rep);
	}
		
	//default build object 
	public JobIdGenerator buildJobIdGenerator(int id) throws JobIdGeneratorException{
		return m_factoryImpl.buildJobIdGenerator(id);
	}

	// returns a singleton Object
	public static JobIdGeneratorFactory getInstance(Repository rep) {
		if (s_instance == null) {
			s_instance = new JobIdGeneratorFactory(rep);
		} else {
			s_instance.update(rep);
		}
		return s_instance;
	}
	
	/**
	 * Unlike ImageSeriesFactory there is no repository field here, so the impl alone holds the
	 * repository.
	 */
	private void update(Repository rep) {
		m_factoryImpl.update(rep);
	}
	
	// stores the job id generator to the repository
	public void storeJobIdGenerator(JobIdGenerator jobIdGeneratorObj) throws RepositoryException, EntityAlreadyExistsException
	{
		m_factoryImpl.storeJobIdGenerator(jobIdGeneratorObj);
	}

	public JobIdGenerator fetchJobIdGenerator(int id) 
			throws RepositoryException, EntityNotExistsException{		
		return m_factoryImpl.fetchJobIdGenerator(id);
	}	

	public void deleteJobIdGenerator(int jobId) 
			throws RepositoryException, EntityNotExistsException
	{
		m_factoryImpl.deleteJobIdGenerator(jobId);
	}

	public void deleteJobIdGenerator(JobIdGenerator jobIdGenerator) throws RepositoryException {
		m_factoryImpl.deleteJobIdGenerator(jobIdGenerator);
	}
	
	public List<JobIdGenerator> fetchAllJobIdGenerators() throws RepositoryException {
		return m_factoryImpl.fetchAllJobIdGenerators();
	}
	
	public void resetNextJobId() throws RepositoryException {
		m_factoryImpl.resetNextJobId();
	}
	
	public void updateJobIdGenerator(JobIdGenerator jobIdGenerator) 
			throws RepositoryException {
		m_factoryImpl.updateJobIdGenerator(jobIdGenerator);
	}
	
	/**
	 * Delegates to the impl; getting the next id may fail with JobIdGeneratorException as well as
	 * RepositoryException.
	 */
	public int getNextJobId()
			throws JobIdGeneratorException, RepositoryException {
		return m_factoryImpl.getNextJobId();
	}
	
}
