/*
 * Maps an image series to the IMGSRS table as a JPA entity: a named, ordered list of images with
 * an owner, subscribed users and ACEs. Images and users are edited through add, remove and set
 * methods, and removal matches by name rather than by object identity. ACEs are kept as strings:
 * setACEList serialises ACEImpl objects and getACEList parses them back on every call. getImages
 * and getSubscribedUsers return new lists, so callers can't reorder or resize the persisted
 * collections through them.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.ACE;
import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.Image;
import oracle.gridhome.repository18.ImageSeries;
import oracle.gridhome.repository18.ImageSeriesException;
import oracle.gridhome.repository18.OSUser;
import oracle.gridhome.resources.PrGrMsgID;

@Entity
@Table(name = "IMGSRS")
public class ImageSeriesImpl extends StoreImpl implements ImageSeries {
    /**
     * Primary key, limited to 255 characters by the column definition; toString returns it as
     * well.
     */
    @Id
    @Column(name = "IMGSRSNAME", length = 255)
    private String m_seriesName;
    /**
     * Subscriptions are stored as (series, user) rows in IMGSRS_USERS; the same user can be added
     * twice because addUserToSeries does not check for duplicates.
     */
    @ManyToMany
    @JoinTable(name = "IMGSRS_USERS", joinColumns = @JoinColumn(name = "IMGSRSNAME"), inverseJoinColumns = @JoinColumn(name = "USERNAME"))
    private List<OSUserImpl> m_subscribedUsers = new ArrayList<OSUserImpl>();
    @ManyToOne
    @JoinColumn(name = "OWNER")
    private OSUserImpl m_owner;
    @ManyToMany
    @JoinTable(name = "IMGSRS_IMAGES", joinColumns = @JoinColumn(name = "IMGSRSNAME"), inverseJoinColumns = @JoinColumn(name = "IMAGENAME"))
    @OrderColumn
    private List<ImageImpl> m_imagesList = new ArrayList<ImageImpl>();
    /**
     * Each entry is the ACE2String form of one ACE, and getACEList parses it back with string2ACE.
     */
    @CollectionTable(name = "IMGSRSACE")
    private List<String> m_aceList = new ArrayList<String>();
    @Basic
    @Column(name = "SPARE1")
    private String m_spare1 = null;
    @Basic
    @Column(name = "SPARE2")
    private String m_spare2 = null;
    @Basic
    @Column(name = "SPARE3")
    private String m_spare3 = null;

    public ImageSeriesImpl() {}

    public ImageSeriesImpl(String name) {
        this.m_seriesName = name;
    }

    public void setSeriesName(String seriesName) {
        this.m_seriesName = seriesName;
    }

    public String getSeriesName() {
        return this.m_seriesName;
    }

    public void setOwner(OSUser owner) throws ImageSeriesException {
        this.m_owner = (OSUserImpl) owner;
    }

    public OSUser getOwner() throws ImageSeriesException {
        return this.m_owner;
    }

    /**
     * Clears first, so an empty argument leaves the series with no ACEs; every element must be an
     * ACEImpl, or the cast throws ClassCastException partway through the list.
     */
    public void setACEList(List<ACE> aceList) {
        this.m_aceList.clear();
        if (aceList.size() > 0) {
            for (ACE ace : aceList) {
                this.m_aceList.add(((ACEImpl) ace).ACE2String());
            }
        }
    }

    /**
     * Builds new ACEImpl objects on every call, so editing the returned ACEs changes nothing
     * stored until they are passed back to setACEList.
     */
    public List<ACE> getACEList() throws ACEException {
        List<ACE> aces = new ArrayList<ACE>();
        for (String text : this.m_aceList) {
            ACEImpl ace = new ACEImpl();
            ace.string2ACE(text);
            aces.add(ace);
        }
        return aces;
    }

    /**
     * Appends at the end, making the image the one getLastImage returns; a null image is rejected,
     * but duplicates are not.
     */
    public void addImageToSeries(Image image) throws ImageSeriesException {
        if (null == image)
            throw new ImageSeriesException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-addImageToSeries-error_1");
        this.m_imagesList.add((ImageImpl) image);
    }

    /**
     * Inserts just before the first image whose name matches beforeImage: with [A, B, C] and
     * beforeImage B, the list becomes [A, X, B, C]. If no name matches, the list is left unchanged
     * and IMAGE_NOT_FOUND is thrown.
     */
    public void addImageToSeries(Image image, Image beforeImage) throws ImageSeriesException {
        String imgName = beforeImage.getImageName();
        for (Image i : this.m_imagesList) {
            if (i.getImageName().equals(imgName)) {
                int index = this.m_imagesList.indexOf(i);
                this.m_imagesList.add(index, (ImageImpl)image);
                return;
            }
        }

        throw new ImageSeriesException(PrGrMsgID.IMAGE_NOT_FOUND, imgName);
    }

    /**
     * Removes only the first image whose name matches; returning right after the remove stops the
     * enhanced for from advancing over the modified list, which would throw
     * ConcurrentModificationException. An unknown name is silently ignored.
     */
    public void removeImageFromSeries(Image image) {
        String imgName = image.getImageName();
        for (Image i : this.m_imagesList) {
            if (i.getImageName().equals(imgName)) {
                this.m_imagesList.remove(i);
                return;
            }
        }
    }

    /**
     * The images themselves are shared, but the list is a new copy each call.
     */
    public List<Image> getImages() {
        List<Image> imlist = new ArrayList<Image>();
        for (ImageImpl i : this.m_imagesList) {
            imlist.add(i);
        }
        return imlist;
    }

    public void setImages(List<Image> images) {
        this.m_imagesList.clear();
        for (Image im : images) {
            this.m_imagesList.add((ImageImpl) im);
        }
    }

    /**
     * On an empty series, get(-1) throws IndexOutOfBoundsException rather than
     * ImageSeriesException.
     */
    public Image getLastImage() throws ImageSeriesException {
        return this.m_imagesList.get(this.m_imagesList.size() - 1);
    }

    public void addUserToSeries(OSUser user) throws ImageSeriesException {
        if (null == user) {
            throw new ImageSeriesException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-addUserToSeries-error_1");
        }
        this.m_subscribedUsers.add((OSUserImpl)user);
    }

    public void removeUserFromSeries(OSUser user) throws ImageSeriesException {
        if (null == user) {
            throw new ImageSeriesException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-removeUserToSeries-error_1");
        }

        // Matches by user name, not object identity, and removes only the first match; the return
        // after the remove has the same purpose as in removeImageFromSeries.
        String userName = user.getUserName();
        for (OSUser osuser : m_subscribedUsers) {
            if (osuser.getUserName().equals(userName)) {
                m_subscribedUsers.remove(osuser);
                return;
            }
        }
    }

    public List<OSUser> getSubscribedUsers() {
        List<OSUser> usrlist = new ArrayList<OSUser>();
        for (OSUserImpl ui : m_subscribedUsers) {
            usrlist.add(ui);
        }
        return usrlist;
    }

    /**
     * Replaces the whole subscription list; every element must be an OSUserImpl.
     */
    public void setSubscribedUsers(List<OSUser> users) {
        m_subscribedUsers.clear();
        for (OSUser usr : users) {
            m_subscribedUsers.add((OSUserImpl)usr);
        }
    }

    public String toString() {
        return this.m_seriesName;
    }
}
