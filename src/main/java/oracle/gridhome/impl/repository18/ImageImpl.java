/*
 * Holds one image's stored attributes and converts between the typed values callers pass and the
 * plain columns JPA saves. List setters clear and refill the managed collection instead of
 * replacing it. Getters return copies or freshly parsed objects, so changing a returned list never
 * changes the image; any change has to go back through a setter. Text-backed fields are parsed on
 * every read, so bad stored text shows up only when it is read.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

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
import javax.persistence.ManyToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.ACE;
import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.Image;
import oracle.gridhome.repository18.ImageException;
import oracle.gridhome.repository18.ImageState;
import oracle.gridhome.repository18.ImageType;
import oracle.gridhome.repository18.OSUser;
import oracle.gridhome.repository18.Role;
import oracle.ops.mgmt.cluster.Version;

/**
 * Persisted in IMAGES and keyed by image name. The owner and the image type are the owning sides
 * of OSUserImpl.m_images and ImageTypeImpl.m_imagesList. The image state, the software version and
 * the groups are kept as text; ACEs are kept as ACEImpl.ACE2String text.
 */
@Entity
@Table(name = "IMAGES")
public class ImageImpl extends StoreImpl implements Image
{
    /**
     * The key that factories fetch by; other images refer to this image through the plain name in
     * m_prevImage.
     */
    @Id
    @Column(name = "IMAGENAME")
    private String m_imageName;

    /**
     * Null for a local image; any other value marks a replicated copy, which ImageFactoryImpl's
     * default queries skip.
     */
    @Basic
    @Column(name = "SITENAME")
    private String m_siteName;

    /**
     * Loaded eagerly with the image; the link rows live in table IMAGE_ROLES.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "IMAGE_ROLES", joinColumns = @JoinColumn(name = "IMAGENAME"),
               inverseJoinColumns = @JoinColumn(name = "ROLENAME"))
    private List<RoleImpl> m_roleList = new ArrayList<RoleImpl>();

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "IMAGEACE", joinColumns = @JoinColumn(name = "IMAGENAME"))
    @Column(name = "ACE")
    @OrderColumn
    private List<String> m_aceList = new ArrayList<String>();

    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "IMAGEPATCHES", joinColumns = @JoinColumn(name = "IMAGENAME"))
    @Column(name = "PATCH")
    @OrderColumn
    private List<String> m_patchesList = new ArrayList<String>();

    /**
     * Bug numbers as text; ImageFactoryImpl compares this list with the previous image's list to
     * find drift.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "IMAGEBUGS", joinColumns = @JoinColumn(name = "IMAGENAME"))
    @Column(name = "BUGNUMBER")
    @OrderColumn
    private List<String> m_bugNumbersList = new ArrayList<String>();

    @Basic
    @Column(name = "NONROLLINGPATCH")
    private boolean m_containsNonrollingPatch;

    @Basic
    @Column(name = "ONACFS")
    private boolean m_isOnACFS;

    @Basic
    @Column(name = "MARKEDFORDELETE")
    private boolean m_isMarkedForDelete;

    /**
     * The previous image's name rather than a reference, so it may name an image that is not
     * stored.
     */
    @Basic
    @Column(name = "PREVIMAGE")
    private String m_prevImage;

    @Basic
    @Column(name = "HOMEPATH")
    private String m_homePath;

    /**
     * The ImageState text, or null when no state is set.
     */
    @Basic
    @Column(name = "IMAGESTATE")
    private String m_imageState;

    /**
     * Join column IMGTYPENAME. No cascade is declared, so storing the image does not store its
     * type.
     */
    @ManyToOne
    @JoinColumn(name = "IMGTYPENAME")
    private ImageTypeImpl m_imageType;

    @Basic
    @Column(name = "IMAGESIZE")
    private int m_imageSize;

    @Basic
    @Column(name = "DISKGROUP")
    private String m_diskGroup;

    @Basic
    @Column(name = "VOLUME")
    private String m_volume;

    /**
     * The Version's toString text; fetchImagesByVersion matches against this exact text.
     */
    @Basic
    @Column(name = "DBSWVERSION")
    private String m_dbswVersion;

    @Basic
    @Column(name = "FULLVERSION")
    private String m_fullVersion;

    /**
     * Join column OWNER; a null owner makes the image match nobody in ownership checks.
     */
    @ManyToOne
    @JoinColumn(name = "OWNER")
    private OSUserImpl m_owner;

    @Basic
    @Column(name = "COMPLETE")
    private boolean m_complete;

    @Basic
    @Column(name = "PLATFORM")
    private String m_platform;

    /**
     * Written as OSDBA=dba,OSOPER=oper in enum order.
     */
    @Basic
    @Column(name = "OSGROUPS", length = 1024)
    private String m_groups;

