/*
 * Keeps the audit cap in the row whose ID is always ROW_ID; AuditFactoryImpl fetches and updates
 * only that row.
 */
package oracle.gridhome.impl.repository18;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * JPA entity for table GHAUDITMAXRECORD: a single row, under a fixed id, holding the maximum
 * number of audit records kept in the repository.
 */
@Entity
@Table(name = "GHAUDITMAXRECORD")
public class AuditMaxRecordImpl extends StoreImpl
{
    /**
     * The key AuditFactoryImpl fetches by. Every instance carries it, so an update replaces the
     * existing row rather than adding a second one.
     */
    static final int ROW_ID = 1;

    @Id
    @Column(name = "ID")
    private int m_id = ROW_ID;

    @Basic
    @Column(name = "MAX_RECORD")
    private int m_maxRecord;

    public AuditMaxRecordImpl() {
    }

    public AuditMaxRecordImpl(int maxRecord) {
        m_maxRecord = maxRecord;
    }

    public int getMaxRecord() {
        return m_maxRecord;
    }
}
