package oracle.gridhome.repository18;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Interface exposing the methods used to represent information and state of a
 * {@link JobScheduler}
 * <p>
 * A JobScheduler record represents one action scheduled for execution and is
 * identified by an integer job id.
 * </p>
 * 
 * @see JobSchedulerFactory
 */
public interface JobScheduler extends Store
{
    /**
     * Set the id of the job
     * 
     * @param jobId - job id to set associated with the JobSched
     * @throws JobSchedulerException
     */
    abstract void setJobId(int jobId) throws JobSchedulerException;

    /**
     * Get the id of the job
     * 
     * @return integer representing the job id
     */
    abstract int getJobId();

    /**
     * Set the job status of the job
     * 
     * @param jobStatus - a string representing the job status
     * @throws JobStatusException
     */
    abstract void setJobStatusType(String jobStatus) throws JobStatusException;

    /**
     * Set the job status of the job
     * 
     * @param jobStatus - object representing the job status
     * @throws JobStatusException
     */
    abstract void setJobStatusType(JobStatusType jobStatus)
            throws JobStatusException;

    /**
     * Get the job status of the job
     * 
     * @return String representing the job status
     */
    abstract String getJobStatusType();

    /**
     * Set the job result location
     * 
     * @param resultLocation - a string representing the location where the
     *            result can be found
     */
    abstract void setResultLocation(String resultLocation);

    /**
     * Get the job result location
     * 
     * @return String representing the result location
     */
    abstract String getResultLocation();

    /**
     * Set the command of the job to be executed
     * 
     * @param command - a string representing the command to be executed
     */
    abstract void setCommand(String command);

    /**
     * Get the command of the job to be executed
     * 
     * @return String representing the command
     */
    abstract String getCommand();

    /**
     * Set the client/source node on which the job was initially triggered
     * 
     * @param client - string representing the client
     */
    abstract void setClient(String client);

    /**
     * Get the client/source node on which the job was initially triggered
     * 
     * @return String representing the client
     */
    abstract String getClient();

    /**
     * Set the user under which the job will be executed
     * 
     * @param user - string representing the user name
     */
    abstract void setUser(String user);

    /**
     * Get the user under which the job will be executed
     * 
     * @return String representing the user name
     */
    abstract String getUser();

    /**
     * Set the REST user under whose context the job is scheduled
     * 
     * @param restUser - string representing the REST user name
     */
    abstract void setRESTUser(String restUser);

    /**
     * Get the REST user under whose context the job is scheduled
     * 
     * @return String representing the REST user name
     */
    abstract String getRESTUser();

    /*
     * Set the site of the cluster
     */
    abstract void setSiteName(String siteName);

    /*
     * Get the site of the cluster
     */
    abstract String getSiteName();

    /*
     * Set the roles of the job
     */
    abstract void setRoles(List<Role> roles) throws JobSchedulerException;

    /*
     * get list of roles
     */
    abstract List<Role> getRoles();

    /**
     * Set the scheduled Time.
     * 
     * @param schedTime - string representing the scheduled time
     * @throws JobSchedulerException
     */
    abstract void setScheduledTime(String schedTime)
            throws JobSchedulerException;

    /**
     * Set the scheduled Time
     * 
     * @param schedTime Date object representing the scheduled time
     */
    abstract void setScheduledTime(Date schedTime);

    /**
     * Get the scheduled Time
     * 
     * @return Date object representing the scheduled time
     */
    abstract Date getScheduledTime();

    /**
     * Get the scheduled Time as string
     * 
     * @return String representing the scheduled time
     */
    abstract String getScheduledTimeAsString();

    /**
     * Set the start Time of the job
     * 
     * @param startTime Date object representing the start time
     */
    abstract void setStartTime(Date startTime);

    /**
     * Set the start Time of the job
     * 
     * @param startTime String representing the start time
     * @throws JobSchedulerException
     */
    abstract void setStartTime(String startTime) throws JobSchedulerException;

    /**
     * Get the start Time
     * 
     * @return Date object representing the start time
     */
    abstract Date getStartTime();

    /**
     * Get the start Time as string
     * 
     * @return String representing the start time
     */
    abstract String getStartTimeAsString();

    /**
     * Set the end Time of the job
     * 
     * @param endTime Date object representing the end time
     */
    abstract void setEndTime(Date endTime);

    /**
     * Set the end Time
     * 
     * @param endTime String representing end time
     * @throws JobSchedulerException
     */
    abstract void setEndTime(String endTime) throws JobSchedulerException;

    /**
     * Get the end Time of the job
     * 
     * @return Date object
     */
    abstract Date getEndTime();

    /**
     * Get the end Time
     * 
     * @return String representing the end time
     */
    abstract String getEndTimeAsString();

    /**
     * Set the execution time
     * 
     * @param execTime String representing execution time
     */
    abstract void setExecutionTime(String execTime);

    /**
     * Get execution time
     * 
     * @return String representing execution time
     */
    abstract String getExecutionTime();

    /**
     * Get the method name
     * 
     * @return String representing method name
     */
    abstract String getMethodName();

