/*
 * Adds audit-record handling to a Repository, with a cap on how many records are kept. Every query
 * loads all AuditImpl rows through fetchAll, sorts them by id and filters them in memory, so each
 * call reads the whole table. The cap lives in one AuditMaxRecordImpl row. storeMaxRecord must
 * create that row before store can run, because store reads the cap first and getMaxRecord throws
 * when the row is missing.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.Audit;
import oracle.gridhome.repository18.AuditException;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Every call goes to the repository set last by the constructor or update. Lists come back
 * ordered by record ID, that is from the oldest record to the newest.
 */
public class AuditFactoryImpl {
    /**
     * The record limit that storeMaxRecord stores when none is stored yet.
     */
    public static final int DEFAULT_MAX_RECORD = 50000;

    private Repository m_rep;

    public AuditFactoryImpl(Repository rep) {
        m_rep = rep;
    }

    public void update(Repository rep) {
        m_rep = rep;
    }

    /**
     * A null or whitespace-only internal ID is refused; the record is built around it, and
     * fetchInternalID later searches by it.
     */
    public Audit buildAudit(String internalID) throws AuditException {
        if (null == internalID || internalID.trim().length() == 0) {
            throw new AuditException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildAudit-error_1");
        }
        return new AuditImpl(internalID);
    }

    /**
     * The limit is read before the record is stored; afterwards the oldest records past the limit
     * are deleted.
     */
    public void store(Audit audit) throws AuditException, RepositoryException, EntityAlreadyExistsException {
        // Because the cap is read first, a missing cap row makes store fail with AuditException
        // before anything is written.
        int max = getMaxRecord();
        Trace.out("Persisting audit record ...");
        m_rep.store(audit);
        Trace.out("Audit record persisted: " + audit.getId());
        // The count is taken after storing, so it includes the new record. With a cap of 3 and 4
        // rows, count - max is 1, and the one record with the lowest id is deleted.
        long count = m_rep.countRows("AuditImpl");
        if (count > max) {
            // The list being looped over is built in memory before the first delete, so deleting
            // rows does not change it.
            for (Audit old : fetchByNumberOfRecords((int) (count - max), true)) {
                m_rep.delete(old);
            }
        }
    }

    public List<Audit> fetchAll() throws AuditException, RepositoryException {
        List<Audit> auditList = new ArrayList<Audit>();
        for (Object obj : m_rep.fetchAll("AuditImpl")) {
            auditList.add((Audit) obj);
        }
        // Sorting by id gives every caller the oldest-first order that the trimming in store and
        // fetchByNumberOfRecords depend on.
        auditList.sort(Comparator.comparingInt(Audit::getId));
        return auditList;
    }

