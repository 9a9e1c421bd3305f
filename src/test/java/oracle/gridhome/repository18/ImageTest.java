/*
 * Tests image types, images, image series and built-in images, each on a freshly seeded
 * repository. The user helper stores an OS user, optionally with one seeded role, and returns it
 * fetched back from storage. The ace helper builds an unstored ACE with READ privilege, and the
 * image helper stores an image with an owner and a type looked up by name. names turns any list
 * into its sorted toString values, so comparisons ignore the order the factories return.
 */
package oracle.gridhome.repository18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import oracle.cluster.database.OracleGroupsEnum;
import oracle.gridhome.impl.repository18.UserActionImpl;
import oracle.ops.mgmt.cluster.Version;

import org.junit.Test;

public class ImageTest
{
    /**
     * The owner name expected on every built-in image after initRepos.
     */
    private static final String INTERNAL = "internal-user@GHS";

    private static OSUser user(Repository rep, String name, String role) throws Exception
    {
        OSUserFactory uf = OSUserFactory.getInstance(rep);
        OSUser user = uf.buildUser(name);
        // A null role leaves the user's roles unset.
        if (null != role)
            user.setRoles(Arrays.asList(RoleFactory.getInstance(rep).fetchRole(role)));
        uf.storeUser(user);
        // Returns the copy read back from the repository rather than the object that was built.
        return uf.fetchUser(name);
    }

    private static ACE ace(Repository rep, String name, ACEType type) throws Exception
    {
        ACE ace = ACEFactory.getInstance(rep).buildACE(name);
        ace.setACEType(type);
        // Every ACE built here grants READ only.
        ace.setPrivileges(Arrays.asList(Privilege.READ));
        return ace;
    }

    private static Image image(Repository rep, String name, OSUser owner, String type) throws Exception
    {
        ImageFactory f = ImageFactory.getInstance(rep);
        Image image = f.buildImage(name);
        image.setOwner(owner);
        image.setImageType(ImageTypeFactory.getInstance(rep).fetchImageType(type));
        f.storeImage(image);
        return image;
    }

    private static List<String> names(List<?> list)
    {
        List<String> names = new ArrayList<String>();
        for (Object o : list)
            names.add(o.toString());
        // Sorting makes every comparison below order-independent.
        Collections.sort(names);
        return names;
    }

    @Test
    public void imageTypesByBaseTypeAndUserAction() throws Exception
    {
        Repository rep = TestRepository.openSeeded();
        ImageTypeFactory tf = ImageTypeFactory.getInstance(rep);
        // The seeded repository holds seven types derived from BASESOFTWARE, and the base type
        // itself is not included in the result.
        List<String> derived = names(tf.fetchAllImageTypes(BaseImageType.BASESOFTWARE));
        assertEquals(7, derived.size());
        assertFalse(derived.contains("BASE_SOFTWARE"));
        assertTrue(tf.fetchAllImageTypes(BaseImageType.SOFTWARE).isEmpty());
        assertEquals(BaseImageType.ORACLEDBSOFTWARE, tf.fetchImageType("ORACLEDBSOFTWARE").getBaseType());

        // Created without a name, so setting the script "/scripts/ua1" names the action "ua1".
        UserActionImpl ua = new UserActionImpl();
        ua.setActionScript("/scripts/ua1");
        UserActionImpl named = new UserActionImpl("named");
        // The name was set first, so this script does not rename the action.
        named.setActionScript("/scripts/other.sh");
        assertEquals("named", named.getUserActionName());
        // The lowercase text matches IMPORT_IMAGE because getEnumMember ignores case.
        ua.setOpType(UserActionOperationType.getEnumMember("import_image"));
        ua.setOnError(UserAction.OnError.CONTINUE);
        ua.setRunScope(UserAction.RunScope.ONENODE);
        // The user action is stored before the image type that references it.
        rep.store(ua);
        ImageType type = tf.buildImageType("DBTYPE1");
        type.setBaseImageType(BaseImageType.ORACLEDBSOFTWARE);
        type.setUserActionList(Arrays.asList(ua));
        tf.storeImageType(type);

        // A new UserActionImpl("ua1") matches the stored action because UserActionImpl equality
        // uses only the name.
        assertEquals(Arrays.asList("DBTYPE1"), names(tf.fetchAllImageTypes(new UserActionImpl("ua1"))));
        ImageTypeGetter fetched = tf.fetchImageType("DBTYPE1");
        assertEquals(BaseImageType.ORACLEDBSOFTWARE, fetched.getBaseType());
        // The action list is filtered by operation type, so IMPORT_IMAGE finds ua while
        // DELETE_IMAGE finds nothing.
        UserActionGetter got = fetched.getUserActionList(UserActionOperationType.IMPORT_IMAGE).get(0);
        assertEquals(UserAction.OnError.CONTINUE, got.getOnError());
        assertEquals(UserAction.RunScope.ONENODE, got.getRunScope());
        assertTrue(fetched.getUserActionList(UserActionOperationType.DELETE_IMAGE).isEmpty());
        try
        {
            UserActionOperationType.getEnumMember("bogus");
            fail("unknown operation type accepted");
        }
        catch (UserActionException expected)
        {
            // The exception message contains the rejected text.
            assertTrue(expected.getMessage().contains("bogus"));
        }
    }