    @Basic
    @Column(name = "INSTFROMSITE")
    private String m_instantiatedFromSite;

    @Basic
    @Column(name = "IMGVERSION")
    private String m_imgVersion;

    @Basic
    @Column(name = "SPARE1")
    private String m_spare1 = null;

    @Basic
    @Column(name = "SPARE2")
    private String m_spare2 = null;

    @Basic
    @Column(name = "SPARE3")
    private String m_spare3 = null;

    /**
     * No-argument constructor for JPA, which fills the fields from the row.
     */
    public ImageImpl() {}

    public ImageImpl(String name)
    {
        m_imageName = name;
    }

    public void setImageName(String imageName) throws ImageException
    {
        m_imageName = imageName;
    }

    public String getImageName()
    {
        return m_imageName;
    }

    public void setSiteName(String siteName) throws ImageException
    {
        m_siteName = siteName;
    }

    public String getSiteName() throws ImageException
    {
        return m_siteName;
    }

    /**
     * Replaces the roles; each element must be a RoleImpl.
     */
    public void setRoles(List<Role> roles) throws ImageException
    {
        // Null is refused rather than read as empty; pass an empty list to clear the roles.
        if (null == roles)
        {
            throw new ImageException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-ImageImpl-setRoles-error_1");
        }
        // The list is cleared and refilled, so it stays the same list object the entity was loaded
        // with.
        m_roleList.clear();
        for (Role rl : roles)
        {
            // The cast throws ClassCastException for any Role that is not a RoleImpl.
            m_roleList.add((RoleImpl) rl);
        }
    }

    public List<Role> getRoles() throws ImageException
    {
        // Returns a copy; adding to it does not change the image.
        return new ArrayList<Role>(m_roleList);
    }

    public void setACEList(List<ACE> aceList)
    {
        // Each ACE is kept only as its ACE2String text, so later changes to the ACE object do not
        // reach the image.
        m_aceList.clear();
        for (ACE ace : aceList)
        {
            m_aceList.add(((ACEImpl) ace).ACE2String());
        }
    }

    public List<ACE> getACEList() throws ACEException
    {
        List<ACE> aces = new ArrayList<ACE>();
        // Every call parses each string into a new ACEImpl, and one unreadable string makes the
        // whole call throw ACEException.
        for (String text : m_aceList)
        {
            ACEImpl ace = new ACEImpl();
            ace.string2ACE(text);
            aces.add(ace);
        }
        return aces;
    }

    public void setPatchesList(List<String> patchesList)
    {
        m_patchesList.clear();
        // The elements are copied in, so later changes to the caller's list do not reach the
        // image.
        m_patchesList.addAll(patchesList);
    }

    public List<String> getPatchesList()
    {
        // Returns a copy; changes to it do not reach the image.
        return new ArrayList<String>(m_patchesList);
    }

    public void setContainsNonrollingPatch(boolean containsNonrollingPatch) throws ImageException
    {
        m_containsNonrollingPatch = containsNonrollingPatch;
    }

    public boolean containsNonrollingPatch()
    {
        return m_containsNonrollingPatch;
    }

    public void setBugNumbersList(List<String> bugNumbersList)
    {
        m_bugNumbersList.clear();
        // The elements are copied in, so later changes to the caller's list do not reach the
        // image.
        m_bugNumbersList.addAll(bugNumbersList);
    }

    public List<String> getBugNumbersList()
    {
        // Returns a copy, so callers such as the drift check can keep or change it without
        // affecting the image.
        return new ArrayList<String>(m_bugNumbersList);
    }

    public void setIsOnACFS(boolean isOnACFS) throws ImageException
    {
        m_isOnACFS = isOnACFS;
    }

    public boolean isOnACFS() throws ImageException
    {
        return m_isOnACFS;
    }

    public void setIsMarkedForDelete(boolean isMarkedForDelete)
    {
        m_isMarkedForDelete = isMarkedForDelete;
    }

    public boolean isMarkedForDelete()
    {
        return m_isMarkedForDelete;
    }

    public void setPrevImage(String prevImage) throws ImageException
    {
        m_prevImage = prevImage;
    }

    public String getPrevImage() throws ImageException
    {
        return m_prevImage;
    }

    public void setHomePath(String homePath) throws ImageException
    {
        m_homePath = homePath;
    }

    public String getHomePath() throws ImageException
    {
        return m_homePath;
    }

    public void setImageState(ImageState imageState) throws ImageException
    {
        // Stored as the state's toString text and read back through ImageState.getEnumMember.
        m_imageState = (null == imageState) ? null : imageState.toString();
    }

