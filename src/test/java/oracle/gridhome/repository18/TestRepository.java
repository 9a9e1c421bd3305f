/*
 * Gives tests a Repository over an in-memory H2 database, either empty or seeded through
 * initRepos.
 */
package oracle.gridhome.repository18;

import java.util.Properties;

/**
 * Opens the repository as the server does: the stand-in settings point the connect descriptor
 * at an in-memory H2 database, then GHSPersistence and RepositoryFactory take over.
 */
public class TestRepository
{
    public static Repository open() throws Exception
    {
        // Settings.get reads system properties before environment variables, so these values
        // override any set in the environment. They apply to the whole JVM. DB_CLOSE_DELAY=-1
        // keeps the named in-memory database alive for as long as the JVM runs, so every open() in
        // one run reaches the same data.
        System.setProperty("GH_CONNECT_DESCRIPTOR", "jdbc:h2:mem:ghs;DB_CLOSE_DELAY=-1");
        System.setProperty("GH_EXTDB_USER", "ghsuser");
        System.setProperty("GH_EXTDB_PASSWORD", "secret");
        System.setProperty("GH_CLUSTER_NAME", "testcluster");
        Properties props = GHSPersistence.getPersistenceProperties();
        return RepositoryFactory.getInstance(GHSPersistence.getPersistenceName(), props).getRepository();
    }

    /**
     * A repository seeded with the built-in roles, holders, image types, users and images.
     */
    public static Repository openSeeded() throws Exception
    {
        Repository rep = open();
        // Seeds whatever open() returned; because the database persists, this adds to data already
        // written earlier in the run.
        rep.initRepos();
        return rep;
    }
}