    @Test
    public void storeFetchUpdateDeleteImage() throws Exception
    {
        Repository rep = TestRepository.openSeeded();
        ImageFactory f = ImageFactory.getInstance(rep);
        OSUser owner = user(rep, "imgowner", null);
        Image image = f.buildImage("img1");
        image.setOwner(owner);
        image.setImageType(ImageTypeFactory.getInstance(rep).fetchImageType("ORACLEDBSOFTWARE"));
        image.setRoles(Arrays.asList(RoleFactory.getInstance(rep).fetchRole("GH_IMG_USER")));
        image.setACEList(Arrays.asList(ace(rep, "imgowner", ACEType.USER)));
        image.setPatchesList(Arrays.asList("p1", "p2"));
        image.setBugNumbersList(Arrays.asList("b1"));
        image.setContainsNonrollingPatch(true);
        image.setIsOnACFS(true);
        image.setImageState(ImageState.PUBLISHED);
        image.setdbswVersion(Version.get18000Version());
        image.setImageSize(42);
        EnumMap<OracleGroupsEnum, String> groups = new EnumMap<OracleGroupsEnum, String>(OracleGroupsEnum.class);
        groups.put(OracleGroupsEnum.OSDBA, "dba");
        groups.put(OracleGroupsEnum.OSOPER, "oper");
        image.setGroups(groups);
        f.storeImage(image);

        Image got = f.fetchImage("img1");
        assertEquals("imgowner", got.getOwner().getUserName());
        assertEquals("ORACLEDBSOFTWARE", got.getImageType().getImageTypeName());
        assertEquals("GH_IMG_USER", got.getRoles().get(0).getRoleName());
        assertEquals("imgowner", got.getACEList().get(0).getName());
        assertEquals(Arrays.asList("p1", "p2"), got.getPatchesList());
        assertEquals(Arrays.asList("b1"), got.getBugNumbersList());
        // The complete flag was never set, so it reads back false while the other two flags are
        // true.
        assertTrue(got.containsNonrollingPatch() && got.isOnACFS() && !got.isComplete());
        assertEquals(ImageState.PUBLISHED, got.getImageState());
        assertEquals(Version.get18000Version(), got.getdbswVersion());
        // The version string has five dot-separated parts.
        assertEquals("18.0.0.0.0", got.getVersionStr());
        assertEquals(42, got.getImageSize());
        assertEquals(groups, got.getGroups());
        try
        {
            // A second image with an existing name is rejected, and the message names it.
            f.storeImage(f.buildImage("img1"));
            fail("duplicate stored");
        }
        catch (EntityAlreadyExistsException expected)
        {
            assertTrue(expected.getMessage().contains("img1"));
        }

        // Changes on a fetched image persist only through updateImage.
        got.setComplete(true);
        f.updateImage(got);
        assertTrue(f.fetchImage("img1").isComplete());
        f.deleteImage("img1");
        try
        {
            f.fetchImage("img1");
            fail("deleted image fetched");
        }
        catch (EntityNotExistsException expected)
        {
            assertTrue(expected.getMessage().contains("img1"));
        }
        try
        {
            // A whitespace-only name fails in buildImage with ImageException.
            f.buildImage(" ");
            fail("blank name accepted");
        }
        catch (ImageException expected)
        {
        }
    }

