/*
 * Holds one database-home move as a JPA entity and tracks its progress through ordered batches.
 * Lists of lists and maps are flattened into plain strings so that each fits a single-column
 * collection table; getters rebuild them and setters replace them whole. Progress moves forward
 * only through updateCurrBatchStatus and skipCurrBatch, and each of them first requires an
 * unfinished move. getBatchSummary, getNumBatchesCompleted and isMoveComplete derive their answers
 * from m_lastBatchDone and the skipped indexes. Collection getters return new lists, so callers
 * change the stored state only through setters.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.MoveDBState;
import oracle.gridhome.repository18.MoveDBStateException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Stored in MOVEDBSTATE, keyed by the source home path and the site. Each batch is kept as the
 * comma-joined names of its databases; the initial service states as "service=state" and the
 * initial database states as "db=state1,state2" texts. The batches before index m_lastBatchDone
 * are done or skipped, and the batch at that index is the current one.
 */
@Entity
@Table(name = "MOVEDBSTATE")
@IdClass(MoveDBStateKey.class)
public class MoveDBStateImpl extends StoreImpl implements MoveDBState
{
    /**
     * Separates the items inside a batch and inside a database state list, so names stored that
     * way must not contain it or they come back split in two.
     */
    private static final String LIST_SEP = ",";
    /**
     * Separates a key from its value; readers split at its first occurrence, so values may contain
     * it but keys must not.
     */
    private static final String MAP_SEP = "=";

    /**
     * The names and types of m_srcHome and m_site must match the fields of MoveDBStateKey, as JPA
     * requires of an IdClass.
     */
    @Id
    @Column(name = "SRCHOME")
    private String m_srcHome;

    @Id
    @Column(name = "SITE")
    private String m_site;

    @Basic
    @Column(name = "DSTHOME")
    private String m_destHome;

    @Basic
    @Column(name = "SRCWC")
    private String m_srcWC;

    @Basic
    @Column(name = "DSTWC")
    private String m_destWC;

    @Basic
    @Column(name = "CLUSTERNAME")
    private String m_clusterName;

    /**
     * Eager fetching loads every list before RepositoryImpl closes its entity manager, and the
     * order column keeps each list's order across a save and a load.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "MOVEDB_DBNAMES")
    @Column(name = "DBNAME")
    @OrderColumn
    private List<String> m_dbNames = new ArrayList<String>();

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "MOVEDB_BATCHES")
    @Column(name = "BATCH")
    @OrderColumn
    private List<String> m_batchList = new ArrayList<String>();

    /**
     * Indexes of skipped batches, appended in rising order because each one is the value of
     * m_lastBatchDone at its skip.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "MOVEDB_SKIPPED")
    @Column(name = "BATCHINDEX")
    @OrderColumn
    private List<Integer> m_skippedBatches = new ArrayList<Integer>();

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "MOVEDB_SVCSTATE")
    @Column(name = "SVCSTATE")
    @OrderColumn
    private List<String> m_initSvcState = new ArrayList<String>();

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "MOVEDB_DBSTATE")
    @Column(name = "DBSTATE")
    @OrderColumn
    private List<String> m_initDBState = new ArrayList<String>();

    /**
     * Starts at 0, so a new move has its first batch current; it only grows, by one for each batch
     * done or skipped.
     */
    @Basic
    @Column(name = "LASTBATCHDONE")
    private int m_lastBatchDone = 0;

    /**
     * Kept as the enum's text; getBatchCkpt turns it back into the enum.
     */
    @Basic
    @Column(name = "BATCHCKPT")
    private String m_batchCkpt = BatchCheckpoint.START.toString();

    @Basic
    @Column(name = "STOPOPTION")
    private String m_stopOption;

    @Basic
    @Column(name = "DRAINTIMEOUT")
    private int m_drainTimeout;

    @Basic
    @Column(name = "SMARTMOVE")
    private boolean m_smartmove;

    @Basic
    @Column(name = "KEEPPLACEMENT")
    private boolean m_keepPlacement;

    @Basic
    @Column(name = "DISCONNECT")
    private boolean m_disconnect;

    @Basic
    @Column(name = "NOREPLAY")
    private boolean m_noreplay;

    @Basic
    @Column(name = "REVERTMOVE")
    private boolean m_revert;

    @Basic
    @Column(name = "DEFAULTGIMOVE")
    private boolean m_defaultGIMove;

