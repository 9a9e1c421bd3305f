package oracle.gridhome.repository18;

import java.util.List;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.resources.PrCgMsgID;

/**
 * This interface encapsulates the data and methods necessary to initiate and
 * perform the multiple DB home move operation. Note that this does not track
 * all the states of all targets for the move. It merely gets/sets the state
 * of the move itself at any given time.
 */
public interface MoveDBState extends Store
{

	/**
	 * Each checkpoint has a text label. toString returns it and getEnumMember reads it back, so
	 * labels must stay unchanged for that round trip to keep working.
	 */
	public enum BatchCheckpoint
	{
		START                          ("START"),
        /**
         * The label differs from the constant name; a lookup must use
         * "GI_PRE_USERACTIONS_SUCCESS", not "GI_PREUA_SUCCESS".
         */
        GI_PREUA_SUCCESS               ("GI_PRE_USERACTIONS_SUCCESS"),
        DB_PREUA_SUCCESS               ("DB_PRE_USERACTIONS_SUCCESS"),
		DB_ROLLBACK_SQLPATCH_SUCCESS   ("DB_ROLLBACK_SQLPATCH_SUCCESS"),
        COPY_DB_CONFIG_SUCCESS         ("COPY_DB_CONFIG_SUCCESS"),
        MODIFY_DB_HOME_SUCCESS         ("MODIFY_DB_HOME_SUCCESS"),
        GET_DB_STATUS_SUCCESS          ("GET_DB_STATUS_SUCCESS"),
        /**
         * The label shortens SERVICE to SVC, so getEnumMember will not find the constant name
         * itself.
         */
        GET_SERVICE_STATUS_SUCCESS     ("GET_SVC_STATUS_SUCCESS"),
        RELOCATE_RONDB_SUCCESS         ("RELOCATE_RONDB_SUCCESS"),
        RELOCATE_SERVICE_SUCCESS       ("RELOCATE_SERVICE_SUCCESS"),
        STOP_SERVICE_SUCCESS           ("STOP_SERVICE_SUCCESS"),
        STOP_DB_SUCCESS                ("STOP_DB_SUCCESS"),
        GI_PREPATCH_SUCCESS            ("GI_PREPATCH_SUCCESS"),
        GI_POSTPATCH_SUCCESS           ("GI_POSTPATCH_SUCCESS"),
        DB_HOME_OLFS_UNMOUNT           ("DB_HOME_OLFS_UNMOUNT"),
        DB_HOME_OLFS_MOUNT             ("DB_HOME_OLFS_MOUNT"),
        DB_HOME_OLFS_CLONE             ("DB_HOME_OLFS_CLONE"),
		START_DB_SUCCESS               ("START_DB_SUCCESS"),
        /**
         * The label spelling differs from the constant name, and it is the label that
         * getEnumMember compares against.
         */
        KEEPPLACEMENT_SUCCESS          ("KEEPLACEMENT_SUCCESS"),
        START_SERVICE_SUCCESS          ("START_SERVICE_SUCCESS"),
        DB_APPLY_SQLPATCH_SUCCESS      ("DB_APPLY_SQLPATCH_SUCCESS"),
        INVENTORY_UPDATE_SUCCESS       ("INVENTORY_UPDATE_SUCCESS"),
        TOGGLE_GISWONLY_FLAG_SUCCESS   ("TOGGLE_GISWONLY_FLAG_SUCCESS"),
        /**
         * The label spells out USERACTIONS, so "DB_POSTUA_SUCCESS" is not accepted by
         * getEnumMember.
         */
        DB_POSTUA_SUCCESS              ("DB_POST_USERACTIONS_SUCCESS"),
        GI_POSTUA_SUCCESS              ("GI_POST_USERACTIONS_SUCCESS"),
        /**
         * The label is "INVALID_STATE", so getEnumMember("INVALID") throws rather than returning
         * this member.
         */
        INVALID                        ("INVALID_STATE")
        ;

		private String m_batchCkpt;
		
		private BatchCheckpoint(String batchCkpt)
		{
			m_batchCkpt = batchCkpt;
		}
		
		@Override
		public String toString()
		{
			return m_batchCkpt;
		}
		