    @Test
    public void imageQueries() throws Exception
    {
        Repository rep = TestRepository.openSeeded();
        ImageFactory f = ImageFactory.getInstance(rep);
        OSUser u1 = user(rep, "qu1", null);
        user(rep, "qu2", null);
        user(rep, "qu3", "GH_IMG_USER");
        // QTYPE derives from ORACLEGISOFTWARE, which the base-type query on qa relies on.
        ImageType type = ImageTypeFactory.getInstance(rep).buildImageType("QTYPE");
        type.setBaseImageType(BaseImageType.ORACLEGISOFTWARE);
        ImageTypeFactory.getInstance(rep).storeImageType(type);
        Image a = image(rep, "qa", u1, "QTYPE");
        a.setdbswVersion(Version.getVersion("19.3.0.0.0"));
        a.setPlatform("plat-q");
        a.setDiskGroup("DATA");
        a.setVolume("volq");
        a.setBugNumbersList(Arrays.asList("1", "2"));
        f.updateImage(a);
        Image b = image(rep, "qb", u1, "QTYPE");
        // Setting a site name makes qb a replicated image, which the default listing and the owner
        // query leave out.
        b.setSiteName("clientq");
        b.setPrevImage("qa");
        b.setBugNumbersList(Arrays.asList("1"));
        f.updateImage(b);
        Image c = image(rep, "qc", u1, "SOFTWARE");
        c.setInstantiatedFromSite("siteq");
        c.setACEList(Arrays.asList(ace(rep, "qu2", ACEType.USER)));
        c.setPrevImage("qa");
        c.setBugNumbersList(Arrays.asList("2", "1", "3"));
        f.updateImage(c);
        Image d = image(rep, "qd", u1, "SOFTWARE");
        d.setACEList(Arrays.asList(ace(rep, "GH_IMG_USER", ACEType.ROLE)));
        d.setPrevImage("qc");
        f.updateImage(d);

        // fetchAllImages with no argument omits the replicated qb, while passing true includes it.
        assertFalse(names(f.fetchAllImages()).contains("qb"));
        assertTrue(names(f.fetchAllImages(true)).contains("qb"));
        assertEquals(Arrays.asList("qb"), names(f.fetchReplicatedImagesOnClient("clientq")));
        assertEquals(Arrays.asList("qc"), names(f.fetchImagesByReplicationSite("siteq")));
        // qb is owned by qu1 too but is missing here, being replicated.
        assertEquals(Arrays.asList("qa", "qc", "qd"), names(f.fetchImagesByOwner("qu1")));
        // qu2 has no owned images and reaches qc only through its user ACE.
        assertEquals(Arrays.asList("qc"), names(f.fetchAllImages("qu2")));
        // qu3 holds GH_IMG_USER, so the role ACE on qd grants access, while nothing grants it qc.
        assertTrue(names(f.fetchAllImages("qu3")).contains("qd"));
        assertFalse(names(f.fetchAllImages("qu3")).contains("qc"));
        // The type query also leaves out the replicated qb.
        assertEquals(Arrays.asList("qa"), names(f.fetchImagesByType("QTYPE")));
        List<Image> own = f.fetchImagesByOwner("qu1");
        // The base type name matches case-insensitively. qc and qd are of type SOFTWARE, and qa's
        // QTYPE derives from ORACLEGISOFTWARE.
        assertEquals(Arrays.asList("qc", "qd"), names(f.fetchImagesByBaseTypeFromList("software", own)));
        assertEquals(Arrays.asList("qa"), names(f.fetchImagesByBaseTypeFromList("oraclegisoftware", own)));
        assertEquals(Arrays.asList("qa"), names(f.fetchImagesByVersion("19.3.0.0.0")));
        assertEquals(Arrays.asList("qa"), names(f.fetchImagesByPlatform("plat-q")));
        assertEquals(Arrays.asList("qa"), names(f.fetchImagesByDgAndVolume("DATA", "volq")));
        assertEquals(Arrays.asList("qd"), names(f.fetchAllImagesWithDrift()));
        try
        {
            // An unknown base type raises ImageTypeException, not ImageException.
            f.fetchImagesByBaseType("nosuchbase");
            fail("unknown base type accepted");
        }
        catch (ImageTypeException expected)
        {
        }
    }

