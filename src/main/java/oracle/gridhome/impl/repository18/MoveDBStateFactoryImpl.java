/*
 * Turns move parameters into unsaved move records, then hands them to the held repository for
 * storing, lookup, merging and removal. A new record exists only in memory until storeMoveDBState
 * runs; after that, the pair of source home and site finds it again. Duplicate and unknown moves
 * come back from the repository as generic errors, and are rethrown here with move messages that
 * name the home and site.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.MoveDBState;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Builds, stores, fetches, updates and deletes database-home moves through the given Repository.
 * A move is keyed by its source home path and its site.
 */
public class MoveDBStateFactoryImpl
{
    /**
     * Every repository call below goes through this reference, so after update the next call uses
     * the new repository.
     */
    private Repository m_rep;

    public MoveDBStateFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    public void update(Repository rep)
    {
        m_rep = rep;
    }

    /**
     * Both key parts must be non-null because together they form the MoveDBStateKey; the method
     * name only tags the error text.
     */
    private static void checkKey(String path, String site, String method) throws InvalidArgsException
    {
        if (null == path || null == site)
        {
            throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-" + method + "-error_1");
        }
    }

    /**
     * Checks the key and builds the full record, copying the database names and joining each batch
     * into one string; nothing is stored yet.
     */
    public MoveDBState createMoveDBState(String srcHome, String destHome, String destWC, String clusterName, String srcSite
            , List<String> dbNames, List<List<String>> batches, boolean smartmove, boolean keepPlacement
            , String stopOption, boolean isDisconnect, boolean isNoreplay, int drainTimeout) throws InvalidArgsException
    {
        checkKey(srcHome, srcSite, "createMoveDBState");
        return new MoveDBStateImpl(srcHome, destHome, destWC, clusterName, srcSite, dbNames, batches, smartmove
                , keepPlacement, stopOption, isDisconnect, isNoreplay, drainTimeout);
    }

    /**
     * Builds a record with only homes, working copies and site, so its batch and database lists
     * start empty and the move counts as complete.
     */
    public MoveDBState createMoveDBState(String srcHome, String srcWC, String destHome, String destWC, String site) throws InvalidArgsException
    {
        checkKey(srcHome, site, "createMoveDBState");
        return new MoveDBStateImpl(srcHome, srcWC, destHome, destWC, site);
    }

    /**
     * The repository detects a duplicate by the record's key, so storing a second record with the
     * same home and site fails here with MOVEDBSTATE_ALREADY_EXISTS.
     */
    public void storeMoveDBState(MoveDBState mds) throws InvalidArgsException, RepositoryException, EntityAlreadyExistsException
    {
        try
        {
            Trace.out("Persisting move of " + mds.getSrcHome() + " on site " + mds.getTargetSite());
            m_rep.store(mds);
        }
        catch (EntityAlreadyExistsException eaee)
        {
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.MOVEDBSTATE_ALREADY_EXISTS, mds.getSrcHome(), mds.getTargetSite());
        }
    }

    /**
     * With RepositoryImpl the returned record is detached, so changes made to it reach the
     * database only through updateMoveDBState.
     */
    public MoveDBState fetchMoveDBState(String path, String site) throws InvalidArgsException, RepositoryException, EntityNotExistsException
    {
        checkKey(path, site, "fetchMoveDBState");
        try
        {
            return (MoveDBState)m_rep.fetch(MoveDBStateImpl.class, new MoveDBStateKey(path, site));
        }
        catch (EntityNotExistsException enee)
        {
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_MOVEDBSTATE, path, site);
        }
    }

    /**
     * Rows are looked up by entity name, which for MoveDBStateImpl is its simple class name; the
     * result is a new list on each call and is empty when no move is stored.
     */
    public List<MoveDBState> fetchAllMoveDBStates() throws RepositoryException
    {
        List<MoveDBState> mdsList = new ArrayList<MoveDBState>();
        for (Object obj : m_rep.fetchAll("MoveDBStateImpl"))
        {
            mdsList.add((MoveDBState)obj);
        }
        return mdsList;
    }

    /**
     * Merges every field of mds into its row; the merged copy returned by the repository is not
     * passed back, so the caller keeps using mds.
     */
    public void updateMoveDBState(MoveDBState mds) throws InvalidArgsException, RepositoryException
    {
        m_rep.update(mds);
    }

    /**
     * Fetching first makes an unknown move fail with NO_SUCH_MOVEDBSTATE.
     */
    public void deleteMoveDBState(String path, String site) throws InvalidArgsException, RepositoryException, EntityNotExistsException
    {
        deleteMoveDBState(fetchMoveDBState(path, site));
    }

    /**
     * With RepositoryImpl, a row that is already gone is not an error, and the record is marked as
     * not stored afterwards.
     */
    public void deleteMoveDBState(MoveDBState mds) throws InvalidArgsException, RepositoryException, EntityNotExistsException
    {
        m_rep.delete(mds);
    }
}
