/*
 * JPA entity holding what is recorded for a site in one SITE row keyed by name: flags, contact
 * details, cluster data, backup and osconfig settings, image lists and a policy bit set. Enums and
 * the cluster version are kept as text and converted in the getters, so a bad stored value shows
 * up only when read. The three list setters clear and refill, and their getters hand out copies,
 * so callers never hold the live persistent lists. Most accessors declare SiteException; among the
 * shown bodies, only getClusterVersion throws it itself.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.ImagePolicyException;
import oracle.gridhome.repository18.PolicyType;
import oracle.gridhome.repository18.Site;
import oracle.gridhome.repository18.SiteAccessType;
import oracle.gridhome.repository18.SiteException;
import oracle.gridhome.repository18.SiteType;
import oracle.ops.mgmt.cluster.Version;

/**
 * One row per site, keyed by site name. Site type and access type are kept as their text, the
 * cluster version as its text, the policy as the OR of the PolicyType values set; the three image
 * lists each have their own collection table.
 */
@Entity
@Table(name = "SITE")
public class SiteImpl extends StoreImpl implements Site
{
    /**
     * Primary key, so renaming a site with setSiteName changes which row it maps to.
     */
    @Id
    @Column(name = "SITENAME")
    private String m_siteName;

    /**
     * Held as the SiteType text; getSiteType and setSiteType convert it, and null stands for no
     * type.
     */
    @Basic
    @Column(name = "SITETYPE")
    private String m_siteType;

    /**
     * Boolean flags are false for a new site until set.
     */
    @Basic
    @Column(name = "AUXILIARY")
    private boolean m_auxiliary;

    @Basic
    @Column(name = "RHPENABLED")
    private boolean m_rhpEnabled;

    @Basic
    @Column(name = "STANDALONE")
    private boolean m_standAlone;

    @Basic
    @Column(name = "MANAGED")
    private boolean m_managed;

    @Basic
    @Column(name = "ACFSAVAILABLE")
    private boolean m_acfsAvailable;

    @Basic
    @Column(name = "NFSSERVER")
    private boolean m_hasNFSServer;

    @Basic
    @Column(name = "NFSCLIENT")
    private boolean m_hasNFSClient;

    @Basic
    @Column(name = "ENABLED")
    private boolean m_enabled;

    @Basic
    @Column(name = "HOSTNAME")
    private String m_hostName;

    /**
     * The port is kept as text and never parsed here.
     */
    @Basic
    @Column(name = "PORT")
    private String m_port;

    @Basic
    @Column(name = "CLUSTERGUID")
    private String m_clusterGUID;

    /**
     * The cluster version and the deprecated ghc version are this one value.
     */
    @Basic
    @Column(name = "CLUSTERVERSION")
    private String m_clusterVersion;

    @Basic
    @Column(name = "SUBNET")
    private String m_subnet;

    @Basic
    @Column(name = "DISKGROUP")
    private String m_diskGroupName;

    @Basic
    @Column(name = "CRSUSER")
    private String m_crsUser;

    /**
     * OrderColumn stores each entry's position, so the list comes back in the order it was set;
     * the other two image lists work the same way.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "SITE_IMGSERIES", joinColumns = @JoinColumn(name = "SITENAME"))
    @Column(name = "SERIESNAME")
    @OrderColumn
    private List<String> m_imageSeriesList = new ArrayList<String>();

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "SITE_IMGTYPE", joinColumns = @JoinColumn(name = "SITENAME"))
    @Column(name = "IMGTYPENAME")
    @OrderColumn
    private List<String> m_imageTypeList = new ArrayList<String>();

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "SITE_IMAGE", joinColumns = @JoinColumn(name = "SITENAME"))
    @Column(name = "IMAGENAME")
    @OrderColumn
    private List<String> m_imageList = new ArrayList<String>();

    /**
     * Kept as text; no format is checked here.
     */
    @Basic
    @Column(name = "BACKUPTIME")
    private String m_backupTime;

    /**
     * Numeric settings are 0 until set.
     */
    @Basic
    @Column(name = "RETAINCOPIES")
    private int m_retainCopies;

    @Basic
    @Column(name = "OSCFGFREQ")
    private int m_osconfigCollectFreq;

    @Basic
    @Column(name = "BACKUPENABLED")
    private boolean m_backupEnabled;

    /**
     * Starts at the NONE policy value; setPolicyType and unsetPolicyType change this number bit by
     * bit.
     */
    @Basic
    @Column(name = "POLICYTYPE")
    private int m_policyType = PolicyType.NONE.getPolicyValue();

    @Basic
    @Column(name = "UNREGPEER")
    private boolean m_unregisteredPeer;

    /**
     * GNS subdomain and discovery string are plain text, null until set.
     */
    @Basic
    @Column(name = "GNSSUBDOMAIN")
    private String m_gnsSubdomain;

    @Basic
    @Column(name = "GNSDISCOVERY")
    private String m_gnsDiscoveryString;

    @Basic
    @Column(name = "OSCFGJOBID")
    private long m_osconfigJobID;

    @Basic
    @Column(name = "OSCFGSERIES")
    private String m_osconfigSeries;

