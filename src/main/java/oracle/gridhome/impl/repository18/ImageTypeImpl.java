/*
 * Maps an image type to the IMGTYPE table as a JPA entity: a name, an optional base type stored as
 * a string, ACEs stored as strings, and an ordered list of user actions. Whether a type is built
 * in is decided by whether its name parses as a BaseImageType member. getBaseType, isBuiltIn and
 * isType all rely on that parse or on the stored base string. Equality compares names through
 * toString.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

import oracle.gridhome.repository18.ACE;
import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.BaseImageType;
import oracle.gridhome.repository18.ImageType;
import oracle.gridhome.repository18.ImageTypeException;
import oracle.gridhome.repository18.UserAction;
import oracle.gridhome.repository18.UserActionException;
import oracle.gridhome.repository18.UserActionGetter;
import oracle.gridhome.repository18.UserActionOperationType;
import oracle.ops.mgmt.trace.Trace;

@Entity
@Table(name = "IMGTYPE")
public class ImageTypeImpl extends StoreImpl implements ImageType {
    @Id
    @Column(name = "IMGTYPENAME")
    private String m_imageTypeName;
    /**
     * Holds BaseImageType.toString() of the base; it stays null for a type whose base was never
     * set, such as the BASESOFTWARE root.
     */
    @Basic
    @Column(name = "BASETYPE")
    private String m_baseType;
    /**
     * Each entry is the ACE2String form of one ACE, and getACEList parses it back with string2ACE.
     */
    @CollectionTable(name = "IMGTYPEACE")
    private List<String> m_aceList = new ArrayList<String>();
    /**
     * mappedBy makes ImageImpl's m_imageType the owning side, so the image rows decide membership;
     * the list is loaded eagerly with the type.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "m_imageType")
    List<ImageImpl> m_imagesList = new ArrayList<ImageImpl>();
    @ManyToMany
    @JoinTable(name = "IMGTYPE_USERACTION", joinColumns = @JoinColumn(name = "IMGTYPENAME"), inverseJoinColumns = @JoinColumn(name = "UANAME"))
    @OrderColumn
    private List<UserActionImpl> m_userActionList = new ArrayList<UserActionImpl>();
    @Basic
    @Column(name = "SPARE1")
    private String m_spare1 = null;
    @Basic
    @Column(name = "SPARE2")
    private String m_spare2 = null;
    @Basic
    @Column(name = "SPARE3")
    private String m_spare3 = null;

    public ImageTypeImpl() {}

    public ImageTypeImpl(String name) {
        m_imageTypeName = name;
    }

    public void setImageTypeName(String imageTypeName) throws ImageTypeException {
        m_imageTypeName = imageTypeName;
    }

    public String getImageTypeName() {
        return m_imageTypeName;
    }

    public void setBaseImageType(BaseImageType baseType) throws ImageTypeException {
        m_baseType = baseType.toString();
    }

    /**
     * A null stored base yields null without calling getEnumMember.
     */
    public BaseImageType getBaseImageType() throws ImageTypeException {
        return (null == m_baseType) ? null : BaseImageType.getEnumMember(m_baseType);
    }

    /**
     * Prefers the type's own name: a built-in type is its own base, while a user-defined type
     * falls back to the stored base string.
     */
    public BaseImageType getBaseType() throws ImageTypeException {
        try {
            return BaseImageType.getEnumMember(this.m_imageTypeName);
        } catch (ImageTypeException e) {
            return BaseImageType.getEnumMember(this.m_baseType);
        }
    }

    public void setACEList(List<ACE> aceList) {
        m_aceList.clear();
        if (aceList.size() > 0) {
            for (ACE ace : aceList) {
                m_aceList.add(((ACEImpl) ace).ACE2String());
            }
        }
    }

    public List<ACE> getACEList() throws ACEException {
        List<ACE> aces = new ArrayList<ACE>();
        for (String text : m_aceList) {
            ACEImpl ace = new ACEImpl();
            ace.string2ACE(text);
            aces.add(ace);
        }
        return aces;
    }

    public void setUserActionList(List<UserAction> uaList) throws ImageTypeException {
        if (this.m_userActionList != null)
            this.m_userActionList.clear();
        for (UserAction ua : uaList) {
            this.m_userActionList.add((UserActionImpl) ua);
        }
    }

    public List<UserActionGetter> getUserActionList() {
        List<UserActionGetter> uaList = new ArrayList<UserActionGetter>();
        for (UserActionImpl uai : m_userActionList) {
            uaList.add(uai);
        }
        return uaList;
    }

    /**
     * If getOpType throws, the loop stops and only the actions matched before that point are
     * returned; the exception is traced, not rethrown.
     */
    public List<UserActionGetter> getUserActionList(UserActionOperationType opType) {
        List<UserActionGetter> uaList = new ArrayList<UserActionGetter>();
        try {
            for (UserActionImpl uai : m_userActionList) {
                if (uai.getOpType() == opType) {
                    uaList.add(uai);
                }
            }
        } catch (UserActionException e) {
            Trace.out("Operation type was incorrect");

        }
        return uaList;
    }

    /**
     * Built in means the name parses as a BaseImageType member, so a user-defined type named like
     * a member also counts as built in.
     */
    @Override
    public boolean isBuiltIn() {
        try {
            BaseImageType.getEnumMember(this.m_imageTypeName);
            Trace.out(this.m_imageTypeName + " is built-in");
            return true;
        } catch (ImageTypeException ite) {
            Trace.out(this.m_imageTypeName + " is not built-in");
            return false;
        }
    }

    /**
     * True when the type is the given base itself or derives from it: the seeded SOFTWARE type
     * satisfies both isType(SOFTWARE) and isType(BASESOFTWARE).
     */
    public boolean isType(BaseImageType baseType) throws ImageTypeException {
        if ((this.m_imageTypeName.equals(baseType.toString())) || (getBaseImageType() == baseType)) {
            return true;
        }
        return false;
    }

    public String toString() {
        return this.m_imageTypeName;
    }

    /**
     * Two ImageTypeImpl objects are equal when their names are equal, since toString returns the
     * name; any other class, or null, is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (obj instanceof ImageTypeImpl) {
                result = obj.toString().equals(this.toString());
            }
        }
        return result;
    }
}
