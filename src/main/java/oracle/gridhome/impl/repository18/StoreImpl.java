/*
 * Base class for persisted entities: its columns are added to each subclass's table. The version
 * is held as text and parsed on read, next to the creator and creation time. The stored flag
 * changes only through setStored.
 */
package oracle.gridhome.impl.repository18;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import oracle.gridhome.repository18.Store;
import oracle.gridhome.repository18.StoreException;
import oracle.ops.mgmt.cluster.Version;

/**
 * Mapped superclass of every entity: the version (as text), creator and creation time are
 * persisted with each row; the stored flag is not.
 */
@MappedSuperclass
public abstract class StoreImpl implements Store
{
    @Basic
    @Column(name = "STOREVERSION")
    private String m_version;

    @Basic
    @Column(name = "CREATOR")
    private String m_creator;

    /**
     * Saved as a timestamp, date and time together.
     */
    @Basic
    @Column(name = "CREATIONTIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date m_creationTime;

    /**
     * Not saved, so an object read from the database starts with false unless setStored is called.
     */
    @Transient
    private boolean m_stored = false;

    public Version getVersion() throws StoreException
    {
        // Parsed from the text on every call; null when no version was set.
        return (null == m_version) ? null : Version.getVersion(m_version);
    }

    public void setVersion(Version version)
    {
        // null clears the version.
        m_version = (null == version) ? null : version.toString();
    }

    public String getCreator()
    {
        return m_creator;
    }

    public void setCreator(String creator)
    {
        m_creator = creator;
    }

    public void setCreationTime(Date crtTime)
    {
        m_creationTime = crtTime;
    }

    public Date getCreationTime()
    {
        return m_creationTime;
    }

    public void setStored(boolean stored)
    {
        m_stored = stored;
    }

    public boolean isStored()
    {
        return m_stored;
    }
}
