/*
 * Gathers the settings needed to open a JDBC connection to the repository database for the named
 * persistence units. Each lookup lets an environment variable or the configured connection
 * descriptor take precedence, and otherwise asks the clusterware for the management database, its
 * instance node or the management listener. getPersistenceProperties joins these into one
 * Properties object holding the JDBC URL, the schema user and the password from
 * getDBSchemaPassword. The URL and the password follow the same rule: a development environment or
 * an empty connection descriptor means the management database is used. Every method is static and
 * no mutable state is kept between calls.
 */
package oracle.gridhome.repository18;

import java.net.InetAddress;
import java.util.Properties;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.InstanceException;
import oracle.cluster.database.MgmtDBInstance;
import oracle.cluster.database.MgmtDatabase;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.nodeapps.NodeAppsFactory;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.wallet.CLSW;
import oracle.cluster.wallet.CLSWException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

public class GHSPersistence{

	/**
	 * These are property keys read by JPA and EclipseLink; getPersistenceProperties fills in the URL,
	 * user and password.
	 */
	public static final String JDBC_USER="javax.persistence.jdbc.user";
	public static final String JDBC_DRIVER="javax.persistence.jdbc.driver";
	public static final String JDBC_URL="javax.persistence.jdbc.url";
	public static final String JDBC_PASSWORD="javax.persistence.jdbc.password";
	public static final String LOGGING_LEVEL="eclipselink.logging.level";
	public static final String LOGGING_TIMESTAMP="eclipselink.logging.timestamp";
	public static final String LOGGING_EXCEPTIONS="eclipselink.logging.exceptions";
    public static final String ORACLE_DRIVER = "oracle.jdbc.OracleDriver";
    /**
     * Persistence unit names handed out by getPersistenceName and getRestPersistenceName.
     */
    public static final String GRIDHOME_PERSISTENCE_NAME = "ghspersist18";
    public static final String REST_PERSISTENCE_NAME = "restpersistence";
    /**
     * Prefix placed before the TNS connect string when getPersistenceProperties builds the URL
     * from the management listener.
     */
    public static final String JDBC_THIN_URL = "jdbc:oracle:thin:@";
	/**
	 * Wallet type under which getDBSchemaPassword looks up the schema secret.
	 */
	public static final String MGMTDB_WALLET_TYPE = "MGMTDB";

    public static String getPersistenceName()
    {
        return GRIDHOME_PERSISTENCE_NAME;
    }

    public static String getRestPersistenceName()
    {
        return REST_PERSISTENCE_NAME;
    }

    /**
     * Returns the database name to be used for connecting to JDBC.
     * First, GRIDHOME_DBNAME environment variable is checked for the
     * database name. If its not found, then ClusterwareInfo is queried
     * for the MGMT DB Name.
     *
     * @return
     * @throws PersistenceException
     */
    public static String getDBName() throws PersistenceException
    {
        String db =  System.getenv("GRIDHOME_DBNAME");

        // Any non-null value wins, including an empty string; ClusterwareInfo is queried only when
        // the variable is unset.
        if(db != null)
            return db;

        ClusterwareInfo ci = new ClusterwareInfo();
        db = ci.getMgmtDBName();

        Trace.out("db name = " + db);

        return db;
    }

    /**
     * Gets the environment variable string in development mode.
     * @param envVar
     * @return
     */
    private static String getFromEnv(String envVar)
    {
        String envValue = null;

        String hasDev = System.getenv("HAS_DEVELOPMENT_ENVIRONMENT");

        // The variable is read only when HAS_DEVELOPMENT_ENVIRONMENT is set to any value, even an
        // empty one; otherwise the result is null.
        if (null != hasDev)
            envValue = System.getenv(envVar);

        return envValue;
    }