    /**
     *  Method to set the MethodName of the job
     *  @param methodName String name of method to be stored
     */
    abstract void setMethodName(String methodName);

    /**
     * Get the args as string
     * 
     * @return String representing the program arguments
     */
    abstract String getArgs();

    /**
     * Initialize the Arg string
     * 
     * @param args
     */
    abstract void setArgs(String args);

    /**
     * Get the Params as string
     * 
     * @return String representing the program parameters
     */
    abstract String getParams();

    /**
     * Initialize the Parameter string
     * 
     * @param parameter String representing the program parameters
     */
    abstract void setParams(String parameter);

    /**
     * Set the type of container for the job
     * 
     * @param pContainerType - String representing type of container
     */
    abstract void setContainerType(String pContainerType);

    /**
     * Get the container type as string
     * 
     * @return String container type
     */
    abstract String getContainerType();

    /**
     * Initialize the parent job id
     * 
     * @param pJobId int job id of the parent job
     */
    abstract void setParentJobId(int pJobId);

    /**
     * Get the parent job id
     * 
     * @return int job id of the parent job
     */
    abstract int getParentJobId();

    /**
     * disables execution of the job, caller must call
     * JobSchedulerFactory.updateJob() to persist
     */
    abstract void disableExecution();

    /**
     * enables execution of the job, caller must call
     * JobSchedulerFactory.updateJob() to persist
     */
    abstract void enableExecution();

    /**
     * return true if execution of the job is disabled, false otherwise
     */
    abstract boolean isExecutionDisabled();

    /**
     * Adds any number of key-value pairs to the JobScheduler. Initializes the
     * key-value list to the specified values. Format of keyValues string is
     * expected to be "key1,value1,key2,value2...."
     * 
     * @param keyValues String of key-value pairs separated by commas as above.
     */
    abstract void setKeyValueListFromString(String keyValues);

    /**
     * Adds any number of key-value pairs to the JobScheduler.
     * 
     * @param keyValueMap A hash table holding the key-value pairs.
     */
    abstract void setKeyValueListFromMap(HashMap<String, String> keyValueMap);

    /**
     * Adds any number of key-value pairs to the JobScheduler.
     * 
     * @param keyValueMap A hash table holding the key-value pairs.
     */
    abstract void addKeyValueListFromMap(HashMap<String, String> keyValueMap);

    /**
     * Adds any number of key-value pairs to the JobScheduler.
     * 
     * @param keyValueMap A hash table holding the key-value pairs.
     */
    abstract void setKeyValueListFromMap(HashMap<String, String> keyValueMap,
            boolean replace);

    /**
     * Adds the key-value pair to the KeyValueList
     * 
     * @param key The key.
     * @param value The value.
     */
    abstract void addKeyValue(String key, String value);

    /**
     * Adds the key-value pairs to the list.
     * 
     * @param keyValuePairs Strings in the format "key:value".
     */
    abstract void addKeyValueList(ArrayList<String> keyValuePairs);

    /**
     * Sets the specified list as the key-value pairs for the job.
     * 
     * @param keyValues Strings in the format "key:value".
     */
    abstract void setKeyValueList(ArrayList<String> keyValues);

    /**
     * Sets the specified list as the key-value pairs for the job.
     * 
     * @param keyValues Strings in the format "key:value".
     */
    abstract void setKeyValueList(ArrayList<String> keyValues, boolean replace);

    /**
     * Returns a list of key-value pairs currently held by the JobScheduler.
     * 
     * @return Array list of "key:value" pair.
     */
    abstract ArrayList<String> getKeyValueList();

    /**
     * Returns the key-value pairs currently held by the JobScheduler.
     * 
     * @return Map of key to value.
     */
    abstract HashMap<String, String> getKeyValueListAsMap();

    /**
     * Get the value corresponding to the key.
     * 
     * @param key The key string.
     * 
     * @return value corresponding to the key.
     */
    abstract String getKeyValue(String key);

    /**
     * Set the job thread id in which this job is running.
     * 
     * @param threadId
     */
    abstract void setJobThreadId(long threadId);

    /**
     * Get the job thread id in which this job is running.
     * 
     * @return threadId for this job
     */
    abstract long getJobThreadId();

    /**
     * Add the result of a periodic job to the list of periodic job results.
     * 
     * @param periodicJobResult
     */
    abstract void addPeriodicJobResults(String periodicJobResult);

    /**
     * Set the list of periodic job results for this job.
     * 
     * @param periodicJobResults
     */
    abstract void setPeriodicJobResults(List<String> periodicJobResults);

    /**
     * Retrieves all periodic job results of this job as a string.
     * 
     * @return String representing a list of all periodic job results
     */
    abstract String getPeriodicJobResults();

    /**
     * Retrieves the list of all periodic job results of this job as a list of
     * strings.
     * 
     * @return List<String> representing all periodic job results
     */
    abstract List<String> getPeriodicJobResultList();

    /**
     * Sets the ACE list to the list passed in
     * 
     * @param list a List of ACE objects
     */
    abstract void setACEList(List<ACE> list);

    /**
     * Gets the list of ACEs belonging to this JobScheduler
     */
    abstract List<ACE> getACEList() throws ACEException;
}
