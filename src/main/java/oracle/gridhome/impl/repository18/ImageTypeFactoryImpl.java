/*
 * Builds, persists, looks up, updates and deletes image types through the Repository held in
 * m_rep, which update can swap out. Store and fetch rewrap the repository's already-exists and
 * not-exists exceptions with image-type messages that carry the type name. storeBuiltInImageTypes
 * seeds one type per listed BaseImageType member, each with the ACEs from getDefaultAceList. The
 * filtered fetchAllImageTypes overloads load every stored type and filter in memory.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.ACE;
import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.ACEFactory;
import oracle.gridhome.repository18.ACEType;
import oracle.gridhome.repository18.BaseImageType;
import oracle.gridhome.repository18.BuiltInRoles;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.ImageType;
import oracle.gridhome.repository18.ImageTypeException;
import oracle.gridhome.repository18.Privilege;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.gridhome.repository18.RoleException;
import oracle.gridhome.repository18.UserAction;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

public class ImageTypeFactoryImpl {
    /**
     * Every repository call below goes through this reference, so calls made after update use the
     * new repository.
     */
    private Repository m_rep;

    public ImageTypeFactoryImpl(Repository rep) {
        m_rep = rep;
    }

    public void update(Repository rep) {
        m_rep = rep;
    }

    /**
     * Null and blank names are rejected, but a name with surrounding spaces is kept as given; the
     * type exists only in memory until storeImageType.
     */
    public ImageType buildImageType(String name) throws ImageTypeException {
        if (null == name || name.trim().length() == 0) {
            throw new ImageTypeException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildImageType-error_1");
        }
        return new ImageTypeImpl(name);
    }

    /**
     * A duplicate name surfaces as EntityAlreadyExistsException with IMAGETYPE_ALREADY_EXISTS and
     * the type name, wrapping the repository's exception as its cause.
     */
    public void storeImageType(ImageType type) throws ImageTypeException, RepositoryException,
            EntityAlreadyExistsException {
        try {
            Trace.out("Persisting image type ..." + type.getImageTypeName());
            m_rep.store(type);
            Trace.out("Image type persisted.");
        } catch (EntityAlreadyExistsException eaee) {
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.IMAGETYPE_ALREADY_EXISTS,
                    type.getImageTypeName());
        }
    }

    /**
     * The name is the primary key of ImageTypeImpl; a miss is rethrown with NO_SUCH_IMAGETYPE and
     * the requested name.
     */
    public ImageType fetchImageType(String type) throws ImageTypeException, RepositoryException,
            EntityNotExistsException {
        try {
            return (ImageType) m_rep.fetch(ImageTypeImpl.class, type);
        } catch (EntityNotExistsException enee) {
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_IMAGETYPE, type);
        }
    }

    public ImageType updateImageType(ImageType type) throws ImageTypeException, RepositoryException {
        return (ImageType) m_rep.update(type);
    }

    /**
     * Fetching first means an unknown name fails with the NO_SUCH_IMAGETYPE message before any
     * delete is attempted.
     */
    public void deleteImageType(String name) throws ImageTypeException, RepositoryException, EntityNotExistsException {
        ImageType imageType = fetchImageType(name);
        deleteImageType(imageType);
    }

    public void deleteImageType(ImageType imageType) throws ImageTypeException, RepositoryException,
            EntityNotExistsException {
        m_rep.delete(imageType);
    }

    /**
     * Uses the entity name as a string; every element returned is cast to ImageType.
     */
    public List<ImageType> fetchAllImageTypes() throws ImageTypeException, RepositoryException {
        List<Object> oList = m_rep.fetchAll("ImageTypeImpl");
        List<ImageType> typeList = new ArrayList<ImageType>();
        for (Object obj : oList) {
            typeList.add((ImageType) obj);
        }
        return typeList;
    }

    /**
     * Compares the stored base type by enum identity. A type whose base was never set, like the
     * BASESOFTWARE entry seeded below, has a null base, so it never appears in results for a
     * non-null argument.
     */
    public List<ImageType> fetchAllImageTypes(BaseImageType baseType) throws ImageTypeException, RepositoryException {
        List<Object> oList = m_rep.fetchAll("ImageTypeImpl");
        List<ImageType> typeList = new ArrayList<ImageType>();
        for (Object obj : oList) {
            if (((ImageType) obj).getBaseImageType() == baseType) {
                typeList.add((ImageType) obj);
            }
        }
        return typeList;
    }

    /**
     * Membership is decided by the contains and equals of the type's user-action getters, so a
     * type lacking the action is skipped.
     */
    public List<ImageType> fetchAllImageTypes(UserAction userAction) throws ImageTypeException, RepositoryException {
        List<Object> oList = m_rep.fetchAll("ImageTypeImpl");
        List<ImageType> typeList = new ArrayList<ImageType>();
        for (Object obj : oList) {
            if (((ImageType) obj).getUserActionList().contains(userAction)) {
                typeList.add((ImageType) obj);
            }
        }
        return typeList;
    }

    /**
     * Stores the types in a fixed order: BASESOFTWARE first with no base type, then each other
     * type with BASESOFTWARE as its base. Each type gets its own ACE list from a fresh
     * getDefaultAceList call.
     */
    public void storeBuiltInImageTypes() throws ImageTypeException, RepositoryException, ACEException, RoleException {
        Trace.out("Storing built in image types ...");
        ImageType baseSoftware = null;
        ImageType odapatchsoftware = null;
        ImageType exapatchsoftware = null;
        ImageType software = null;
        ImageType oracleDBSoftware = null;
        ImageType oracleGISoftware = null;
        ImageType oracleGGSoftware = null;
        ImageType linuxOSSoftware = null;
        try {
            baseSoftware = buildImageType(BaseImageType.BASESOFTWARE.toString());
            baseSoftware.setACEList(getDefaultAceList());
            storeImageType(baseSoftware);
            odapatchsoftware = buildImageType(BaseImageType.ODAPATCHSOFTWARE.toString());
            odapatchsoftware.setBaseImageType(BaseImageType.BASESOFTWARE);
            odapatchsoftware.setACEList(getDefaultAceList());
            storeImageType(odapatchsoftware);
            exapatchsoftware = buildImageType(BaseImageType.EXAPATCHSOFTWARE.toString());
            exapatchsoftware.setBaseImageType(BaseImageType.BASESOFTWARE);
            exapatchsoftware.setACEList(getDefaultAceList());
            storeImageType(exapatchsoftware);
            software = buildImageType(BaseImageType.SOFTWARE.toString());
            software.setBaseImageType(BaseImageType.BASESOFTWARE);
            software.setACEList(getDefaultAceList());
            storeImageType(software);
            oracleDBSoftware = buildImageType(BaseImageType.ORACLEDBSOFTWARE.toString());
            oracleDBSoftware.setBaseImageType(BaseImageType.BASESOFTWARE);
            oracleDBSoftware.setACEList(getDefaultAceList());
            storeImageType(oracleDBSoftware);
            oracleGISoftware = buildImageType(BaseImageType.ORACLEGISOFTWARE.toString());
            oracleGISoftware.setBaseImageType(BaseImageType.BASESOFTWARE);
            oracleGISoftware.setACEList(getDefaultAceList());
            storeImageType(oracleGISoftware);
            oracleGGSoftware = buildImageType(BaseImageType.ORACLEGGSOFTWARE.toString());
            oracleGGSoftware.setBaseImageType(BaseImageType.BASESOFTWARE);
            oracleGGSoftware.setACEList(getDefaultAceList());
            storeImageType(oracleGGSoftware);
            linuxOSSoftware = buildImageType(BaseImageType.LINUXOS.toString());
            linuxOSSoftware.setBaseImageType(BaseImageType.BASESOFTWARE);
            linuxOSSoftware.setACEList(getDefaultAceList());
            storeImageType(linuxOSSoftware);
        } catch (EntityAlreadyExistsException eae) {
            Trace.out("Built in image types already exists in repository");
        }
    }

    /**
     * Returns three role ACEs built through ACEFactory for the current repository. Each call
     * creates new ACE objects, so types seeded with them do not share instances.
     */
    public List<ACE> getDefaultAceList() throws ACEException, RoleException, ImageTypeException, RepositoryException {
        Trace.out("Creating default ACE list ...");
        ACEFactory acefact = ACEFactory.getInstance(m_rep);
        List<ACE> acelist = new ArrayList<ACE>();
        List<Privilege> privs;

        // The admin role gets every Privilege value, in enum order.
        ACE ace = acefact.buildACE(BuiltInRoles.GH_IMGTYPE_ADMIN.toString());
        ace.setACEType(ACEType.ROLE);
        privs = new ArrayList<Privilege>();
        for (Privilege p : Privilege.values())
            privs.add(p);
        ace.setPrivileges(privs);
        acelist.add(ace);

        // The allow role gets only READ and EXECUTE.
        ace = acefact.buildACE(BuiltInRoles.GH_IMGTYPE_ALLOW.toString());
        ace.setACEType(ACEType.ROLE);
        privs = new ArrayList<Privilege>(2);
        privs.add(Privilege.READ);
        privs.add(Privilege.EXECUTE);
        ace.setPrivileges(privs);
        acelist.add(ace);

        // The operator role gets the same two privileges as the allow role.
        ace = acefact.buildACE(BuiltInRoles.GH_IMGTYPE_OPER.toString());
        ace.setACEType(ACEType.ROLE);
        privs = new ArrayList<Privilege>(2);
        privs.add(Privilege.READ);
        privs.add(Privilege.EXECUTE);
        ace.setPrivileges(privs);
        acelist.add(ace);

        return acelist;
    }
}
