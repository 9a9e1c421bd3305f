/*
 * Hands out increasing job ids, backed by JobIdGenerator entities in the repository. getNextJobId
 * reads the last stored generator, increments its current id and writes it back through update. If
 * none is stored, it seeds one from the static starting number. resetNextJobId deletes every
 * generator, so the next call starts again from 1.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.JobIdGenerator;
import oracle.gridhome.repository18.JobIdGeneratorException;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.ops.mgmt.trace.Trace;

/**
 * s_sequenceNumber is static and shared by every factory instance in the JVM; only resetNextJobId
 * changes it.
 */
public class JobIdGeneratorFactoryImpl {
    private Repository m_rep;
    private static int s_sequenceNumber = 1;

    public JobIdGeneratorFactoryImpl(Repository rep) {
        m_rep = rep;
    }

    public void update(Repository rep) {
        m_rep = rep;
    }

    /**
     * Zero and negative ids are rejected; getNextJobId always passes s_sequenceNumber here, which
     * is at least 1.
     */
    public JobIdGenerator buildJobIdGenerator(int id) throws JobIdGeneratorException {
        if (id <= 0) {
            throw new JobIdGeneratorException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildJobIdGenerator-error_1");
        }

        return new JobIdGeneratorImpl(id);
    }

    public void storeJobIdGenerator(JobIdGenerator jobIdGenerator) throws RepositoryException,
            EntityAlreadyExistsException {
        try {
            Trace.out("Persisting JobIdGenerator..." + jobIdGenerator.getId());
            m_rep.store(jobIdGenerator);
            Trace.out("JobIdGenerator persisted.");
        } catch (EntityAlreadyExistsException eaee) {
            throw new EntityAlreadyExistsException(eaee, PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                    "GHRepos-JobIdGeneratorFactory-storeJobIdGenerator-error_1");
        }
    }

    public JobIdGenerator fetchJobIdGenerator(int id) throws RepositoryException, EntityNotExistsException {
        return (JobIdGenerator) m_rep.fetch(JobIdGeneratorImpl.class, id);
    }

    public JobIdGenerator updateJobIdGenerator(JobIdGenerator jobIdGen) throws RepositoryException {
        return (JobIdGenerator) m_rep.update(jobIdGen);
    }

    public void deleteJobIdGenerator(int id) throws RepositoryException, EntityNotExistsException {
        JobIdGenerator jobIdGenerator = fetchJobIdGenerator(id);
        deleteJobIdGenerator(jobIdGenerator);
    }

    public void deleteJobIdGenerator(JobIdGenerator jobIdGenerator) throws RepositoryException {
        m_rep.delete(jobIdGenerator);
    }

    public List<JobIdGenerator> fetchAllJobIdGenerators() throws RepositoryException {
        List<Object> oList = m_rep.fetchAll("JobIdGeneratorImpl");
        List<JobIdGenerator> jobIdGenList = new ArrayList<JobIdGenerator>(oList.size());
        for (Object obj : oList) {
            jobIdGenList.add((JobIdGenerator) obj);
        }
        return jobIdGenList;
    }


    /**
     * Deletes each stored generator one at a time, then resets the shared counter, so the next
     * getNextJobId seeds a new generator and returns 1.
     */
    public void resetNextJobId() throws RepositoryException {
        List<Object> oList = m_rep.fetchAll("JobIdGeneratorImpl");
        for (Object obj : oList) {
            deleteJobIdGenerator((JobIdGenerator) obj);
        }
        s_sequenceNumber = 1;
    }

    /**
     * Uses the last generator returned by fetchAll. With none stored, it persists a new one
     * through update at s_sequenceNumber and returns that value. Otherwise it increments the
     * stored id and writes it back: stored 41 returns 42 and stores 42.
     */
    public int getNextJobId() throws JobIdGeneratorException, RepositoryException {
        List<JobIdGenerator> jobIdGens = fetchAllJobIdGenerators();
        JobIdGenerator jobIdGen = null;
        // A null or empty result both lead to the seeding branch below.
        if (jobIdGens != null && !jobIdGens.isEmpty()) {
            jobIdGen = jobIdGens.get(jobIdGens.size() - 1);
        }
        if (jobIdGen == null) {
            // The seeded generator's key and current id are both s_sequenceNumber, so the first id
            // handed out after a reset is 1.
            jobIdGen = buildJobIdGenerator(s_sequenceNumber);
            jobIdGen.setCurrentJobId(s_sequenceNumber);
            updateJobIdGenerator(jobIdGen);
            return s_sequenceNumber;
        }

        int currentJobId = jobIdGen.getCurrentJobId();
        Trace.out("Current job id in repository : " + currentJobId);
        // Increment, write back and return happen as separate steps with no lock in this class, so
        // two concurrent callers can read the same current id.
        currentJobId++;
        jobIdGen.setCurrentJobId(currentJobId);
        updateJobIdGenerator(jobIdGen);
        Trace.out("Next job id in repository : " + currentJobId);
        return currentJobId;
    }

}
