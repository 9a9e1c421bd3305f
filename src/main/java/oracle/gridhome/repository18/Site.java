/*
 * Describes the persisted record for one site: its identity and type, capability flags, connection
 * details, cluster metadata, backup and osconfig schedules, and the lists and policy type used for
 * image policy checks. Because a Site is a Store, each one also carries a version, creator,
 * creation time and stored flag, and SiteFactory builds, saves, fetches and updates it through a
 * Repository.
 */
package oracle.gridhome.repository18;

import java.util.List;

import oracle.ops.mgmt.cluster.Version;

/**
 * <p>This class defines the interface for Site.
 * A Site represents a site in Oracle Grid Infrastructure Management Repository.</p>
 */

public interface Site extends Store
{
  public String getSiteName() throws SiteException;
  
  public void setSiteName(String SiteName) throws SiteException;
  
  /**
   * SiteType.getEnumMember matches strings case-insensitively against the display values, such as
   * NoRHP or PeerRHPS, so a stored string maps back to one of the five types.
   */
  public SiteType getSiteType() throws SiteException;
  
  public void setSiteType(SiteType type) throws SiteException;
  
  public boolean isAuxiliary() throws SiteException;
  public void setAuxiliary(boolean auxiliary) throws SiteException;
  
  public boolean isRHPEnabled() throws SiteException;
  
  public void setIsRHPEnabled(boolean RHPEnabled) throws SiteException;
  
  public boolean isStandAlone() throws SiteException;
  
  public void setIsStandAlone(boolean standAlone) throws SiteException;
  
  public boolean isManaged() throws SiteException;
  
  public void setIsManaged(boolean Managed) throws SiteException;
  
  public boolean isACFSAvailable() throws SiteException;
  
  public void setACFSAvailable(boolean ACFSAvailable) throws SiteException;
  
  public boolean hasNFSServer() throws SiteException;
  
  public void setHasNFSServer(boolean hasNFSServer) throws SiteException;
  
  public boolean hasNFSClient() throws SiteException;
  
  public void setHasNFSClient(boolean hasNFSClient) throws SiteException;
  
  public boolean isEnabled() throws SiteException;
  
  public void setEnabled(boolean enabled) throws SiteException;
  
  public String getHostName() throws SiteException;
  
  public void setHostName(String host) throws SiteException;
  
  /**
   * The port is carried as a String, not a number, so any parsing is left to callers.
   */
  public String getPort() throws SiteException;
  
  public void setPort(String port) throws SiteException;
  
  public String getClusterGUID() throws SiteException;

  public void setClusterGUID(String Guid) throws SiteException;

  /**
   * This method is deprecated. 
   * Please use {@link #getClusterVersion()} .
   * 
   * @return String 
   * @throws SiteException
   */
  @Deprecated
  public String getghcVersion() throws SiteException;

  /**
   * This method is deprecated. 
   * Please use {@link #setClusterVersion(String)} .
   * 
   * @throws SiteException
   */
  @Deprecated
  public void setghcVersion(String version) throws SiteException;
  
  /**
   * Provides the cluster version
   * @return Version
   * @throws SiteException
   */
  public Version getClusterVersion() throws SiteException;  
  
  /**
   * Sets the cluster version
   * @param version
   * @throws SiteException
   */
  public void setClusterVersion(String version) throws SiteException;     

  public void setSubnet(String subnet) throws SiteException;

  public String getSubnet() throws SiteException;

  public String getDiskGroupName() throws SiteException;
  
  public void setDiskGroupName(String diskGrpName) throws SiteException;  
  
  /**
   * Returns a string representation of this Site object.
   * @return String representation of this Site object
   */
  public String toString();
  
  /**
   * Unlike most accessors here, getCRSUser declares no SiteException, though its setter does.
   */
  public String getCRSUser();

  public void setCRSUser(String user) throws SiteException;

  /**
   * The image series, image type and image name lists each have their own set, clear and get
   * methods, so each list can be emptied without passing a replacement.
   */
  public void setImageSeriesList(List<String> imageSeries);

  public void clearImageSeriesList();

  public List<String> getImageSeriesList();

  public String getBackupTime() throws SiteException;

  public void setBackupTime(String sbackupTime) throws SiteException;             
  
  public int getRetainCopies() throws SiteException;  
  
  public void setOsconfigCollectFreq(int frequency) throws SiteException;  
  
  public int getOsconfigCollectFreq() throws SiteException;
  
  public void setRetainCopies(int retainCopies) throws SiteException;
  
  public boolean isBackupEnabled() throws SiteException;
  
  public void setIsBackupEnabled(boolean backupEnabled) throws SiteException;
  
  public void setImageTypeList(List<String> imagetypeList);
  
  public void clearImageTypeList();
  
  public List<String> getImageTypeList();
  
  public void setImageList(List<String> imageNameList);
  
  public void clearImageList();
  
  public List<String> getImageList();
  
  /**
   * Setting and unsetting both take a PolicyType, while the getter returns a plain int. Where that
   * int is a PolicyType value, PolicyType.getEnumMember maps it back, for example 4 to IMGSERIES,
   * and throws ImagePolicyException for any int outside 0 through 8.
   */
  public void setPolicyType(PolicyType policyType) throws ImagePolicyException;
  
  public void unsetPolicyType(PolicyType policyType) throws ImagePolicyException;   
  
  public int getPolicyType();
  
  public boolean isUnregisteredPeer();
  
  public void setUnregisteredPeer(boolean val);
  
  public void setGNSSubdomain(String subdomain);

  public String getGNSSubdomain();

  public void setGNSDiscoveryString(String gnsDiscoveryString);

  public String getGNSDiscoveryString();

  public long getOsconfigJobID () throws SiteException;

  public void setOsconfigJobID (long jobID) throws SiteException;

  public String getOsconfigSeries () throws SiteException;

  /**
   * getOSCfgID declares no exception, unlike the osconfig job and series accessors around it.
   */
  public long getOSCfgID(); 

  public void setOsconfigSeries (String series) throws SiteException;

  public void resetOsconfigSeries () throws SiteException;

  /**
   * When parsing an access type string, SiteAccessType.getEnumMember treats null, an empty string
   * or the word null in any case as UNSPECIFIED, and throws SiteException for any other unknown
   * text.
   */
  public SiteAccessType getSiteAccessType() throws SiteException;

  public void setSiteAccessType(SiteAccessType siteAccessType) throws SiteException;
}