    /**
     * Gets the Database user schema password, extdb domain is used when a
     * connect descriptor is configured.
     * Returns the password.
     *
     * @return
     */
    public static String getDBSchemaPassword() throws PersistenceException
    {
    	Trace.out("Getting DBSchemaPassword...");
    	try {
	    	// The || short-circuits, so in a development environment the grid home server is never
	    	// asked for its connection descriptor.
	    	boolean useMGMTDB = Utils.isDevelopmentEnv() || GridHomeFactory.getInstance().getGridHomeServer().getConnDesc().isEmpty();
			String pwd;

	    	if (useMGMTDB) {
				CLSW clsw = CLSW.getInstance();
				// The wallet is initialized before the secret is read and terminated in the
				// finally block, so it is closed even when getSecret throws.
				clsw.initializeCLSW();
				try {
					// The secret is keyed by the schema name for the 18000 version, the same name
					// getPersistenceProperties uses as the JDBC user.
					pwd = clsw.getSecret(MGMTDB_WALLET_TYPE, "", GridHomeFactory.getRHPSSchemaName(Version.get18000Version()));
				} finally {
					clsw.terminateCLSW();
				}
			} else {
				// With a connection descriptor configured, the password comes from the first
				// user/password credential in the extdb credentials domain.
				pwd = CredentialsFactory.getInstance().getDomainByPath("GRIDHOME/cred/extdb")
						.getCredentialsSet(CredentialsType.USERPASS).getUserPassCredentials(0).getPassword();
			}

			return pwd;
		} catch (CLSWException |
			CredentialsException |
			GridHomeServerException |
			NotExistsException e) {
			// Here the original exception is wrapped as the cause, whereas the other lookups in
			// this class pass on only its message.
			Trace.out("%s: %s", e.getClass().getSimpleName(), e.toString());
			throw new PersistenceException(e);
		} catch (SoftwareModuleException e) {
			Trace.out("SoftwareModuleException: %s", e.getMessage());
			throw new PersistenceException(e);
		}
    }

    /**
     * Returns the database name node to be used for connecting to jdbc.
     *
     * @return
     */
    public static String getDBNodeName() throws PersistenceException
    {
        String dbnode = null;

        try
        {
            // The environment variable overrides the lookup; otherwise the node hosting the
            // management database instance is used.
            dbnode = System.getenv("GRIDHOME_DBNODE");

            if(dbnode == null)
            {
                DatabaseFactory df = DatabaseFactory.getInstance();
                MgmtDatabase db = df.getMgmtDatabase();
                MgmtDBInstance inst = db.getDBInstance();
                dbnode = inst.node().getName();
            }
        }
        catch(NotExistsException nee)
        {
            // Each clusterware failure becomes a PersistenceException with the original message
            // text only.
            throw new PersistenceException(nee.getMessage());
        }
        catch(DatabaseException dbe)
        {
            throw new PersistenceException(dbe.getMessage());
        }
        catch(InstanceException ie)
        {
            throw new PersistenceException(ie.getMessage());
        }
        catch(NodeException ne)
        {
            throw new PersistenceException(ne.getMessage());
        }
        catch(SoftwareModuleException sme)
        {
            throw new PersistenceException(sme.getMessage());
        }

        return dbnode;
    }

    /**
     * Returns the database listener port to be used for connecting to jdbc.
     *
     * @return
     */
    public static int getDBListenerPort() throws PersistenceException
    {
        // Stays 0 when the listener reports no ports, so callers receive 0 instead of an
        // exception.
        int prtno = 0;
        try
        {
            String dbport = System.getenv("GRIDHOME_DBPORT");
            if(dbport == null)
            {
                String lsnrName = ResourceLiterals.MGMTLSNR.toString();
                NodeAppsFactory naf = NodeAppsFactory.getInstance();
                Listener lsnr = naf.getListener(lsnrName);
                int[] prt = lsnr.getPorts();
                // Only the first port is used, even when the listener reports more than one.
                if(prt.length>0)
                    prtno = prt[0];

                Trace.out("Getting dbport from mgmtlsnr, port = " + prtno);
            }
            else
            {
                Trace.out("Getting dbport thro env, port = " + dbport);
                // A non-numeric GRIDHOME_DBPORT makes parseInt throw NumberFormatException, which
                // is unchecked and not caught here; "5000" yields 5000.
                prtno=Integer.parseInt(dbport);
            }
        }
        catch(NotExistsException nee)
        {
            throw new PersistenceException(nee.getMessage());
        }
        catch(ListenerException le)
        {
            throw new PersistenceException(le.getMessage());
        }
        catch(SoftwareModuleException sme)
        {
            throw new PersistenceException(sme.getMessage());
        }

        return prtno;
    }


