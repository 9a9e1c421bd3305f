package oracle.gridhome.repository18;

import oracle.gridhome.impl.repository18.ACEFactoryImpl;

/**
 * Factory that builds a ACE, also that is the only way to store a ACE into the
 * repository.
 *
 */
public class ACEFactory {
	private static ACEFactory s_instance;
	private ACEFactoryImpl m_factoryImpl;
	private Repository m_rep;

	private ACEFactory() {

	}

	private ACEFactory(Repository rep) throws ACEException {
		m_rep = rep;
		m_factoryImpl = new ACEFactoryImpl(rep);
	}

	/**
	 * Only one factory exists per JVM. A later call builds nothing new; it repoints the existing
	 * factory and its impl at the given repository. Every caller holding the shared instance then
	 * works against the newest repository.
	 */
	public static ACEFactory getInstance(Repository rep) throws ACEException {
		if(s_instance == null) {
			s_instance =  new ACEFactory(rep);
		} else {
			s_instance.update(rep);
		}
		return s_instance;
	}

	/**
	 * Both the field and the impl must be moved together. If only one moved, builds and stores
	 * would target different repositories.
	 */
	private void update(Repository rep) {
		m_rep = rep;
		m_factoryImpl.update(rep);
	}

	/**
	 * Builds ACE in memory, using the repository given when the ACEFactory
	 * was obtained
	 * @param name
	 * @return
	 * @throws ACEException
	 */
	public ACE buildACE(String name) throws ACEException {
		return m_factoryImpl.buildACE(name);
	}

	/**
	 * Will store ACE into the Repository connection, which is given when
	 * ACEFactory obtained
	 *
	 * @param ace
	 * @throws RepositoryException
	 * @throws ACEException
	 * @throws EntityAlreadyExistsException
	 */
	public void storeACE(ACE ace) throws ACEException, RepositoryException, EntityAlreadyExistsException {
		m_factoryImpl.storeACE(ace);
	}

    /**
     * Will delete a ACE from the Repository connection, which is given when
     * ACEFactory obtained
     *
     * @param ace
     * @throws ACEException
     * @throws RepositoryException
     * @throws EntityNotExistsException
     */
    public void deleteACE(ACE ace) throws ACEException, RepositoryException, EntityNotExistsException {
        m_factoryImpl.deleteACE(ace);
    }
}
