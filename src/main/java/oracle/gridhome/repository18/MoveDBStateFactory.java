package oracle.gridhome.repository18;

import java.util.List;

import oracle.cluster.common.InvalidArgsException;
import oracle.gridhome.impl.repository18.MoveDBStateFactoryImpl;

/**
 * A single shared front for MoveDBStateFactoryImpl. Every method delegates to it.
 */
public class MoveDBStateFactory
{
	private static MoveDBStateFactory s_instance;

	private MoveDBStateFactoryImpl m_factoryImpl;

	private Repository m_rep;

	private MoveDBStateFactory(Repository rep)
	{
		m_rep = rep;
		m_factoryImpl = new MoveDBStateFactoryImpl(rep);
	}

	private void update(Repository rep)
	{
		m_rep = rep;
		m_factoryImpl.update(rep);
	}

	/**
	 * The first call builds the factory; later calls repoint the shared one to rep, which affects
	 * all earlier holders.
	 */
	public static MoveDBStateFactory getInstance(Repository rep)
	{

		if (s_instance == null)
		{
			s_instance = new MoveDBStateFactory(rep);
		}
		else
		{
			s_instance.update(rep);
		}
		return s_instance;
	}

	public MoveDBState createMoveDBState(String srcHome, String destHome, String destWC, String clusterName, String srcSite
			, List<String> dbNames, List<List<String>> batches, boolean smartmove, boolean keepPlacement
			, String stopOption, boolean isDisconnect, boolean isNoreplay, int drainTimeout) throws InvalidArgsException
	{
		return m_factoryImpl.createMoveDBState(srcHome, destHome, destWC, clusterName, srcSite
				, dbNames, batches, smartmove, keepPlacement, stopOption, isDisconnect, isNoreplay, drainTimeout);
	}

	/**
	 * The argument order differs from the longer overload: srcWC comes second, before destHome.
	 * All five are Strings, so a swap is not caught at compile time.
	 */
	public MoveDBState createMoveDBState(String srcHome, String srcWC, String destHome, String destWC, String site) throws InvalidArgsException
	{
		return m_factoryImpl.createMoveDBState(srcHome, srcWC, destHome, destWC, site);
	}

	/*
	 * Persist a new MoveDBState record into the repository. The new record is
	 * represented by the argument object and should have a unique identifier;
	 * otherwise, a
	 * {@link oracle.gridhome.repository18.EntityAlreadyExistsException} is
	 * thrown.
	 */
	public void storeMoveDBState(MoveDBState mds) throws InvalidArgsException, RepositoryException, EntityAlreadyExistsException
	{
		m_factoryImpl.storeMoveDBState(mds);
	}

	/*
	 * Fetch the information stored in the MoveDBState record identified by
	 * both home path and the site name.
	 */
	public MoveDBState fetchMoveDBState(String path, String site) throws InvalidArgsException, RepositoryException, EntityNotExistsException
	{
		return m_factoryImpl.fetchMoveDBState(path, site);
	}
    
	/*
	 * Fetch the information of all the MoveDBState records.
	 */    
	public List<MoveDBState> fetchAllMoveDBStates() throws RepositoryException
    {
        return m_factoryImpl.fetchAllMoveDBStates();
    }

	/*
	 * Updates an existing record.
	 */
    public void updateMoveDBState(MoveDBState mds) throws InvalidArgsException, RepositoryException
    {
        m_factoryImpl.updateMoveDBState(mds);
    }

	/*
	 * Delete from persistence the information stored in the MoveDBState record
	 * identified by the specified home path and site name
	 */
	public void deleteMoveDBState(String path, String site) throws InvalidArgsException, RepositoryException, EntityNotExistsException
	{
		m_factoryImpl.deleteMoveDBState(path, site);
	}

	/*
	 * Delete from persistence the MoveDBState record represented by the
	 * specified object
	 */
	public void deleteMoveDBState(MoveDBState mds) throws InvalidArgsException, RepositoryException, EntityNotExistsException
	{
		m_factoryImpl.deleteMoveDBState(mds);
	}
}
