/*
 * Keeps one job's state as a persistent entity and converts between the stored forms and the forms
 * the JobScheduler interface uses. Times are parsed from text strictly and written back in
 * TIME_FORMAT, and the status is stored in its JobStatusType text form whichever setter is used.
 * Key-value pairs are kept so that each key appears at most once, except when setKeyValueList
 * replaces the list wholesale. ACEs are turned into strings by ACEImpl on the way in and rebuilt
 * on the way out. List getters return new lists, so changing them does not touch the entity; only
 * the setters do.
 */
package oracle.gridhome.impl.repository18;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.ACE;
import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.JobScheduler;
import oracle.gridhome.repository18.JobSchedulerException;
import oracle.gridhome.repository18.JobStatusException;
import oracle.gridhome.repository18.JobStatusType;
import oracle.gridhome.repository18.Role;
import oracle.gridhome.resources.PrGrMsgID;

/**
 * One row per scheduled job, keyed by job id. The status is kept as its JobStatusType text, the
 * key-value pairs as "key:value" strings, the periodic results and the ACEs as strings, each in
 * its own collection table; the roles are linked through JOB_ROLES. The String forms of the times
 * use TIME_FORMAT.
 */
@Entity
@Table(name = "JOBSCHEDULER")
public class JobSchedulerImpl extends StoreImpl implements JobScheduler
{
    /**
     * Text form of the scheduled, start and end times, for example 2030-01-01T09:00:00.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Pairs split at the first separator only, so a value may contain ':' but a key that contains
     * one would come back as a different key.
     */
    private static final String KEY_VALUE_SEPARATOR = ":";

    /**
     * The primary key, and also the JOBID join column of JOB_ROLES and of the collection tables
     * below.
     */
    @Id
    @Column(name = "JOBID")
    private int m_jobId;

    @Basic
    @Column(name = "JOBSTATUS")
    private String m_jobStatus;

    @Basic
    @Column(name = "RESULTLOCATION", length = 3990)
    private String m_resultLocation;

    @Basic
    @Column(name = "COMMAND", length = 3990)
    private String m_command;

    @Basic
    @Column(name = "CLIENT")
    private String m_client;

    @Basic
    @Column(name = "JOBUSER")
    private String m_user;

    @Basic
    @Column(name = "RESTUSER")
    private String m_restUser;

    @Basic
    @Column(name = "SITENAME")
    private String m_siteName;

    /**
     * Eager fetching loads the roles together with the job rather than on first access.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "JOB_ROLES",
               joinColumns = @JoinColumn(name = "JOBID"),
               inverseJoinColumns = @JoinColumn(name = "ROLENAME"))
    private List<RoleImpl> m_roleList = new ArrayList<RoleImpl>();

    @Basic
    @Column(name = "SCHEDULEDTIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date m_scheduledTime;

    @Basic
    @Column(name = "STARTTIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date m_startTime;

    @Basic
    @Column(name = "ENDTIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date m_endTime;

    @Basic
    @Column(name = "EXECUTIONTIME")
    private String m_executionTime;

    @Basic
    @Column(name = "METHODNAME")
    private String m_methodName;

    @Basic
    @Column(name = "ARGS", length = 3990)
    private String m_args;

    @Basic
    @Column(name = "PARAMS", length = 3990)
    private String m_params;

    @Basic
    @Column(name = "CONTAINERTYPE")
    private String m_containerType;

    /**
     * Zero, the default, or a negative value means no parent, as fetchParentJobBySubJobId reads
     * it.
     */
    @Basic
    @Column(name = "PARENTJOBID")
    private int m_parentJobId;

    /**
     * New jobs start enabled, so they can appear among the ready jobs once their time comes.
     */
    @Basic
    @Column(name = "EXECDISABLED")
    private boolean m_executionDisabled = false;

    @Basic
    @Column(name = "THREADID")
    private long m_jobThreadId;