    /**
     * Returns Management listener addresses , to be used for connecting to DB.
     *
     * @return
     */
    public static String[] getMgmtListenerAddresses() throws PersistenceException
    {
        try
        {
            String lsnrName = ResourceLiterals.MGMTLSNR.toString();
            NodeAppsFactory naf = NodeAppsFactory.getInstance();
            Listener lsnr = naf.getListener(lsnrName);
            InetAddress[] INetArr = lsnr.getMgmtListenerAddresses();
            int count = INetArr.length;

            String[] addrArr = new String[count];

            for (int i = 0; i < count; i++)
            {
                Trace.out("Getting address from mgmtlsnr: " + INetArr[i].toString());
                // InetAddress.toString gives the host name, a slash, then the literal address,
                // with the name part empty when none is known, so index 1 is always the literal
                // address; "name/addr" splits to ["name", "addr"].
                String[] arr = INetArr[i].toString().split("/");
                addrArr[i] = arr[1];
            }

            return addrArr;
        }
        catch(NotExistsException nee)
        {
            throw new PersistenceException(nee.getMessage());
        }
        catch(ListenerException le)
        {
            throw new PersistenceException(le.getMessage());
        }
        catch(SoftwareModuleException sme)
        {
            throw new PersistenceException(sme.getMessage());
        }
    }

    public static Properties getPersistenceProperties() throws PersistenceException
    {
        String url;

        try
        {
			// A development environment forces an empty string, so the management listener path
			// below is taken just as it is when no connection descriptor is configured.
			url = Utils.isDevelopmentEnv() ? "" : GridHomeFactory.getInstance().getGridHomeServer().getConnDesc();
			if (url.isEmpty()) {
           	 NodeAppsFactory naf = NodeAppsFactory.getInstance();
           	 String lsnrName = ResourceLiterals.MGMTLSNR.toString();
           	 Listener lsnr = naf.getListener(lsnrName);
           	 String addr_list = lsnr.getTNSAddressList();

				DatabaseFactory dbFact = DatabaseFactory.getInstance();
				MgmtDatabase mgmtDB = dbFact.getMgmtDatabase();
				MgmtDBInstance mgmtDBInst = mgmtDB.getDBInstance();

				// The listener's TNS address list is turned into a connect string by the
				// management database instance, then prefixed with the thin driver prefix.
				url = JDBC_THIN_URL + mgmtDBInst.getTNSConnectString(addr_list);
			}

			Trace.out("jdbc url = " + url);
		}
        catch(NotExistsException nee)
        {
            throw new PersistenceException(nee.getMessage());
        }
        catch(DatabaseException dbe)
        {
            throw new PersistenceException(dbe.getMessage());
        }
        catch(InstanceException ie)
        {
            throw new PersistenceException(ie.getMessage());
        }
        catch(ListenerException le)
        {
            throw new PersistenceException(le.getMessage());
        }
        catch(SoftwareModuleException sme)
        {
            throw new PersistenceException(sme.getMessage());
        }

        Properties props = new Properties();
        props.setProperty(JDBC_URL, url);
        // The user is the schema name for the 18000 version, the same name getDBSchemaPassword
        // uses as its wallet key.
        props.setProperty(JDBC_USER, GridHomeFactory.getRHPSSchemaName(Version.get18000Version()));
        // The password lookup runs after the URL is settled and makes its own development and
        // descriptor check, so a failure there still surfaces as a PersistenceException from this
        // method.
        props.setProperty(JDBC_PASSWORD, getDBSchemaPassword());

        return props;
    }
}
