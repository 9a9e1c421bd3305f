/*
 * Builds, stores, fetches, deletes and queries Image entities, and turns the repository's generic
 * not-found and already-exists errors into image-specific messages. Each query starts from
 * fetchAllImages, which loads every ImageImpl row, then filters that list in memory by one field.
 * The FromList variants apply the same filter to a list the caller already holds, so filters can
 * be chained without reloading. fetchAllImages(String) also asks RoleFactory for the user's roles.
 * storeBuiltInImages relies on the built-in image types and the internal user having been stored
 * through their own factories first.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.ACE;
import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.ACEType;
import oracle.gridhome.repository18.BaseImageType;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.Image;
import oracle.gridhome.repository18.ImageException;
import oracle.gridhome.repository18.ImageType;
import oracle.gridhome.repository18.ImageTypeException;
import oracle.gridhome.repository18.ImageTypeFactory;
import oracle.gridhome.repository18.OSUser;
import oracle.gridhome.repository18.OSUserException;
import oracle.gridhome.repository18.OSUserFactory;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.gridhome.repository18.Role;
import oracle.gridhome.repository18.RoleException;
import oracle.gridhome.repository18.RoleFactory;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Every call goes to the repository set last by the constructor or update. Queries fetch all
 * images and filter them here. A replicated image is a copy kept for another site: its site name
 * is set, and only the queries that ask for replicated images return it.
 */
public class ImageFactoryImpl
{
    private Repository m_rep;

    public ImageFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    public void update(Repository rep)
    {
        m_rep = rep;
    }

    public Image buildImage(String name) throws ImageException
    {
        // A null or blank name is refused because the name becomes the IMAGENAME key.
        if (null == name || name.trim().length() == 0)
        {
            throw new ImageException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildImage-error_1");
        }
        return new ImageImpl(name);
    }