		/**
		 * Compares against labels, not constant names, and ignores case: "stop_db_success" gives
		 * STOP_DB_SUCCESS, while "GI_PREUA_SUCCESS" throws.
		 */
		public static BatchCheckpoint getEnumMember(String batchCkpt) throws InvalidArgsException
		{
			for(BatchCheckpoint val : BatchCheckpoint.values())
			{
				if(val.toString().equalsIgnoreCase(batchCkpt))
				{
					return val;
				}
			}
			
			// Reached for unknown text and for null, since equalsIgnoreCase(null) is false.
			throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[] { "BatchCheckpoint-enum-error1" });
		}
	}

	// Getters
	/**
	 * Returns the source ORACLE_HOME.
	 *
	 */
	public String getSourceOracleHome();
	/**
	 * Returns the destination ORACLE_HOME.
	 *
	 */
	public String getDestOracleHome();
	
	/**
	 * Returns the source ORACLE_HOME's working copy name.
	 */
	public String getSourceWorkingCopyName();
	/**
	 * Sets the source ORACLE_HOME's working copy name.
	 */
	public void setSourceWorkingCopyName(String workingCopyName) throws InvalidArgsException;
	/**
	 * Returns the destination ORACLE_HOME's working copy name.
	 */
	public String getDestWorkingCopyName();
	
	/**
	 * Returns the cluster name.
	 *
	 */
	public String getClusterName();
	/**
	 * Returns the target site name
	 */
	public String getTargetSite();

	/**
	 * Returns if the destination ORACLE_HOME has been set.
	 */
	public boolean isDestOracleHome();
	/**
	 * Returns the DB names for the move.
	 */
	public List<String> getDBNames();
	/**
	 * Sets the DB infos for the move.
	 */
	public void setDBInfos(List<String> dbInfos) throws InvalidArgsException;
	/**
	 * Sets the batches of DBs.
	 */
	public void setBatches(List<List<String>> batches) throws InvalidArgsException;
	/**
	 * Returns the batches of DBs.
	 */
	public List<List<String>> getBatches();
	/**
	 * Returns a summary of the batch status.
	 */
	public Map<String, String> getBatchSummary() throws MoveDBStateException;
	
	// Get a specific batch of DBs.
	public List<String> getBatch(int index) throws InvalidArgsException;
	/**
	 * Returns the current batch or the next batch to process
	 */
	public List<String> getCurrBatch() throws MoveDBStateException;
	/**
	 * Returns the previous batch
	 */
	public List<String> getPrevBatch() throws MoveDBStateException;
	/**
	 * Returns the number of batches completed
	 */
	public int getNumBatchesCompleted();

	/**
	 * Updates the status of the current batch
	 */
	public void updateCurrBatchStatus(boolean success) throws MoveDBStateException;
	/**
	 * Skips the current batch.
	 */
	public void skipCurrBatch() throws MoveDBStateException;
	/**
	 * Returns the skipped batches
	 */
	public List<Integer> getSkippedBatches();

	/**
	 * Returns if all the batches are complete
	 */
	public boolean isMoveComplete();

	/**
	 * Returns if this is a smartmove
	 */
	public boolean isSmartmove();
	/**
	 * Returns if this is a revert
	 */
	public boolean isRevert();
	/**
	 * Set revert flag.
	 */
	public void setRevert(boolean revert);
	/**
	 * Returns if this is a keepPlacement
	 */
	public boolean isKeepPlacement();
	/**
	 * Returns if this is a disconnect
	 */
	public boolean isDisconnect();
	/**
	 * Returns if this is a noreplay
	 */
	public boolean isNoreplay();
	/**
	 * Returns the timeout for draining sessions
	 */
	public int getDrainTimeout();
	/**
	 * Returns the stop option string
	 */
	public String getStopOption();
	/**
	 * Returns the stop option enum
	 */
	public StopOptions getStopOptionEnum() throws MoveDBStateException;
	/**
	 * Returns the initial state of services.
	 */
	public Map<String, String> getInitialSvcState();
	/**
	 * Sets the initial state of services.
	 */
	public void setInitialSvcState(Map<String, String> initialSvcState) throws InvalidArgsException;
	/**
	 * Returns the initial state of the databases.
	 */
	public Map<String, List<String>> getInitialDBState();
	/**
	 * Sets the initial state of the databases.
	 */
	public void setInitialDBState(Map<String, List<String>> initialDBState) throws InvalidArgsException;
	/**
	 * Gets default GI move
	 */
	public boolean isDefaultGIMove();
	/**
	 * Sets default GI move
	 */
	public void setIsDefaultGIMove(boolean isDefaultGIMove);
	/**
	 * Get Data patch flag
	 */
	public boolean isNoDataPatch();
	/**
	 * Set Data patch flag
	 */
	public void setNoDataPatch(boolean noDataPatch);
	/**
	 * Returns if the bugs in src and dest homes are same
	 */
	public boolean areBugNumbersSame();
	/**
	 * Set if the bugs in src and dest homes are same
	 */
	public void setAreBugNumbersSame(boolean areBugNumbersSame);
	/**
	 * Get Rollback flag
	 */
	public boolean isRollback();
	/**
	 * Set Rollback flag
	 */
	public void setRollback(boolean rollBack);
	/*
	 * Check if non-rolling patching should be used
	 */
	public boolean isNonrolling();
	/*
	 * Set rolling/non-rolling patching
	 */
	public void setNonrolling(boolean isNonRolling);
	/**
	 * returns the batch checkpoint
	 */
	public BatchCheckpoint getBatchCkpt() throws MoveDBStateException;
	/**
	 * sets the batch checkpoint
	 */
	public void setBatchCkpt(BatchCheckpoint batchCkpt) throws InvalidArgsException, MoveDBStateException;

	/**
	 * Get source ORACLE_HOME
	 */
	public String getSrcHome();
	/**
	 * Get destination ORACLE_HOME
	 */
	public String getDstHome();
	/**
	 * Get source WorkingCopyName
	 */
	public String getSrcWC();
	/**
	 * Get destination WorkingCopyName
	 */
	public String getDstWC();
	/**
     * Get the batch list
     */
	public List<String> getBatchList();
	/**
     * Get the Last batch executed details
     */
	public int getLastBatchDone();
	/**
     * Get the stop option
     */
	public String getStopOpt();
	/**
     * Get the initial service state
     */
	public List<String> getInitServiceState();
	/**
     * Get the DB state
     */
	public List<String> getInitDBState();

}