    @Basic
    @Column(name = "NODATAPATCH")
    private boolean m_noDataPatch;

    @Basic
    @Column(name = "BUGNUMBERSSAME")
    private boolean m_bugNumbersSame;

    @Basic
    @Column(name = "ROLLBACKMOVE")
    private boolean m_rollback;

    @Basic
    @Column(name = "NONROLLING")
    private boolean m_nonrolling;

    /**
     * The no-argument constructor lets JPA create instances when it loads rows.
     */
    public MoveDBStateImpl()
    {    }

    /**
     * Sets only the key, the homes and the working copies; the cluster name, lists and options
     * stay at their defaults.
     */
    public MoveDBStateImpl(String srcHome, String srcWC, String destHome, String destWC, String site)
    {
        m_srcHome = srcHome;
        m_srcWC = srcWC;
        m_destHome = destHome;
        m_destWC = destWC;
        m_site = site;
    }

    public MoveDBStateImpl(String srcHome, String destHome, String destWC, String clusterName, String srcSite
            , List<String> dbNames, List<List<String>> batches, boolean smartmove, boolean keepPlacement
            , String stopOption, boolean isDisconnect, boolean isNoreplay, int drainTimeout) throws InvalidArgsException
    {
        // Passes null as the source working copy, which setSourceWorkingCopyName can fill in
        // later.
        this(srcHome, null, destHome, destWC, srcSite);
        m_clusterName = clusterName;
        // These setters reject a null list with InvalidArgsException, so this constructor does
        // too.
        setDBInfos(dbNames);
        setBatches(batches);
        m_smartmove = smartmove;
        m_keepPlacement = keepPlacement;
        m_stopOption = stopOption;
        m_disconnect = isDisconnect;
        m_noreplay = isNoreplay;
        m_drainTimeout = drainTimeout;
    }

    private static void checkNotNull(Object arg, String method) throws InvalidArgsException
    {
        if (null == arg)
        {
            throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-" + method + "-error_1");
        }
    }