    public void storeImage(Image image) throws ImageException, RepositoryException, ACEException,
            EntityAlreadyExistsException
    {
        try
        {
            Trace.out("Persisting image ..." + image.getImageName());
            m_rep.store(image);
        }
        catch (EntityAlreadyExistsException eaee)
        {
            // Rethrown with IMAGE_ALREADY_EXISTS naming the image, with the original exception
            // kept as the cause.
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.IMAGE_ALREADY_EXISTS, image.getImageName());
        }
    }

    public Image fetchImage(String imageName) throws ImageException, RepositoryException, EntityNotExistsException
    {
        try
        {
            return (Image) m_rep.fetch(ImageImpl.class, imageName);
        }
        catch (EntityNotExistsException enee)
        {
            // Rethrown with IMAGE_NOT_FOUND naming the image, with the original exception kept as
            // the cause.
            throw new EntityNotExistsException(enee, PrGrMsgID.IMAGE_NOT_FOUND, imageName);
        }
    }

    public void deleteImage(String imageName) throws ImageException, RepositoryException, ACEException,
            EntityNotExistsException
    {
        // Fetching first turns an unknown name into IMAGE_NOT_FOUND before anything is deleted.
        m_rep.delete(fetchImage(imageName));
    }

    public void updateImage(Image image) throws ImageException, ACEException, RepositoryException
    {
        m_rep.update(image);
    }

    public List<Image> fetchAllImages() throws ImageException, RepositoryException
    {
        // The no-argument form leaves replicated images out.
        return fetchAllImages(false);
    }

    public List<Image> fetchAllImages(boolean includeReplicatedImages) throws ImageException, RepositoryException
    {
        List<Image> imageList = new ArrayList<Image>();
        for (Object obj : m_rep.fetchAll("ImageImpl"))
        {
            // Only a null site name counts as local; an empty site name still marks the image as
            // replicated and hides it here.
            if (includeReplicatedImages || null == ((Image) obj).getSiteName())
            {
                imageList.add((Image) obj);
            }
        }
        return imageList;
    }

    /**
     * Images the user owns, or whose ACE list names the user or one of the roles the user holds.
     */
    public List<Image> fetchAllImages(String userName) throws ImageException, RepositoryException
    {
        List<String> roleNames = new ArrayList<String>();
        List<Image> imageList = new ArrayList<Image>();
        try
        {
            // Role names are collected once per call, before the image loop, so each ACE check is
            // a list lookup rather than a repository call.
            for (Role role : RoleFactory.getInstance(m_rep).fetchAllRoles(userName))
            {
                roleNames.add(role.getRoleName());
            }
            for (Image image : fetchAllImages())
            {
                // Ownership alone grants access; the ACE loop below can only add access, never
                // take it away.
                boolean allowed = isOwner(image, userName);
                for (ACE ace : image.getACEList())
                {
                    // A USER ACE matches on the user name; any other type, null included, is
                    // matched against the user's role names. So an ACE of a role type named after
                    // one of the user's roles grants access, but a USER ACE with that same name
                    // does not.
                    if (ace.getACEType() == ACEType.USER ? ace.getName().equals(userName)
                                                          : roleNames.contains(ace.getName()))
                    {
                        allowed = true;
                    }
                }
                if (allowed)
                {
                    imageList.add(image);
                }
            }
        }
        catch (RoleException | ACEException e)
        {
            // Role lookup failures and unreadable stored ACE strings both surface as
            // ImageException.
            throw new ImageException(e, PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-fetchAllImages-error_1");
        }
        return imageList;
    }

    public List<Image> fetchImagesByOwner(String userName) throws ImageException, RepositoryException, OSUserException
    {
        List<Image> imageList = new ArrayList<Image>();
        for (Image image : fetchAllImages())
        {
            if (isOwner(image, userName))
            {
                imageList.add(image);
            }
        }
        return imageList;
    }

    private boolean isOwner(Image image, String userName) throws ImageException
    {
        // Images with no owner never match, and the name comparison is exact and case-sensitive.
        return null != image.getOwner() && image.getOwner().getUserName().equals(userName);
    }

    public List<Image> fetchImagesByDgAndVolume(String diskGroup, String volume) throws ImageException, RepositoryException
    {
        List<Image> imageList = new ArrayList<Image>();
        for (Image image : fetchAllImages())
        {
            // Both disk group and volume must match exactly; an image with either field null is
            // skipped, because equals on the argument returns false.
            if (diskGroup.equals(image.getDiskGroup()) && volume.equals(image.getVolume()))
            {
                imageList.add(image);
            }
        }
        return imageList;
    }

    public List<Image> fetchImagesByType(String type) throws ImageException, RepositoryException
    {
        return fetchImagesByTypeFromList(type, fetchAllImages());
    }

    public List<Image> fetchImagesByTypeFromList(String type, List<Image> iList) throws ImageException
    {
        List<Image> imageList = new ArrayList<Image>();
        for (Image image : iList)
        {
            // Images without a type are skipped, and the type is matched by its name.
            if (null != image.getImageType() && image.getImageType().getImageTypeName().equals(type))
            {
                imageList.add(image);
            }
        }
        return imageList;
    }

    public List<Image> fetchImagesByBaseType(String baseType) throws ImageException, RepositoryException,
            ImageTypeException
    {
        return fetchImagesByBaseTypeFromList(baseType, fetchAllImages());
    }

    /**
     * An unknown base type text throws ImageTypeException.
     */
    public List<Image> fetchImagesByBaseTypeFromList(String baseType, List<Image> iList) throws ImageException,
            ImageTypeException
    {
        // The base type is parsed once, before the loop, so bad text throws even when the list is
        // empty.
        BaseImageType base = BaseImageType.getEnumMember(baseType);
        List<Image> imageList = new ArrayList<Image>();
        for (Image image : iList)
        {
            // Enum members are singletons, so comparing them with == is enough.
            if (null != image.getImageType() && image.getImageType().getBaseType() == base)
            {
                imageList.add(image);
            }
        }
        return imageList;
    }

    public List<Image> fetchImagesByVersion(String ver) throws ImageException, RepositoryException
    {
        return fetchImagesByVersionFromList(ver, fetchAllImages());
    }

    public List<Image> fetchImagesByVersionFromList(String ver, List<Image> iList) throws ImageException,
            RepositoryException
    {
        List<Image> imageList = new ArrayList<Image>();
        for (Image image : iList)
        {
            // The version is compared as the stored text that setdbswVersion wrote, so a
            // differently written form of the same version does not match.
            if (ver.equals(image.getVersionStr()))
            {
                imageList.add(image);
            }
        }
        return imageList;
    }

    public List<Image> fetchImagesByPlatform(String plat) throws ImageException, RepositoryException
    {
        List<Image> imageList = new ArrayList<Image>();
        for (Image image : fetchAllImages())
        {
            // Platform text must match exactly; images with no platform are skipped.
            if (plat.equals(image.getPlatform()))
            {
                imageList.add(image);
            }
        }
        return imageList;
    }

    /**
     * Images instantiated from the given site.
     */
    public List<Image> fetchImagesByReplicationSite(String client) throws ImageException, RepositoryException
    {
        List<Image> imageList = new ArrayList<Image>();
        // Replicated images are searched here too, unlike in the default queries.
        for (Image image : fetchAllImages(true))
        {
            if (client.equals(image.getInstantiatedFromSite()))
            {
                imageList.add(image);
            }
        }
        return imageList;
    }

    /**
     * Images replicated for the given client site.
     */
    public List<Image> fetchReplicatedImagesOnClient(String client) throws ImageException, RepositoryException
    {
        List<Image> imageList = new ArrayList<Image>();
        for (Image image : fetchAllImages(true))
        {
            // Only images whose site name equals client match; local images have a null site name
            // and never match.
            if (client.equals(image.getSiteName()))
            {
                imageList.add(image);
            }
        }
        return imageList;
    }

    /**
     * Images that lack a bug number their previous image holds. An image whose previous image is
     * not stored is left out.
     */
    public List<Image> fetchAllImagesWithDrift() throws ImageException, RepositoryException
    {
        List<Image> images = fetchAllImages();
        // Maps each non-replicated image by name, so each previous-image lookup below is a hash
        // lookup rather than a scan.
        Map<String, Image> byName = new HashMap<String, Image>();
        for (Image image : images)
        {
            byName.put(image.getImageName(), image);
        }
        List<Image> imageList = new ArrayList<Image>();
        for (Image image : images)
        {
            // A previous image that is replicated or not stored is absent from the map, so the
            // image is left out.
            Image prev = (null == image.getPrevImage()) ? null : byName.get(image.getPrevImage());
            // containsAll ignores order and duplicates. If the previous image lists bugs 1 and 2
            // and this one lists 2 and 3, bug 1 is missing and the image is returned; an image
            // whose bugs are a superset of its predecessor's is not.
            if (null != prev && !image.getBugNumbersList().containsAll(prev.getBugNumbersList()))
            {
                imageList.add(image);
            }
        }
        return imageList;
    }

    /**
     * Stores one image per BaseImageType member, named by its text, of the built-in image type of
     * that name and owned by the internal user. The first EntityAlreadyExistsException ends the
     * sequence quietly, as storeBuiltInImageTypes does.
     */
    public void storeBuiltInImages() throws ImageException, OSUserException, ACEException, RepositoryException
    {
        Trace.out("Storing built in images ...");
        try
        {
            // The type factory and the stored internal user are obtained before any image is
            // built; if the user is missing, EntityNotExistsException below becomes
            // ImageException.
            ImageTypeFactory typeFactory = ImageTypeFactory.getInstance(m_rep);
            OSUserImpl internalUser = new OSUserImpl();
            // The built user is used only to learn the internal user's name; each image's owner is
            // the stored user that fetchUser returns.
            internalUser.makeInternalUser();
            OSUser owner = OSUserFactory.getInstance(m_rep).fetchUser(internalUser.getUserName());
            // Each image is named after its base type, so an image type stored under that same
            // text must already exist for fetchImageType to succeed.
            for (BaseImageType base : BaseImageType.values())
            {
                Image image = buildImage(base.toString());
                image.setImageType(typeFactory.fetchImageType(base.toString()));
                image.setOwner(owner);
                // Each image gets its own default ACE list from the type factory, which setACEList
                // turns into text.
                image.setACEList(typeFactory.getDefaultAceList());
                storeImage(image);
            }
        }
        catch (EntityAlreadyExistsException eaee)
        {
            // Images stored before the collision stay in the repository; members later in values()
            // order are not stored by this call.
            Trace.out("Built in images already exist in repository");
        }
        catch (EntityNotExistsException | ImageTypeException | RoleException e)
        {
            // Lookup failures for the type or the user end up as one internal-error
            // ImageException.
            throw new ImageException(e, PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-storeBuiltInImages-error_1");
        }
    }
}
