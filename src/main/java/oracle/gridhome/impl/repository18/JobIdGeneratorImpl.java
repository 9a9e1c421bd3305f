/*
 * Maps one row of the JOBIDGENERATOR table to an object with an integer key and a current job id,
 * which the job id factory reads and writes through the getters and setters.
 */
package oracle.gridhome.impl.repository18;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import oracle.gridhome.repository18.JobIdGenerator;
import oracle.gridhome.repository18.JobIdGeneratorException;

/**
 * One row per generator, keyed by its id, holding the last job id handed out.
 */
@Entity
@Table(name = "JOBIDGENERATOR")
public class JobIdGeneratorImpl extends StoreImpl implements JobIdGenerator
{
    /**
     * Primary key of the row, so each id names one generator.
     */
    @Id
    @Column(name = "ID")
    private int m_id;

    @Basic
    @Column(name = "CURRENTJOBID")
    private int m_currentJobId;

    /**
     * No-argument constructor used by the persistence provider when it loads a row.
     */
    public JobIdGeneratorImpl()
    {
    }

    public JobIdGeneratorImpl(int id)
    {
        m_id = id;
    }

    public void setId(int id) throws JobIdGeneratorException
    {
        m_id = id;
    }

    public int getId()
    {
        return m_id;
    }

    public void setCurrentJobId(int currentJobId) throws JobIdGeneratorException
    {
        m_currentJobId = currentJobId;
    }

    public int getCurrentJobId()
    {
        return m_currentJobId;
    }

    public String toString()
    {
        // Only the id is shown, not the current job id.
        return String.valueOf(m_id);
    }
}
