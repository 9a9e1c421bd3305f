package oracle.gridhome.repository18;

import java.util.Date;
import java.util.List;

import oracle.gridhome.impl.repository18.AuditFactoryImpl;

/**
 * Factory that returns an Audit or a list of Audit, helps in fetching from and
 * deleting records in the underlying repository.
 */
public class AuditFactory {
	private static AuditFactory s_instance;
	private AuditFactoryImpl m_factoryImpl;

	private AuditFactory() {

	}

	private AuditFactory(Repository rep) throws AuditException {
		m_factoryImpl = new AuditFactoryImpl(rep);
	}

	/**
	 * Only one factory exists per JVM. A later call does not create a new one; it repoints the
	 * shared impl at the given repository. Holders of an earlier reference then also read and
	 * write through the newest repository.
	 */
	public static AuditFactory getInstance(Repository rep) throws AuditException {
		if (s_instance == null) {
			s_instance = new AuditFactory(rep);
		} else {
			s_instance.update(rep);
		}
		return s_instance;
	}

	/**
	 * Only the impl keeps a repository reference here, so forwarding to it is the whole switch.
	 */
	private void update(Repository rep) {
		m_factoryImpl.update(rep);
	}

	/**
	 * Builds Audit in memory, using the repository given when the AuditFactory
	 * was obtained
	 *
	 * @throws AuditException
	 */
	public Audit buildAudit(String internalID) throws AuditException {
		// The record exists only in memory until it is passed to store.
		return m_factoryImpl.buildAudit(internalID);
	}

	/**
	 * Fetches the list of Audit(s) from the Repository.
	 *
	 * @return List<Audit>
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public List<Audit> fetchAll() throws AuditException, RepositoryException {
		return m_factoryImpl.fetchAll();
	}

	/**
	 * Returns the Audit record with the recordId passed to the method.
	 *
	 * @return Audit
	 * @throws AuditException
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 */
	public Audit fetch(int recordId) throws AuditException, RepositoryException, EntityNotExistsException {
		// Looks up by the numeric record id. Use fetchInternalID for the string id given to
		// buildAudit.
		return m_factoryImpl.fetch(recordId);
	}

	/**
	 * Returns the Audit record with the internalID passed to the method.
	 *
	 * @return Audit
	 * @throws AuditException
	 * @throws RepositoryException
	 * @throws EntityNotExistsException
	 */
	public Audit fetchInternalID(String internalID) throws AuditException, RepositoryException, EntityNotExistsException {
		return m_factoryImpl.fetchInternalID(internalID);
	}

