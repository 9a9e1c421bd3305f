package oracle.gridhome.repository18;

import java.util.EnumMap;
import java.util.List;

import oracle.cluster.database.OracleGroupsEnum;
import oracle.ops.mgmt.cluster.Version;

/**
 * A stored image record. Most accessors may throw ImageException. The ACE, patch, bug-number,
 * delete-mark, full-version, platform and group setters declare no exception.
 */
public interface Image extends Store {
	
	// image name
	public void setImageName(String imageName) throws ImageException;
	public String getImageName();
	
	// site name
	public void setSiteName(String siteName) throws ImageException;
	public String getSiteName() throws ImageException;
	
	// image roles
	public void setRoles(List<Role> roles) throws ImageException;
	public List<Role> getRoles() throws ImageException;

	// ace list
	public void setACEList(List<ACE> aceList);
	public List<ACE> getACEList() throws ACEException;
	
	// patch lists
	public void setPatchesList(List<String> patchesList);
	public List<String> getPatchesList();
	
	public void setContainsNonrollingPatch(boolean containsNonrollingPatch) throws ImageException;
	/**
	 * Returns the flag last set through setContainsNonrollingPatch.
	 */
	public boolean containsNonrollingPatch();
	
	public void setBugNumbersList(List<String> bugNumbersList);
	public List<String> getBugNumbersList();
	
	// is image on acfs
	public void setIsOnACFS(boolean isOnACFS) throws ImageException;
	public boolean isOnACFS() throws ImageException;
	
	// scheduled for deletion
	public void setIsMarkedForDelete(boolean isMarkedForDelete);
	public boolean isMarkedForDelete();

	// previous home image
	public void setPrevImage(String prevImage) throws ImageException;
	public String getPrevImage() throws ImageException;

	// home path
	public void setHomePath(String homePath) throws ImageException;
	public String getHomePath() throws ImageException;
	
	// image visible save state	
	public void setImageState(ImageState imageState) throws ImageException;
	public ImageState getImageState() throws ImageException;
	
	// image type	
	public void setImageType(ImageType imageType) throws ImageException;
	public ImageType getImageType() throws ImageException;	

	// image size
	public void setImageSize(int imageSize) throws ImageException;
	public int getImageSize() throws ImageException;
	
	// disk group
	public void setDiskGroup(String diskGroup) throws ImageException;
	public String getDiskGroup() throws ImageException;
	
	// volume
	public void setVolume(String volume) throws ImageException;
	public String getVolume() throws ImageException;

	// db version
	public Version getdbswVersion() throws ImageException;
	public String getVersionStr();
	public void setdbswVersion(Version version) throws ImageException;
	
	// full version
	public void setFullVersion(String fullVersion);
	public String getFullVersion();
	
	// owner
	public void setOwner(OSUser owner) throws ImageException;
	public OSUser getOwner() throws ImageException;
	
	// image to string
	public String toString();
	
	// mark image as complete
	public void setComplete(boolean complete);
	
	// tells if the image is complete
	public boolean isComplete();
	
	// sets the image's platform
	public void setPlatform(String platform);
	
	// returns the image's platform
	public String getPlatform();
	
	/**
	 * Maps each OracleGroupsEnum member to a group id; EnumMap keeps keys in enum order.
	 */
	public void setGroups(EnumMap<OracleGroupsEnum, String> groups);
	
	// returns enum map of oracle groups and their ids
	public EnumMap<OracleGroupsEnum, String> getGroups() throws ImageException;
	
	// sets the instantiatedFromSite
    public void setInstantiatedFromSite(String instantiatedFromSite);
    
    // gets the instantiatedFromSite
    public String getInstantiatedFromSite();
    
    // Sets image Version
    public void setImgVersion(String version);
    
    // Returns Image Version
    public String getImgVersion();

}