    public Audit fetch(int recordId) throws AuditException, RepositoryException, EntityNotExistsException {
        try {
            return (Audit) m_rep.fetch(AuditImpl.class, recordId);
        } catch (EntityNotExistsException enee) {
            // Rethrown with NO_SUCH_AUDIT_RECORD and the id as text, so the message names the
            // missing record; the original exception is kept as the cause.
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_AUDIT_RECORD, String.valueOf(recordId));
        }
    }

    public Audit fetchInternalID(String internalID) throws AuditException, RepositoryException,
            EntityNotExistsException {
        // A linear scan in id order, so when two records share an internal ID the older one wins.
        // If nothing matches, the method throws rather than returning null.
        for (Audit audit : fetchAll()) {
            if (internalID.equals(((AuditImpl) audit).getInternalID())) {
                return audit;
            }
        }
        throw new EntityNotExistsException(PrGrMsgID.NO_SUCH_AUDIT_RECORD, internalID);
    }

    public List<Audit> fetchByOperation(String operation) throws AuditException, RepositoryException {
        return filter(fetchAll(), audit -> operation.equals(audit.getOperation()));
    }

    public List<Audit> fetchByEntity(String entity) throws AuditException, RepositoryException {
        return filter(fetchAll(), audit -> entity.equals(audit.getEntity()));
    }

    public List<Audit> fetchByOperationEntity(String operation, String entity)
            throws AuditException, RepositoryException {
        // The operation matches are filtered again by entity, so a record is returned only when
        // both fields equal the arguments.
        return filter(fetchByOperation(operation), audit -> entity.equals(audit.getEntity()));
    }

    public List<Audit> fetchByUser(String user, String client) throws AuditException, RepositoryException {
        // The client matches are narrowed to the user, so both user and client must equal the
        // arguments.
        return filter(fetchByClient(client), audit -> user.equals(audit.getUser()));
    }

    public List<Audit> fetchByClient(String client) throws AuditException, RepositoryException {
        return filter(fetchAll(), audit -> client.equals(audit.getClient()));
    }

    /**
     * Records whose end date lies within the range, both ends included.
     */
    public List<Audit> fetchByDate(Date from, Date to) throws AuditException, RepositoryException {
        // Records with no end date never match. Because the test uses not-before and not-after, a
        // record that ends exactly at from or at to is included.
        return filter(fetchAll(), audit -> null != audit.getDateEnd() && !audit.getDateEnd().before(from)
                && !audit.getDateEnd().after(to));
    }

    /**
     * Records that ended before the date when queryBeforeDate is true, else at or after it.
     */
    public List<Audit> fetchByDate(Date date, boolean queryBeforeDate) throws AuditException, RepositoryException {
        // A record that ends exactly at date is not before it, so it is returned only when
        // queryBeforeDate is false.
        return filter(fetchAll(), audit -> null != audit.getDateEnd()
                && audit.getDateEnd().before(date) == queryBeforeDate);
    }

    /**
     * The records that keep accepts, in their order.
     */
    private static List<Audit> filter(List<Audit> records, Predicate<Audit> keep) {
        List<Audit> auditList = new ArrayList<Audit>();
        for (Audit audit : records) {
            if (keep.test(audit)) {
                auditList.add(audit);
            }
        }
        return auditList;
    }

    /**
     * The oldest numberOfRecords records when queryFirst is true, else the newest.
     */
    public List<Audit> fetchByNumberOfRecords(int numberOfRecords, boolean queryFirst)
            throws AuditException, RepositoryException {
        List<Audit> auditList = fetchAll();
        int size = auditList.size();
        // Clamps the request into 0..size: with 5 records, a request for 8 gives all 5 and a
        // request for -2 gives none.
        int count = Math.max(0, Math.min(numberOfRecords, size));
        // With 5 records and a count of 2, the newest are indexes 3 and 4; the subList is a view
        // of the list fetchAll just built.
        return queryFirst ? auditList.subList(0, count) : auditList.subList(size - count, size);
    }

    public void delete() throws AuditException, RepositoryException {
        // Loads every record first, then deletes them one by one.
        for (Audit audit : fetchAll()) {
            m_rep.delete(audit);
        }
    }

    /**
     * Fetching first makes an unknown id fail with NO_SUCH_AUDIT_RECORD.
     */
    public void delete(int recordId) throws AuditException, RepositoryException, EntityNotExistsException {
        m_rep.delete(fetch(recordId));
    }

    public void delete(Date toDate) throws AuditException, RepositoryException {
        // Only records that ended strictly before toDate are deleted; records ending exactly at
        // toDate, or with no end date, stay.
        for (Audit audit : fetchByDate(toDate, true)) {
            m_rep.delete(audit);
        }
    }

    public void update(Audit audit) throws AuditException, RepositoryException {
        m_rep.update(audit);
    }

    /**
     * Stores the default limit unless a limit is already stored, which is then kept.
     */
    public void storeMaxRecord() throws AuditException, RepositoryException {
        try {
            Trace.out("Storing the maximum number of audit records ...");
            // The row always carries id ROW_ID. If the repository reports that it already exists,
            // the exception is caught and only traced, so a repeat call changes nothing.
            m_rep.store(new AuditMaxRecordImpl(DEFAULT_MAX_RECORD));
        } catch (EntityAlreadyExistsException eaee) {
            Trace.out("Maximum number of audit records already exists in repository");
        }
    }

    public void updateMaxRecord(int limit) throws AuditException, RepositoryException {
        // The new limit replaces the row under ROW_ID. Nothing is trimmed here; a lower limit
        // takes effect only when store next adds a record.
        m_rep.update(new AuditMaxRecordImpl(limit));
    }

    public int getMaxRecord() throws AuditException, RepositoryException {
        try {
            // Reads the single cap row by its fixed id.
            return ((AuditMaxRecordImpl) m_rep.fetch(AuditMaxRecordImpl.class, AuditMaxRecordImpl.ROW_ID))
                    .getMaxRecord();
        } catch (EntityNotExistsException enee) {
            // A missing cap row is reported as an internal AuditException rather than
            // EntityNotExistsException.
            throw new AuditException(enee, PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-getMaxRecord-error_1");
        }
    }
}