    @Test
    public void imageSeriesKeepsOrderAndAnswersQueries() throws Exception
    {
        Repository rep = TestRepository.openSeeded();
        ImageSeriesFactory sf = ImageSeriesFactory.getInstance(rep);
        OSUser owner = user(rep, "sowner", null);
        OSUser sub = user(rep, "ssub", null);
        Image a = image(rep, "sa", owner, "SOFTWARE");
        Image b = image(rep, "sb", owner, "SOFTWARE");
        Image c = image(rep, "sc", owner, "SOFTWARE");
        ImageSeries series = sf.buildImageSeries("series1");
        series.setOwner(owner);
        series.addImageToSeries(a);
        series.addImageToSeries(c);
        // b is added relative to c, and c stays the last image, as the getLastImage check shows.
        series.addImageToSeries(b, c);
        // Adds a subscriber distinct from the owner; the user query finds series through
        // subscribers.
        series.addUserToSeries(sub);
        series.setACEList(Arrays.asList(ace(rep, "ssub", ACEType.USER)));
        sf.storeImageSeries(series);

        ImageSeries got = sf.fetchImageSeries("series1");
        assertEquals(Arrays.asList("sa", "sb", "sc"), names(got.getImages()));
        assertEquals("sc", got.getLastImage().getImageName());
        assertEquals("ssub", got.getACEList().get(0).getName());
        assertEquals(Arrays.asList("series1"), names(sf.fetchImageSeriesImage("sb")));
        assertEquals(Arrays.asList("series1"), names(sf.fetchImageSeriesForUser("ssub")));
        // The owner is not a subscriber, so the user query returns nothing for it.
        assertTrue(sf.fetchImageSeriesForUser("sowner").isEmpty());
        assertEquals(Arrays.asList("series1"), names(sf.fetchImageSeriesByOwner("sowner")));
        try
        {
            sf.storeImageSeries(sf.buildImageSeries("series1"));
            fail("duplicate stored");
        }
        catch (EntityAlreadyExistsException expected)
        {
            assertTrue(expected.getMessage().contains("series1"));
        }

        // The removal takes effect after updateImageSeries, after which sa belongs to no series.
        got.removeImageFromSeries(a);
        sf.updateImageSeries(got);
        assertEquals(Arrays.asList("sb", "sc"), names(sf.fetchImageSeries("series1").getImages()));
        assertTrue(sf.fetchImageSeriesImage("sa").isEmpty());
        sf.deleteImageSeries("series1");
        try
        {
            // Deleting a series that is already gone raises EntityNotExistsException naming it.
            sf.deleteImageSeries("series1");
            fail("deleted series found");
        }
        catch (EntityNotExistsException expected)
        {
            assertTrue(expected.getMessage().contains("series1"));
        }
    }

    @Test
    public void builtInImages() throws Exception
    {
        Repository rep = TestRepository.openSeeded();
        // initRepos adds one built-in image per BaseImageType, named after the base type and owned
        // by the internal user.
        rep.initRepos();
        ImageFactory f = ImageFactory.getInstance(rep);
        for (BaseImageType base : BaseImageType.values())
        {
            Image image = f.fetchImage(base.toString());
            assertEquals(base.toString(), image.getImageType().getImageTypeName());
            assertEquals(INTERNAL, image.getOwner().getUserName());
            // Each built-in image carries three ACEs.
            assertEquals(3, image.getACEList().size());
        }
        // The internal user owns nothing besides the built-in images, so the count equals the
        // number of base types.
        assertEquals(BaseImageType.values().length, f.fetchImagesByOwner(INTERNAL).size());
    }
}