	/**
	 * Returns a list of Audit(s) for a particular operation value passed to the
	 * method.
	 *
	 * @return List<Audit>
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public List<Audit> fetchByOperation(String operation) throws AuditException, RepositoryException {
		return m_factoryImpl.fetchByOperation(operation);
	}

	/**
	 * Returns a list of Audit(s) for a particular Entity value passed to the method.
	 *
	 * @return List<Audit>
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public List<Audit> fetchByEntity(String entity) throws AuditException, RepositoryException {
		return m_factoryImpl.fetchByEntity(entity);
	}

	/**
	 * Returns a list of Audit(s) for a particular operation and entity passed to
	 * the method.
	 *
	 * @return List<Audit>
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public List<Audit> fetchByOperationEntity(String operation, String entity)
			throws AuditException, RepositoryException {
		return m_factoryImpl.fetchByOperationEntity(operation, entity);
	}

	/**
	 * Returns a list of Audit(s) for a particular user and client passed to the
	 * method.
	 *
	 * @return List<Audit>
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public List<Audit> fetchByUser(String user, String client) throws AuditException, RepositoryException {
		return m_factoryImpl.fetchByUser(user, client);
	}

	/**
	 * Returns a list of Audit(s) for a particular client passed to the method.
	 *
	 * @return List<Audit>
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public List<Audit> fetchByClient(String client) throws AuditException, RepositoryException {
		return m_factoryImpl.fetchByClient(client);
	}

	/**
	 * Returns a list of Audit(s) for a particular date range passed to the method.
	 *
	 * @return List<Audit>
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public List<Audit> fetchByDate(Date from, Date to) throws AuditException, RepositoryException {
		return m_factoryImpl.fetchByDate(from, to);
	}

	/**
	 * Returns a list of Audit(s) for a particular date passed to the method
	 * and a Boolean value which will help the factory to know whether to fetch
	 * audit records that have been created before the date passed to the method.
	 *
	 * @return List<Audit>
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public List<Audit> fetchByDate(Date date, boolean queryBeforeDate) throws AuditException, RepositoryException {
		// This is the single-date form, with a flag choosing the side of the date. The two-date
		// overload above takes an explicit range.
		return m_factoryImpl.fetchByDate(date, queryBeforeDate);
	}

	/**
	 * Returns a list of Audit(s) for a maximum number of records fetched, and also
	 * a Boolean value which will help the factory to know whether to fetch the
	 * first number of audit records created.
	 *
	 * @return List<Audit>
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public List<Audit> fetchByNumberOfRecords(int numberOfRecords, boolean queryFirst) throws AuditException, RepositoryException {
		// The count caps the result; the flag picks whether the earliest records are taken.
		return m_factoryImpl.fetchByNumberOfRecords(numberOfRecords, queryFirst);
	}

	/**
	 * Will store Audit into the Repository connection, which is given when audit
	 * Factory obtained
	 *
	 * @param audit
	 * @throws RepositoryException
	 * @throws AuditException
	 * @throws EntityAlreadyExistsException
	 */
	public void store(Audit audit) throws AuditException, RepositoryException, EntityAlreadyExistsException {
		m_factoryImpl.store(audit);
	}

	/**
	 * deletes all audit records in the Repository
	 *
	 * @throws RepositoryException
	 * @throws AuditException
	 */
	public void delete() throws AuditException, RepositoryException {
		// The no-argument overload removes every audit record. The int and Date overloads narrow
		// this to one record or to records before a date.
		m_factoryImpl.delete();
	}

	/**
	 * deletes a particular record from the Repository
	 *
	 * @param recordId
	 * @throws RepositoryException
	 * @throws AuditException
	 * @throws EntityNotExistsException
	 */
	public void delete(int recordId) throws AuditException, RepositoryException, EntityNotExistsException {
		m_factoryImpl.delete(recordId);
	}

	/**
	 * deletes all audit records in the Repository for all entries made before a
	 * particular date
	 *
	 * @param toDate
	 * @throws RepositoryException
	 * @throws AuditException
	 */
	public void delete(Date toDate) throws AuditException, RepositoryException {
		// Removes records made before toDate, not a single record.
		m_factoryImpl.delete(toDate);
	}

	/**
	 * updates a record in the Repository
	 *
	 * @param audit
	 * @throws RepositoryException
	 * @throws AuditException
	 */
	public void update(Audit audit) throws AuditException, RepositoryException {
		// Writes changes to an already stored record; store is for new ones.
		m_factoryImpl.update(audit);
	}

	/**
	 * Stores the maximum number of audit records to be maintained in the database
	 *
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public void storeMaxRecord() throws AuditException, RepositoryException {
		// Stores the record limit without taking a value. updateMaxRecord is the way to set a
		// specific number.
		m_factoryImpl.storeMaxRecord();
	}

	/**
	 * Updates the maximum number of audit records to be maintained in the database
	 *
	 * @param limit
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public void updateMaxRecord(int limit) throws AuditException, RepositoryException {
		// Replaces the stored record limit with the given value.
		m_factoryImpl.updateMaxRecord(limit);
	}

	/**
	 * Fetches the maximum number of audit records to be maintained in the database
	 *
	 * @throws AuditException
	 * @throws RepositoryException
	 */
	public int getMaxRecord() throws AuditException, RepositoryException {
		return m_factoryImpl.getMaxRecord();
	}
}