    /**
     * OrderColumn keeps the pair order across store and load; the ACE list below has no order
     * column.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "JOB_KEYVALUES", joinColumns = @JoinColumn(name = "JOBID"))
    @Column(name = "KEYVALUE", length = 3990)
    @OrderColumn
    private List<String> m_keyValueList = new ArrayList<String>();

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "JOB_PERIODICRESULTS", joinColumns = @JoinColumn(name = "JOBID"))
    @Column(name = "RESULT", length = 3990)
    @OrderColumn
    private List<String> m_periodicJobResults = new ArrayList<String>();

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "JOBACE", joinColumns = @JoinColumn(name = "JOBID"))
    @Column(name = "ACE", length = 3990)
    private List<String> m_aceList = new ArrayList<String>();

    /**
     * No-argument constructor used by the persistence provider when it loads a row.
     */
    public JobSchedulerImpl()
    {
    }

    public JobSchedulerImpl(int jobId)
    {
        m_jobId = jobId;
    }

    /**
     * Reads a time written in TIME_FORMAT; null stays null.
     */
    static Date parseTime(String text) throws JobSchedulerException
    {
        // A null time stays null, so the string setters accept null to clear a time.
        if (null == text)
        {
            return null;
        }
        // A new SimpleDateFormat each call, since instances are not thread-safe; non-lenient
        // parsing rejects "2030-02-30T09:00:00" instead of rolling it over into March.
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        format.setLenient(false);
        try
        {
            return format.parse(text);
        }
        catch (ParseException pe)
        {
            // The message carries both the rejected text and the expected format.
            throw new JobSchedulerException(PrGrMsgID.INVALID_JOB_TIME, text, TIME_FORMAT);
        }
    }

    private static String formatTime(Date time)
    {
        // Formatting uses the same pattern, so text from getScheduledTimeAsString parses back
        // through setScheduledTime.
        return (null == time) ? null : new SimpleDateFormat(TIME_FORMAT).format(time);
    }