    /**
     * An empty text yields an empty list rather than a one-item list holding "", so an empty batch
     * survives a save and load as an empty list; wrapping in a new ArrayList makes the result
     * changeable.
     */
    private static List<String> splitList(String text)
    {
        return text.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(text.split(LIST_SEP)));
    }

    public String getSourceOracleHome()
    {
        return m_srcHome;
    }

    public String getSrcHome()
    {
        return m_srcHome;
    }

    public String getDestOracleHome()
    {
        return m_destHome;
    }

    public String getDstHome()
    {
        return m_destHome;
    }

    public String getSourceWorkingCopyName()
    {
        return m_srcWC;
    }

    public String getSrcWC()
    {
        return m_srcWC;
    }

    public void setSourceWorkingCopyName(String workingCopyName) throws InvalidArgsException
    {
        checkNotNull(workingCopyName, "setSourceWorkingCopyName");
        m_srcWC = workingCopyName;
    }

    public String getDestWorkingCopyName()
    {
        return m_destWC;
    }

    public String getDstWC()
    {
        return m_destWC;
    }

    public String getClusterName()
    {
        return m_clusterName;
    }

    public String getTargetSite()
    {
        return m_site;
    }

    /**
     * False for both a null and an empty destination home.
     */
    public boolean isDestOracleHome()
    {
        return null != m_destHome && !m_destHome.isEmpty();
    }

    public List<String> getDBNames()
    {
        return new ArrayList<String>(m_dbNames);
    }

    /**
     * Replaces the stored names with dbInfos' elements, so later changes to the list passed in do
     * not reach this record.
     */
    public void setDBInfos(List<String> dbInfos) throws InvalidArgsException
    {
        checkNotNull(dbInfos, "setDBInfos");
        m_dbNames.clear();
        m_dbNames.addAll(dbInfos);
    }

    /**
     * Each batch becomes one string, e.g. [["db1","db2"],["db3"]] gives "db1,db2" and "db3";
     * m_lastBatchDone and the skipped indexes stay as they were.
     */
    public void setBatches(List<List<String>> batches) throws InvalidArgsException
    {
        checkNotNull(batches, "setBatches");
        m_batchList.clear();
        for (List<String> batch : batches)
        {
            m_batchList.add(String.join(LIST_SEP, batch));
        }
    }

    public List<List<String>> getBatches()
    {
        List<List<String>> batches = new ArrayList<List<String>>();
        for (String batch : m_batchList)
        {
            batches.add(splitList(batch));
        }
        return batches;
    }

    public List<String> getBatchList()
    {
        return new ArrayList<String>(m_batchList);
    }

    /**
     * Keyed by batch index, in order; each value is "done", "skipped", "current" or "pending".
     */
    public Map<String, String> getBatchSummary() throws MoveDBStateException
    {
        Map<String, String> summary = new LinkedHashMap<String, String>();
        for (int i = 0; i < m_batchList.size(); i++)
        {
            // Example: with four batches, m_lastBatchDone at 2 and batch 1 skipped, the summary is
            // 0 done, 1 skipped, 2 current, 3 pending; once the move is complete, no batch is
            // current or pending.
            String state = (i > m_lastBatchDone) ? "pending" : (i == m_lastBatchDone) ? "current"
                    : m_skippedBatches.contains(i) ? "skipped" : "done";
            summary.put(String.valueOf(i), state);
        }
        return summary;
    }

    public List<String> getBatch(int index) throws InvalidArgsException
    {
        // Valid indexes run from 0 to the size minus one; with three batches, both 3 and -1 fail.
        if (index < 0 || index >= m_batchList.size())
        {
            throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-getBatch-error_1");
        }
        return splitList(m_batchList.get(index));
    }

    public List<String> getCurrBatch() throws MoveDBStateException
    {
        // A move is complete once m_lastBatchDone reaches the batch count, so passing this check
        // keeps the index read below in range.
        if (isMoveComplete())
        {
            throw new MoveDBStateException(PrGrMsgID.NO_CURRENT_BATCH, m_srcHome);
        }
        return splitList(m_batchList.get(m_lastBatchDone));
    }

    public List<String> getPrevBatch() throws MoveDBStateException
    {
        // Needs at least one batch done or skipped; the batch returned may be one that was
        // skipped.
        if (m_lastBatchDone < 1)
        {
            throw new MoveDBStateException(PrGrMsgID.NO_PREVIOUS_BATCH, m_srcHome);
        }
        return splitList(m_batchList.get(m_lastBatchDone - 1));
    }

    /**
     * The number of batches done or skipped; the current batch has this index.
     */
    public int getLastBatchDone()
    {
        return m_lastBatchDone;
    }

    public int getNumBatchesCompleted()
    {
        // Skipped batches count in m_lastBatchDone but not here, e.g. three past batches with one
        // skipped give 2.
        return m_lastBatchDone - m_skippedBatches.size();
    }

    /**
     * A failed batch stays current, so the next attempt runs it again.
     */
    public void updateCurrBatchStatus(boolean success) throws MoveDBStateException
    {
        // getCurrBatch runs first, so on a complete move this throws before the counter could pass
        // the batch count.
        Trace.out("Batch " + getCurrBatch() + " of move of " + m_srcHome + " succeeded: " + success);
        if (success)
        {
            m_lastBatchDone++;
        }
    }

    public void skipCurrBatch() throws MoveDBStateException
    {
        Trace.out("Skipping batch " + getCurrBatch() + " of move of " + m_srcHome);
        // The index is recorded before the counter moves, so it names the batch just skipped.
        m_skippedBatches.add(m_lastBatchDone);
        m_lastBatchDone++;
    }

    public List<Integer> getSkippedBatches()
    {
        return new ArrayList<Integer>(m_skippedBatches);
    }

    public boolean isMoveComplete()
    {
        // A move with no batches is complete from the start.
        return m_lastBatchDone >= m_batchList.size();
    }

    public boolean isSmartmove()
    {
        return m_smartmove;
    }

    public boolean isRevert()
    {
        return m_revert;
    }

    public void setRevert(boolean revert)
    {
        m_revert = revert;
    }

    public boolean isKeepPlacement()
    {
        return m_keepPlacement;
    }

    public boolean isDisconnect()
    {
        return m_disconnect;
    }

    public boolean isNoreplay()
    {
        return m_noreplay;
    }

    public int getDrainTimeout()
    {
        return m_drainTimeout;
    }

    public String getStopOption()
    {
        return m_stopOption;
    }

    public String getStopOpt()
    {
        return m_stopOption;
    }

    public StopOptions getStopOptionEnum() throws MoveDBStateException
    {
        try
        {
            return StopOptions.getEnumMember(m_stopOption);
        }
        catch (InvalidArgsException iae)
        {
            // A stored text that StopOptions does not accept is reported as INVALID_STOP_OPTION,
            // carrying that text.
            throw new MoveDBStateException(iae, PrGrMsgID.INVALID_STOP_OPTION, m_stopOption);
        }
    }

    public Map<String, String> getInitialSvcState()
    {
        Map<String, String> svcState = new LinkedHashMap<String, String>();
        for (String entry : m_initSvcState)
        {
            // Splits at the first separator, e.g. "svc1=ONLINE" gives key svc1 and value ONLINE.
            int sep = entry.indexOf(MAP_SEP);
            svcState.put(entry.substring(0, sep), entry.substring(sep + 1));
        }
        return svcState;
    }

    public void setInitialSvcState(Map<String, String> initialSvcState) throws InvalidArgsException
    {
        checkNotNull(initialSvcState, "setInitialSvcState");
        m_initSvcState.clear();
        // Entries keep the map's iteration order, because the list is ordered and the getter
        // refills a LinkedHashMap.
        for (Map.Entry<String, String> entry : initialSvcState.entrySet())
        {
            m_initSvcState.add(entry.getKey() + MAP_SEP + entry.getValue());
        }
    }

    public List<String> getInitServiceState()
    {
        return new ArrayList<String>(m_initSvcState);
    }

    public Map<String, List<String>> getInitialDBState()
    {
        Map<String, List<String>> dbState = new LinkedHashMap<String, List<String>>();
        for (String entry : m_initDBState)
        {
            int sep = entry.indexOf(MAP_SEP);
            // E.g. "db1=a,b" gives db1 with [a, b], and "db1=" gives db1 with an empty list.
            dbState.put(entry.substring(0, sep), splitList(entry.substring(sep + 1)));
        }
        return dbState;
    }

    public void setInitialDBState(Map<String, List<String>> initialDBState) throws InvalidArgsException
    {
        checkNotNull(initialDBState, "setInitialDBState");
        m_initDBState.clear();
        for (Map.Entry<String, List<String>> entry : initialDBState.entrySet())
        {
            // An empty state list is stored as "db1=", which getInitialDBState reads back as an
            // empty list.
            m_initDBState.add(entry.getKey() + MAP_SEP + String.join(LIST_SEP, entry.getValue()));
        }
    }

    public List<String> getInitDBState()
    {
        return new ArrayList<String>(m_initDBState);
    }

    public boolean isDefaultGIMove()
    {
        return m_defaultGIMove;
    }

    public void setIsDefaultGIMove(boolean isDefaultGIMove)
    {
        m_defaultGIMove = isDefaultGIMove;
    }

    public boolean isNoDataPatch()
    {
        return m_noDataPatch;
    }

    public void setNoDataPatch(boolean noDataPatch)
    {
        m_noDataPatch = noDataPatch;
    }

    public boolean areBugNumbersSame()
    {
        return m_bugNumbersSame;
    }

    public void setAreBugNumbersSame(boolean areBugNumbersSame)
    {
        m_bugNumbersSame = areBugNumbersSame;
    }

    public boolean isRollback()
    {
        return m_rollback;
    }

    public void setRollback(boolean rollBack)
    {
        m_rollback = rollBack;
    }

    public boolean isNonrolling()
    {
        return m_nonrolling;
    }

    public void setNonrolling(boolean isNonRolling)
    {
        m_nonrolling = isNonRolling;
    }

    public BatchCheckpoint getBatchCkpt() throws MoveDBStateException
    {
        try
        {
            return BatchCheckpoint.getEnumMember(m_batchCkpt);
        }
        catch (InvalidArgsException iae)
        {
            // A stored text that does not parse is reported as an internal error rather than as
            // InvalidArgsException.
            throw new MoveDBStateException(iae, PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-getBatchCkpt-error_1");
        }
    }

    public void setBatchCkpt(BatchCheckpoint batchCkpt) throws InvalidArgsException, MoveDBStateException
    {
        checkNotNull(batchCkpt, "setBatchCkpt");
        m_batchCkpt = batchCkpt.toString();
    }

    public String toString()
    {
        // Same form as MoveDBStateKey.toString, so traces of a record and of its key read alike.
        return m_srcHome + "@" + m_site;
    }
}
