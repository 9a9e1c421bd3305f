/*
 * Checks the site store end to end: a SiteFactory over a real repository builds, stores, fetches,
 * updates, deletes and lists Site records, and each test compares what comes back with what went
 * in. One factory and one in-memory database serve every test for the whole class, so a stored
 * site outlives the test that made it. For that reason each test uses its own site names, and list
 * checks use contains rather than exact equality. The failure cases expect the repository's own
 * exception types, and most also expect the message to name the site.
 */
package oracle.gridhome.repository18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.cluster.Version;

import org.junit.BeforeClass;
import org.junit.Test;

public class SiteTest
{
    /**
     * Built once in setUp and used by every test; nothing clears its data between tests.
     */
    private static SiteFactory s_fact;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // Runs once before any test, so every test shares the repository that
        // TestRepository.open() returns.
        s_fact = SiteFactory.getInstance(TestRepository.open());
    }

    /**
     * Builds, configures and stores a site in one step. A name that is already stored makes this
     * fail, which duplicateIsRefusedNamingTheSite relies on.
     */
    private static Site site(String name, SiteType type, boolean backup) throws Exception
    {
        Site site = s_fact.buildSite(name);
        site.setSiteType(type);
        site.setIsBackupEnabled(backup);
        s_fact.storeSite(site);
        return site;
    }

    /**
     * Keeps the list order, so tests can check membership or sequence by name alone.
     */
    private static List<String> names(List<Site> sites) throws Exception
    {
        List<String> names = new ArrayList<String>();
        for (Site site : sites)
            names.add(site.getSiteName());
        return names;
    }

    @Test
    public void storedSiteComesBackWithEveryAttributeGroup() throws Exception
    {
        Site site = s_fact.buildSite("full");
        site.setSiteType(SiteType.PEERRHPS);
        site.setIsRHPEnabled(true);
        site.setHasNFSClient(true);
        site.setPort("8896");
        site.setClusterVersion("18.0.0.0.0");
        site.setImageSeriesList(Arrays.asList("s1", "s2"));
        site.setImageList(Arrays.asList("img1"));
        site.setPolicyType(PolicyType.SERIES_TYPE);
        site.setOsconfigJobID(42L);
        site.setOsconfigSeries("oscfg");
        site.setSiteAccessType(SiteAccessType.RHPC);
        s_fact.storeSite(site);

        Site back = s_fact.fetchSite("full");
        assertEquals(SiteType.PEERRHPS, back.getSiteType());
        assertTrue(back.isRHPEnabled() && back.hasNFSClient());
        // isManaged is never set above, so this checks its default on a stored site.
        assertFalse(back.isManaged());
        assertEquals("8896", back.getPort());
        // The version goes in as text and comes back two ways: parsed into a Version equal to
        // 18.0.0.0.0, and as the same text from getghcVersion.
        assertEquals(Version.get18000Version(), back.getClusterVersion());
        assertEquals("18.0.0.0.0", back.getghcVersion());
        assertEquals(Arrays.asList("s1", "s2"), back.getImageSeriesList());
        assertEquals(Arrays.asList("img1"), back.getImageList());
        // No image types were set, and the list must come back empty rather than null.
        assertTrue(back.getImageTypeList().isEmpty());
        // The getter returns the policy's value rather than the enum, so it is compared with
        // getPolicyValue().
        assertEquals(PolicyType.SERIES_TYPE.getPolicyValue(), back.getPolicyType());
        assertEquals(42L, back.getOSCfgID());
        assertEquals("oscfg", back.getOsconfigSeries());
        assertEquals(SiteAccessType.RHPC, back.getSiteAccessType());
    }

    @Test
    public void policiesCombineAndUnsetOneAtATime() throws Exception
    {
        Site site = s_fact.buildSite("policy");
        // A new site that has not been stored starts with no policy and an unspecified access
        // type.
        assertEquals(PolicyType.NONE.getPolicyValue(), site.getPolicyType());
        assertEquals(SiteAccessType.UNSPECIFIED, site.getSiteAccessType());
        // setPolicyType adds to the policies already set instead of replacing them. IMGSERIES then
        // IMGTYPE reads back as SERIES_TYPE, adding SINGLEIMG gives SINGLEIMAGE_TYPE_SERIES, and
        // unsetting IMGSERIES leaves TYPE_SINGLEIMAGE.
        site.setPolicyType(PolicyType.IMGSERIES);
        site.setPolicyType(PolicyType.IMGTYPE);
        assertEquals(PolicyType.SERIES_TYPE.getPolicyValue(), site.getPolicyType());
        site.setPolicyType(PolicyType.SINGLEIMG);
        assertEquals(PolicyType.SINGLEIMAGE_TYPE_SERIES.getPolicyValue(), site.getPolicyType());
        site.unsetPolicyType(PolicyType.IMGSERIES);
        assertEquals(PolicyType.TYPE_SINGLEIMAGE.getPolicyValue(), site.getPolicyType());
    }

    @Test
    public void badVersionTextIsASiteException() throws Exception
    {
        Site site = s_fact.buildSite("badversion");
        // The setter accepts any text; the test expects the failure only when getClusterVersion
        // parses it, and expects it as a SiteException.
        site.setghcVersion("not-a-version");
        try
        {
            site.getClusterVersion();
            // Reached only when no exception was thrown; the empty catch below is the passing
            // path.
            fail();
        }
        catch (SiteException expected)
        {
        }
    }

    @Test(expected = SiteException.class)
    public void blankNameIsRefused() throws Exception
    {
        // A name of only spaces is refused when the site is built, before anything is stored.
        s_fact.buildSite("  ");
    }

    @Test
    public void duplicateIsRefusedNamingTheSite() throws Exception
    {
        site("dup", SiteType.GHS, false);
        try
        {
            // The second store of the same name must throw, and its message must contain the name.
            site("dup", SiteType.GHS, false);
            fail();
        }
        catch (EntityAlreadyExistsException expected)
        {
            assertTrue(expected.getMessage().contains("dup"));
        }
    }

    @Test
    public void missingSiteIsNamed() throws Exception
    {
        try
        {
            s_fact.fetchSite("nosuch");
            fail();
        }
        catch (EntityNotExistsException expected)
        {
            assertTrue(expected.getMessage().contains("nosuch"));
        }
    }

    @Test
    public void updateChangesAStoredSiteAndRefusesAnUnknownOne() throws Exception
    {
        Site site = site("upd", SiteType.GHC, false);
        site.setHostName("node1");
        site.setImageSeriesList(Arrays.asList("s1", "s2"));
        s_fact.updateSite(site);
        Site back = s_fact.fetchSite("upd");
        assertEquals("node1", back.getHostName());
        List<String> series = back.getImageSeriesList();
        // Relies on getImageSeriesList returning a list that can be added to; the appended item
        // must survive the update in its place at the end.
        series.add("s3");
        back.setImageSeriesList(series);
        s_fact.updateSite(back);
        assertEquals(Arrays.asList("s1", "s2", "s3"), s_fact.fetchSite("upd").getImageSeriesList());

        try
        {
            // Updating a site that was built but never stored must fail. The check after the catch
            // makes sure the failed update did not insert the site either.
            s_fact.updateSite(s_fact.buildSite("ghost"));
            fail();
        }
        catch (EntityNotExistsException expected)
        {
        }
        assertFalse(names(s_fact.fetchAllSites()).contains("ghost"));
    }

    @Test
    public void deleteRemovesTheSite() throws Exception
    {
        site("gone", SiteType.GHS, false);
        s_fact.deleteSite("gone");
        assertFalse(names(s_fact.fetchAllSites()).contains("gone"));
        try
        {
            // Deleting the same name a second time must fail, so a missing site is never treated
            // as a successful delete.
            s_fact.deleteSite("gone");
            fail();
        }
        catch (EntityNotExistsException expected)
        {
        }
    }

    @Test
    public void filteredListsPickTheirSites() throws Exception
    {
        // Four sites cover the peer, client and server types and no type at all; backup is on for
        // peer1 and server1 only.
        site("peer1", SiteType.PEERRHPS, true);
        site("client1", SiteType.GHC, false);
        site("server1", SiteType.GHS, true);
        site("untyped", null, false);

        // Sites from other tests stay in the shared database, so each list is checked with
        // contains rather than compared whole.
        List<String> peers = names(s_fact.fetchAllPeerServers());
        assertTrue(peers.contains("peer1"));
        assertFalse(peers.contains("client1") || peers.contains("server1"));
        List<String> clients = names(s_fact.fetchAllClients());
        assertTrue(clients.contains("client1"));
        // A site with a null type is kept out of the client list, yet it is still stored and
        // listed by fetchAllSites below.
        assertFalse(clients.contains("peer1") || clients.contains("untyped"));
        // The backup list follows the flag alone, so the peer and server sites both qualify while
        // the client does not.
        List<String> backup = names(s_fact.fetchBackupEnabledSites());
        assertTrue(backup.contains("peer1") && backup.contains("server1"));
        assertFalse(backup.contains("client1"));
        assertTrue(names(s_fact.fetchAllSites()).contains("untyped"));
    }
}
