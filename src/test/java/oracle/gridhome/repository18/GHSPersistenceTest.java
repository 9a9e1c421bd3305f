/*
 * Tests how GHSPersistence derives JDBC properties and database lookups from settings supplied as
 * system properties. Each test sets only the settings it needs, and @After clears every name in
 * SETTINGS so nothing leaks into the next test. The cases are a plain connect descriptor with an
 * extdb password, the development path that builds a thin URL from listener settings and a wallet
 * secret, the single-value lookups, and missing settings failing with PersistenceException.
 */
package oracle.gridhome.repository18;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import oracle.cluster.gridhome.GridHomeFactory;
import oracle.ops.mgmt.cluster.Version;

/**
 * GHSPersistence on the stand-in settings, set here as system properties.
 */
public class GHSPersistenceTest
{
    /**
     * Any property that a test sets must be listed here, or it stays set for later tests.
     */
    private static final String[] SETTINGS = {"GH_CONNECT_DESCRIPTOR", "GH_EXTDB_USER", "GH_EXTDB_PASSWORD",
        "GH_WALLET_SECRET", "HAS_DEVELOPMENT_ENVIRONMENT", "GH_MGMTDB_NAME", "GH_MGMTDB_NODE",
        "GH_MGMTLSNR_PORTS", "GH_MGMTLSNR_ADDRESSES"};

    @After
    public void clearSettings()
    {
        for (String name : SETTINGS)
        {
            System.clearProperty(name);
        }
    }

    private static String schemaName()
    {
        // The expected JDBC user is this schema name for the 18.0 version, even when GH_EXTDB_USER
        // is set.
        return GridHomeFactory.getRHPSSchemaName(Version.get18000Version());
    }

    @Test
    public void connectDescriptorIsUrlWithExtdbPassword() throws Exception
    {
        System.setProperty("GH_CONNECT_DESCRIPTOR", "jdbc:h2:mem:ghsprops");
        System.setProperty("GH_EXTDB_USER", "extuser");
        System.setProperty("GH_EXTDB_PASSWORD", "extsecret");
        System.setProperty("GH_WALLET_SECRET", "walletsecret");

        Properties props = GHSPersistence.getPersistenceProperties();

        // The descriptor is used verbatim as the URL, and the password comes from
        // GH_EXTDB_PASSWORD rather than the wallet secret.
        assertEquals("jdbc:h2:mem:ghsprops", props.getProperty(GHSPersistence.JDBC_URL));
        assertEquals(schemaName(), props.getProperty(GHSPersistence.JDBC_USER));
        assertEquals("extsecret", props.getProperty(GHSPersistence.JDBC_PASSWORD));
    }

    @Test
    public void developmentEnvironmentUsesListenerAndWallet() throws Exception
    {
        // The mere presence of this property, even with an empty value, selects the development
        // path, and the connect descriptor is then ignored.
        System.setProperty("HAS_DEVELOPMENT_ENVIRONMENT", "");
        System.setProperty("GH_CONNECT_DESCRIPTOR", "jdbc:h2:mem:ignored");
        System.setProperty("GH_MGMTDB_NAME", "mgmtdb");
        System.setProperty("GH_MGMTLSNR_PORTS", "1525");
        System.setProperty("GH_MGMTLSNR_ADDRESSES", "127.0.0.1");
        try
        {
            // With no wallet secret set, the read fails with PersistenceException.
            GHSPersistence.getPersistenceProperties();
            fail("no wallet secret configured");
        }
        catch (PersistenceException e)
        {
        }
        // The failed read closed its wallet session, so a retry can open one.
        System.setProperty("GH_WALLET_SECRET", "walletsecret");

        Properties props = GHSPersistence.getPersistenceProperties();

        // The URL is assembled from the listener address and port and uses the database name as
        // SERVICE_NAME.
        assertEquals("jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=127.0.0.1)"
                     + "(PORT=1525)))(CONNECT_DATA=(SERVICE_NAME=mgmtdb)))",
                     props.getProperty(GHSPersistence.JDBC_URL));
        assertEquals(schemaName(), props.getProperty(GHSPersistence.JDBC_USER));
        assertEquals("walletsecret", props.getProperty(GHSPersistence.JDBC_PASSWORD));
    }

    @Test
    public void databaseLookupsAnswerFromCluster() throws Exception
    {
        System.setProperty("GH_MGMTDB_NAME", "mgmtdb");
        System.setProperty("GH_MGMTDB_NODE", "node1");
        // Both listener settings are comma-separated lists; the port lookup returns the first
        // entry, 1525 of "1525,1526".
        System.setProperty("GH_MGMTLSNR_PORTS", "1525,1526");
        System.setProperty("GH_MGMTLSNR_ADDRESSES", "localhost,127.0.0.1");

        assertEquals("mgmtdb", GHSPersistence.getDBName());
        assertEquals("node1", GHSPersistence.getDBNodeName());
        assertEquals(1525, GHSPersistence.getDBListenerPort());
        // A host name and a literal address both come back as the literal address.
        assertArrayEquals(new String[] {InetAddress.getByName("localhost").getHostAddress(), "127.0.0.1"},
                          GHSPersistence.getMgmtListenerAddresses());
    }

    @Test
    public void unsetSettingFailsWithPersistenceException() throws Exception
    {
        // GH_MGMTDB_NODE is left unset for the first check, and both extdb credentials for the
        // second.
        System.setProperty("GH_MGMTDB_NAME", "mgmtdb");
        System.setProperty("GH_CONNECT_DESCRIPTOR", "jdbc:h2:mem:ghsprops");
        try
        {
            GHSPersistence.getDBNodeName();
            fail("no node configured");
        }
        catch (PersistenceException e)
        {
        }
        try
        {
            GHSPersistence.getPersistenceProperties();
            fail("no extdb credential configured");
        }
        catch (PersistenceException e)
        {
        }
    }
}