    public void setJobId(int jobId) throws JobSchedulerException
    {
        // Same rule as buildJob: zero and negative ids are refused and the old id is kept.
        if (jobId <= 0)
        {
            throw new JobSchedulerException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                            "GHRepos-JobSchedulerImpl-setJobId-error_1");
        }
        m_jobId = jobId;
    }

    public int getJobId()
    {
        return m_jobId;
    }

    public void setJobStatusType(String jobStatus) throws JobStatusException
    {
        // Passing the text through JobStatusType stores the enum's own text form, which is what
        // fetchJobsByStatus compares against.
        m_jobStatus = JobStatusType.getEnumMember(jobStatus).toString();
    }

    public void setJobStatusType(JobStatusType jobStatus) throws JobStatusException
    {
        m_jobStatus = jobStatus.toString();
    }

    public String getJobStatusType()
    {
        return m_jobStatus;
    }

    public void setResultLocation(String resultLocation)
    {
        m_resultLocation = resultLocation;
    }

    public String getResultLocation()
    {
        return m_resultLocation;
    }

    public void setCommand(String command)
    {
        m_command = command;
    }

    public String getCommand()
    {
        return m_command;
    }

    public void setClient(String client)
    {
        m_client = client;
    }

    public String getClient()
    {
        return m_client;
    }

    public void setUser(String user)
    {
        m_user = user;
    }

    public String getUser()
    {
        return m_user;
    }

    public void setRESTUser(String restUser)
    {
        m_restUser = restUser;
    }

    public String getRESTUser()
    {
        return m_restUser;
    }

    public void setSiteName(String siteName)
    {
        m_siteName = siteName;
    }

    public String getSiteName()
    {
        return m_siteName;
    }

    /**
     * Replaces the roles; each element must be a RoleImpl already stored in the repository.
     */
    public void setRoles(List<Role> roles) throws JobSchedulerException
    {
        // Null is refused, while an empty list clears all roles.
        if (null == roles)
        {
            throw new JobSchedulerException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                            "GHRepos-JobSchedulerImpl-setRoles-error_1");
        }
        m_roleList.clear();
        for (Role role : roles)
        {
            m_roleList.add((RoleImpl) role);
        }
    }

    public List<Role> getRoles()
    {
        // A copy, so adding to it does not change the stored roles.
        return new ArrayList<Role>(m_roleList);
    }

    public void setScheduledTime(String schedTime) throws JobSchedulerException
    {
        // Parsed strictly with TIME_FORMAT; null clears the time, bad text throws
        // INVALID_JOB_TIME.
        m_scheduledTime = parseTime(schedTime);
    }

    public void setScheduledTime(Date schedTime)
    {
        m_scheduledTime = schedTime;
    }

    public Date getScheduledTime()
    {
        return m_scheduledTime;
    }

    public String getScheduledTimeAsString()
    {
        return formatTime(m_scheduledTime);
    }

    public void setStartTime(Date startTime)
    {
        m_startTime = startTime;
    }

    public void setStartTime(String startTime) throws JobSchedulerException
    {
        m_startTime = parseTime(startTime);
    }

    public Date getStartTime()
    {
        return m_startTime;
    }

    public String getStartTimeAsString()
    {
        return formatTime(m_startTime);
    }

    public void setEndTime(Date endTime)
    {
        m_endTime = endTime;
    }

    public void setEndTime(String endTime) throws JobSchedulerException
    {
        m_endTime = parseTime(endTime);
    }

    public Date getEndTime()
    {
        return m_endTime;
    }

    public String getEndTimeAsString()
    {
        return formatTime(m_endTime);
    }

    public void setExecutionTime(String execTime)
    {
        m_executionTime = execTime;
    }

    public String getExecutionTime()
    {
        return m_executionTime;
    }

    public String getMethodName()
    {
        return m_methodName;
    }

    public void setMethodName(String methodName)
    {
        m_methodName = methodName;
    }

    public String getArgs()
    {
        return m_args;
    }

    public void setArgs(String args)
    {
        m_args = args;
    }

    public String getParams()
    {
        return m_params;
    }

    public void setParams(String parameter)
    {
        m_params = parameter;
    }

    public void setContainerType(String pContainerType)
    {
        m_containerType = pContainerType;
    }

    public String getContainerType()
    {
        return m_containerType;
    }

    public void setParentJobId(int pJobId)
    {
        m_parentJobId = pJobId;
    }

    public int getParentJobId()
    {
        return m_parentJobId;
    }

    public void disableExecution()
    {
        m_executionDisabled = true;
    }

    public void enableExecution()
    {
        m_executionDisabled = false;
    }

    public boolean isExecutionDisabled()
    {
        return m_executionDisabled;
    }

    /**
     * "k1,v1,k2,v2" becomes the pairs k1:v1 and k2:v2, replacing the earlier ones.
     */
    public void setKeyValueListFromString(String keyValues)
    {
        // The list is cleared before the null check, so passing null empties it.
        m_keyValueList.clear();
        if (null == keyValues)
        {
            return;
        }
        // Items go in pairs, so an odd trailing item is dropped: "a,1,b" gives only a:1. A
        // repeated key keeps its last value: "a,1,a,2" gives a:2. Neither keys nor values can
        // contain a comma.
        String[] items = keyValues.split(",");
        for (int i = 0; i + 1 < items.length; i += 2)
        {
            addKeyValue(items[i], items[i + 1]);
        }
    }

    public void setKeyValueListFromMap(HashMap<String, String> keyValueMap)
    {
        setKeyValueListFromMap(keyValueMap, true);
    }

    public void addKeyValueListFromMap(HashMap<String, String> keyValueMap)
    {
        setKeyValueListFromMap(keyValueMap, false);
    }

    /**
     * With replace, the map's pairs become the list; otherwise they are added to it.
     */
    public void setKeyValueListFromMap(HashMap<String, String> keyValueMap, boolean replace)
    {
        if (replace)
        {
            m_keyValueList.clear();
        }
        // HashMap iteration order is unspecified, so new pairs are added in whatever order the map
        // yields them.
        for (String key : keyValueMap.keySet())
        {
            addKeyValue(key, keyValueMap.get(key));
        }
    }

    /**
     * A pair whose key is held already changes that pair's value in place.
     */
    public void addKeyValue(String key, String value)
    {
        // key must not be null; a null value becomes the text "null". With [a:1, b:3], adding
        // ("a", "2") gives [a:2, b:3], keeping a's position.
        String pair = key + KEY_VALUE_SEPARATOR + value;
        for (int i = 0; i < m_keyValueList.size(); i++)
        {
            if (key.equals(keyOf(m_keyValueList.get(i))))
            {
                m_keyValueList.set(i, pair);
                return;
            }
        }
        m_keyValueList.add(pair);
    }

    public void addKeyValueList(ArrayList<String> keyValuePairs)
    {
        setKeyValueList(keyValuePairs, false);
    }

    public void setKeyValueList(ArrayList<String> keyValues)
    {
        setKeyValueList(keyValues, true);
    }

    /**
     * With replace, the given "key:value" pairs become the list; otherwise they are added to it.
     */
    public void setKeyValueList(ArrayList<String> keyValues, boolean replace)
    {
        if (replace)
        {
            // The replace path copies the strings as given, so duplicate keys or entries without a
            // separator are kept, unlike the add path.
            m_keyValueList.clear();
            m_keyValueList.addAll(keyValues);
            return;
        }
        for (String pair : keyValues)
        {
            // Each pair is split and merged by key; "x" with no separator becomes the key x with
            // an empty value, stored as "x:".
            addKeyValue(keyOf(pair), valueOf(pair));
        }
    }

    public ArrayList<String> getKeyValueList()
    {
        return new ArrayList<String>(m_keyValueList);
    }

    public HashMap<String, String> getKeyValueListAsMap()
    {
        HashMap<String, String> map = new HashMap<String, String>();
        for (String pair : m_keyValueList)
        {
            // If a key occurs twice, the later pair wins in the map.
            map.put(keyOf(pair), valueOf(pair));
        }
        return map;
    }

    public String getKeyValue(String key)
    {
        // An absent key gives null.
        return getKeyValueListAsMap().get(key);
    }

    /**
     * The key of a "key:value" pair is the text before its first separator, the value the rest.
     */
    private static String keyOf(String pair)
    {
        int index = pair.indexOf(KEY_VALUE_SEPARATOR);
        // "a:b:c" gives key "a" and value "b:c"; with no separator the whole text is the key and
        // the value is empty.
        return (index < 0) ? pair : pair.substring(0, index);
    }

    private static String valueOf(String pair)
    {
        int index = pair.indexOf(KEY_VALUE_SEPARATOR);
        return (index < 0) ? "" : pair.substring(index + 1);
    }

    public void setJobThreadId(long threadId)
    {
        m_jobThreadId = threadId;
    }

    public long getJobThreadId()
    {
        return m_jobThreadId;
    }

    public void addPeriodicJobResults(String periodicJobResult)
    {
        // Results are appended in call order, which the order column keeps through store and load.
        m_periodicJobResults.add(periodicJobResult);
    }

    public void setPeriodicJobResults(List<String> periodicJobResults)
    {
        m_periodicJobResults.clear();
        m_periodicJobResults.addAll(periodicJobResults);
    }

    public String getPeriodicJobResults()
    {
        // A loaded list is the provider's own list class, whose toString differs from ArrayList's.
        return getPeriodicJobResultList().toString();
    }

    public List<String> getPeriodicJobResultList()
    {
        return new ArrayList<String>(m_periodicJobResults);
    }

    public void setACEList(List<ACE> list)
    {
        m_aceList.clear();
        for (ACE ace : list)
        {
            // Every element must be an ACEImpl; it is stored as the text from ACE2String, which
            // getACEList reads back with string2ACE.
            m_aceList.add(((ACEImpl) ace).ACE2String());
        }
    }

    public List<ACE> getACEList() throws ACEException
    {
        List<ACE> aces = new ArrayList<ACE>();
        for (String text : m_aceList)
        {
            // New ACE objects are built on every call, so changing them has no effect until they
            // are passed back through setACEList.
            ACEImpl ace = new ACEImpl();
            ace.string2ACE(text);
            aces.add(ace);
        }
        return aces;
    }

    public String toString()
    {
        // Only the id is shown, matching the other entities' toString.
        return String.valueOf(m_jobId);
    }
}
