package oracle.gridhome.repository18;

import java.util.List;

import oracle.gridhome.impl.repository18.HolderFactoryImpl;

/**
 * Factory that builds a Holder
 *
 */
public class HolderFactory
{
    private static HolderFactory s_instance;
    private HolderFactoryImpl m_factoryImpl;

    private Repository m_rep;

    private HolderFactory()
    {

    }

    private HolderFactory(Repository rep)
      throws HolderException
    {
        m_rep = rep;
        m_factoryImpl = new HolderFactoryImpl(rep);
    }

    /**
     * Get the instance of HolderFactory.
     *
     * @param rep The Repository Instance
     * @return HolderFactory HolderFactory Instance.
     * @throws HolderException
     */
    public static HolderFactory getInstance(Repository rep)
      throws HolderException
    {
       // Only one factory exists per JVM. A later call repoints the shared instance and its impl
       // at the given repository instead of creating a new factory.
       if(s_instance == null) {
          s_instance =  new HolderFactory(rep);
       } else {
          s_instance.update(rep);
       }
        return s_instance;
    }

    /**
     * Field and impl are moved together so every later call uses the same repository.
     */
    private void update(Repository rep)
    {
        m_rep = rep;
        m_factoryImpl.update(rep);
    }

    /**
     * Builds Holder in memory, using the repository given when the
     * HolderFactory was obtained
     *
     * @param name The name of the Holder
     * @return Holder The Holder interface instance.
     * @throws HolderException
     */
    public Holder buildHolder(HolderType name)
      throws HolderException
    {
		// The holder exists only in memory until it is passed to storeHolder.
		return m_factoryImpl.buildHolder(name);
    }

    /**
     * Will store Holder into the Repository connection, which is given when
     * HolderFactory obtained
     *
     * @param hld The Holder interface instance.
     * @throws HolderException
     * @throws RepositoryException
     * @throws EntityAlreadyExistsException
     */
	public void storeHolder(Holder hld)
	  throws HolderException, RepositoryException, EntityAlreadyExistsException
	{
		m_factoryImpl.storeHolder(hld);
	}

    /**
     * Fetches the Holder from the repository.
     *
     * @param holderName The HolderType Instance.
     * @return Holder The Holder interface instance.
     * @throws HolderException
     * @throws RepositoryException
     * @throws EntityNotExistsException
     */
	public Holder fetchHolder (HolderType holderName)
	  throws HolderException, RepositoryException, EntityNotExistsException
	{
        // Holders are looked up by HolderType, and deleteHolder takes the same key.
        return m_factoryImpl.fetchHolder(holderName);
	}

    /**
     *
     * Deletes the Holder from the repository.
     *
     * @param holderName The HolderType Instance.
     * @throws HolderException
     * @throws RepositoryException
     * @throws EntityNotExistsException
     */
    public void deleteHolder (HolderType holderName)
      throws HolderException, RepositoryException, EntityNotExistsException
    {
        m_factoryImpl.deleteHolder(holderName);
    }

    /**
     * Update the Holder in the repository.
     *
     * @param holder The Holder interface instance.
     * @throws HolderException
     * @throws RepositoryException
     */
    public void updateHolder(Holder holder)
      throws HolderException, RepositoryException
    {
        // Writes changes to an existing holder; storeHolder is for new ones.
        m_factoryImpl.updateHolder(holder);
    }

    /**
     * Get the list of all Holder(s) from the repository.
     *
     * @return List<Holder> The List of Holder(s).
     * @throws HolderException
     * @throws RepositoryException
     */
    public List<Holder> fetchAllHolders()
      throws HolderException, RepositoryException
    {
        return m_factoryImpl.fetchAllHolders();
    }

    /**
     * Stores the built-in Holder(s) into the repository.
     *
     * @throws HolderException
     * @throws ACEException
     * @throws RoleException
     * @throws RepositoryException
     */
	public void storeBuiltInHolders() throws HolderException, ACEException,
		RoleException, RepositoryException
	{
		// The ACEException and RoleException in the signature are passed up from the impl along
		// with holder and repository failures.
		m_factoryImpl.storeBuiltInHolders();
	}
}