    /**
     * Held as the SiteAccessType text, null when never set.
     */
    @Basic
    @Column(name = "ACCESSTYPE")
    private String m_siteAccessType;

    /**
     * No-argument constructor JPA uses when loading; every field then comes from the row.
     */
    public SiteImpl()
    {    }

    /**
     * Only the name is set; flags are false, numbers 0, lists empty and the policy NONE until set.
     */
    public SiteImpl(String siteName)
    {
        m_siteName = siteName;
    }

    public String getSiteName() throws SiteException
    {
        return m_siteName;
    }

    public void setSiteName(String siteName) throws SiteException
    {
        m_siteName = siteName;
    }

    /**
     * A site whose type was never set gives null.
     */
    public SiteType getSiteType() throws SiteException
    {
        // The stored text is converted back on every call.
        return (null == m_siteType) ? null : SiteType.getEnumMember(m_siteType);
    }

    public void setSiteType(SiteType type) throws SiteException
    {
        // Stores the enum's text; null clears the type.
        m_siteType = (null == type) ? null : type.toString();
    }

    public boolean isAuxiliary() throws SiteException
    {
        return m_auxiliary;
    }

    public void setAuxiliary(boolean auxiliary) throws SiteException
    {
        m_auxiliary = auxiliary;
    }

    public boolean isRHPEnabled() throws SiteException
    {
        return m_rhpEnabled;
    }

    public void setIsRHPEnabled(boolean rhpEnabled) throws SiteException
    {
        m_rhpEnabled = rhpEnabled;
    }

    public boolean isStandAlone() throws SiteException
    {
        return m_standAlone;
    }

    public void setIsStandAlone(boolean standAlone) throws SiteException
    {
        m_standAlone = standAlone;
    }

    public boolean isManaged() throws SiteException
    {
        return m_managed;
    }

    public void setIsManaged(boolean managed) throws SiteException
    {
        m_managed = managed;
    }

    public boolean isACFSAvailable() throws SiteException
    {
        return m_acfsAvailable;
    }

    public void setACFSAvailable(boolean acfsAvailable) throws SiteException
    {
        m_acfsAvailable = acfsAvailable;
    }

    public boolean hasNFSServer() throws SiteException
    {
        return m_hasNFSServer;
    }

    public void setHasNFSServer(boolean hasNFSServer) throws SiteException
    {
        m_hasNFSServer = hasNFSServer;
    }

    public boolean hasNFSClient() throws SiteException
    {
        return m_hasNFSClient;
    }

    public void setHasNFSClient(boolean hasNFSClient) throws SiteException
    {
        m_hasNFSClient = hasNFSClient;
    }

    public boolean isEnabled() throws SiteException
    {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) throws SiteException
    {
        m_enabled = enabled;
    }

    public String getHostName() throws SiteException
    {
        return m_hostName;
    }

    public void setHostName(String host) throws SiteException
    {
        m_hostName = host;
    }

    public String getPort() throws SiteException
    {
        return m_port;
    }

    public void setPort(String port) throws SiteException
    {
        m_port = port;
    }

    public String getClusterGUID() throws SiteException
    {
        return m_clusterGUID;
    }

    public void setClusterGUID(String guid) throws SiteException
    {
        m_clusterGUID = guid;
    }

    /**
     * Reads the cluster version field as raw text.
     */
    @Deprecated
    public String getghcVersion() throws SiteException
    {
        return m_clusterVersion;
    }

    /**
     * Writes the field setClusterVersion writes, so whichever is called last wins.
     */
    @Deprecated
    public void setghcVersion(String version) throws SiteException
    {
        m_clusterVersion = version;
    }

    /**
     * Reads the stored text as a Version; text that is not a version is reported as SiteException.
     */
    public Version getClusterVersion() throws SiteException
    {
        // An unset version returns null without parsing.
        if (null == m_clusterVersion)
        {
            return null;
        }
        try
        {
            return Version.getVersion(m_clusterVersion);
        }
        catch (NumberFormatException nfe)
        {
            // The parse failure is kept as the cause.
            throw new SiteException(nfe, PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                    "GHRepos-getClusterVersion-error_1");
        }
    }

    /**
     * Stored unchecked; text Version cannot parse fails only later, in getClusterVersion.
     */
    public void setClusterVersion(String version) throws SiteException
    {
        m_clusterVersion = version;
    }

    public void setSubnet(String subnet) throws SiteException
    {
        m_subnet = subnet;
    }

    public String getSubnet() throws SiteException
    {
        return m_subnet;
    }

    public String getDiskGroupName() throws SiteException
    {
        return m_diskGroupName;
    }

    public void setDiskGroupName(String diskGrpName) throws SiteException
    {
        m_diskGroupName = diskGrpName;
    }

    /**
     * Only the name, so lists of sites print as their names.
     */
    public String toString()
    {
        return m_siteName;
    }

    /**
     * Unlike the other getters, it declares no exception.
     */
    public String getCRSUser()
    {
        return m_crsUser;
    }

    public void setCRSUser(String user) throws SiteException
    {
        m_crsUser = user;
    }