    public ImageState getImageState() throws ImageException
    {
        // Null stays null instead of being parsed.
        return (null == m_imageState) ? null : ImageState.getEnumMember(m_imageState);
    }

    public void setImageType(ImageType imageType) throws ImageException
    {
        // Cast to the mapped ImageTypeImpl; any other ImageType implementation throws
        // ClassCastException.
        m_imageType = (ImageTypeImpl) imageType;
    }

    public ImageType getImageType() throws ImageException
    {
        return m_imageType;
    }

    public void setImageSize(int imageSize) throws ImageException
    {
        m_imageSize = imageSize;
    }

    public int getImageSize() throws ImageException
    {
        return m_imageSize;
    }

    public void setDiskGroup(String diskGroup) throws ImageException
    {
        m_diskGroup = diskGroup;
    }

    public String getDiskGroup() throws ImageException
    {
        return m_diskGroup;
    }

    public void setVolume(String volume) throws ImageException
    {
        m_volume = volume;
    }

    public String getVolume() throws ImageException
    {
        return m_volume;
    }

    public Version getdbswVersion() throws ImageException
    {
        // Builds a new Version from the stored text on each call, and returns null when no version
        // is set.
        return (null == m_dbswVersion) ? null : Version.getVersion(m_dbswVersion);
    }

    public String getVersionStr()
    {
        // Returns the raw stored text without parsing it.
        return m_dbswVersion;
    }

    public void setdbswVersion(Version version) throws ImageException
    {
        // Only the text form is kept; the next getdbswVersion call parses it again.
        m_dbswVersion = (null == version) ? null : version.toString();
    }

    public void setFullVersion(String fullVersion)
    {
        m_fullVersion = fullVersion;
    }

    public String getFullVersion()
    {
        return m_fullVersion;
    }

    public void setOwner(OSUser owner) throws ImageException
    {
        // Cast to the mapped OSUserImpl; any other OSUser implementation throws
        // ClassCastException.
        m_owner = (OSUserImpl) owner;
    }

    public OSUser getOwner() throws ImageException
    {
        return m_owner;
    }

    public String toString()
    {
        // Only the image name, so printing an image or a list of images shows names.
        return m_imageName;
    }

    public void setComplete(boolean complete)
    {
        m_complete = complete;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public void setPlatform(String platform)
    {
        m_platform = platform;
    }

    public String getPlatform()
    {
        return m_platform;
    }

    public void setGroups(EnumMap<OracleGroupsEnum, String> groups)
    {
        // Null clears the stored groups, and getGroups then returns an empty map.
        if (null == groups)
        {
            m_groups = null;
            return;
        }
        StringBuilder sb = new StringBuilder();
        // EnumMap's entrySet follows the members' declaration order whatever order they were put
        // in, so the same map always gives the same text.
        for (Map.Entry<OracleGroupsEnum, String> group : groups.entrySet())
        {
            // Each key is written with name(), which is the form getGroups reads back with
            // valueOf.
            sb.append(sb.length() == 0 ? "" : ",").append(group.getKey().name()).append('=').append(group.getValue());
        }
        m_groups = sb.toString();
    }

    /**
     * Reads back the text setGroups wrote; text naming no OracleGroupsEnum member throws
     * ImageException.
     */
    public EnumMap<OracleGroupsEnum, String> getGroups() throws ImageException
    {
        EnumMap<OracleGroupsEnum, String> groups = new EnumMap<OracleGroupsEnum, String>(OracleGroupsEnum.class);
        // No text means no groups: an empty map is returned, never null.
        if (null == m_groups || m_groups.isEmpty())
        {
            return groups;
        }
        try
        {
            for (String group : m_groups.split(","))
            {
                // Splits at the first '=', so the value may itself contain '='; for "OSDBA=a=b"
                // the key is OSDBA and the value is "a=b". An entry with no '=' gives eq = -1, and
                // the substring call then throws into the catch below.
                int eq = group.indexOf('=');
                groups.put(OracleGroupsEnum.valueOf(group.substring(0, eq)), group.substring(eq + 1));
            }
        }
        catch (RuntimeException re)
        {
            // IllegalArgumentException from valueOf and index errors from substring both arrive as
            // RuntimeException and leave as ImageException, with the original as the cause.
            throw new ImageException(re, PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-getGroups-error_1");
        }
        return groups;
    }

    public void setInstantiatedFromSite(String instantiatedFromSite)
    {
        m_instantiatedFromSite = instantiatedFromSite;
    }

    public String getInstantiatedFromSite()
    {
        return m_instantiatedFromSite;
    }

    public void setImgVersion(String version)
    {
        m_imgVersion = version;
    }

    public String getImgVersion()
    {
        return m_imgVersion;
    }
}