    /**
     * The list setters replace the entries; they do not append.
     */
    public void setImageSeriesList(List<String> imageSeries)
    {
        // Clearing comes first, so a null argument leaves the list empty and then throws
        // NullPointerException from addAll; the caller's elements are copied in, and the caller's
        // list is not kept.
        m_imageSeriesList.clear();
        m_imageSeriesList.addAll(imageSeries);
    }

    public void clearImageSeriesList()
    {
        m_imageSeriesList.clear();
    }

    public List<String> getImageSeriesList()
    {
        // A copy, so changes by callers do not reach the stored list.
        return new ArrayList<String>(m_imageSeriesList);
    }

    public String getBackupTime() throws SiteException
    {
        return m_backupTime;
    }

    public void setBackupTime(String backupTime) throws SiteException
    {
        m_backupTime = backupTime;
    }

    public int getRetainCopies() throws SiteException
    {
        return m_retainCopies;
    }

    /**
     * Stored as given; no range check is made, so 0 or a negative value is kept.
     */
    public void setOsconfigCollectFreq(int frequency) throws SiteException
    {
        m_osconfigCollectFreq = frequency;
    }

    public int getOsconfigCollectFreq() throws SiteException
    {
        return m_osconfigCollectFreq;
    }

    /**
     * Stored as given, with no check on zero or negative counts.
     */
    public void setRetainCopies(int retainCopies) throws SiteException
    {
        m_retainCopies = retainCopies;
    }

    public boolean isBackupEnabled() throws SiteException
    {
        return m_backupEnabled;
    }

    /**
     * SiteFactoryImpl.fetchBackupEnabledSites reads this flag to choose which sites it lists.
     */
    public void setIsBackupEnabled(boolean backupEnabled) throws SiteException
    {
        m_backupEnabled = backupEnabled;
    }

    public void setImageTypeList(List<String> imagetypeList)
    {
        // Same clear-then-copy as setImageSeriesList.
        m_imageTypeList.clear();
        m_imageTypeList.addAll(imagetypeList);
    }

    public void clearImageTypeList()
    {
        m_imageTypeList.clear();
    }

    public List<String> getImageTypeList()
    {
        return new ArrayList<String>(m_imageTypeList);
    }

    public void setImageList(List<String> imageNameList)
    {
        // Same clear-then-copy as setImageSeriesList.
        m_imageList.clear();
        m_imageList.addAll(imageNameList);
    }

    public void clearImageList()
    {
        m_imageList.clear();
    }

    public List<String> getImageList()
    {
        return new ArrayList<String>(m_imageList);
    }

    public void setPolicyType(PolicyType policyType) throws ImagePolicyException
    {
        // OR adds this policy's bits and keeps the others, so setting the same policy twice leaves
        // the value unchanged.
        m_policyType |= policyType.getPolicyValue();
    }

    public void unsetPolicyType(PolicyType policyType) throws ImagePolicyException
    {
        // AND with the complement clears only this policy's bits, so clearing one that was never
        // set leaves the value unchanged.
        m_policyType &= ~policyType.getPolicyValue();
    }

    public int getPolicyType()
    {
        // The raw bit set; a policy is set when ANDing this with its getPolicyValue leaves that
        // value.
        return m_policyType;
    }

    public boolean isUnregisteredPeer()
    {
        return m_unregisteredPeer;
    }

    public void setUnregisteredPeer(boolean val)
    {
        m_unregisteredPeer = val;
    }

    public void setGNSSubdomain(String subdomain)
    {
        m_gnsSubdomain = subdomain;
    }

    public String getGNSSubdomain()
    {
        return m_gnsSubdomain;
    }

    public void setGNSDiscoveryString(String gnsDiscoveryString)
    {
        m_gnsDiscoveryString = gnsDiscoveryString;
    }

    public String getGNSDiscoveryString()
    {
        return m_gnsDiscoveryString;
    }

    public long getOsconfigJobID() throws SiteException
    {
        return m_osconfigJobID;
    }

    public void setOsconfigJobID(long jobID) throws SiteException
    {
        m_osconfigJobID = jobID;
    }

    public String getOsconfigSeries() throws SiteException
    {
        return m_osconfigSeries;
    }

    /**
     * The id of the osconfig job, the same value as getOsconfigJobID.
     */
    public long getOSCfgID()
    {
        return m_osconfigJobID;
    }

    public void setOsconfigSeries(String series) throws SiteException
    {
        // Stored as given; resetOsconfigSeries sets it back to null.
        m_osconfigSeries = series;
    }

    public void resetOsconfigSeries() throws SiteException
    {
        m_osconfigSeries = null;
    }

    /**
     * An access type never set reads back as UNSPECIFIED.
     */
    public SiteAccessType getSiteAccessType() throws SiteException
    {
        // The stored text, possibly null, is passed straight to getEnumMember, which does the
        // conversion.
        return SiteAccessType.getEnumMember(m_siteAccessType);
    }

    public void setSiteAccessType(SiteAccessType siteAccessType) throws SiteException
    {
        // Stores the enum's text; null clears it.
        m_siteAccessType = (null == siteAccessType) ? null : siteAccessType.toString();
    }
}
