/*
 * Stand-in for the host cluster software: the credentials store, which holds the one domain
 * GRIDHOME/cred/extdb.
 */
package oracle.cluster.credentials;

import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.NotExistsException;

public class CredentialsFactory
{
    private static final String EXTDB_PATH = "GRIDHOME/cred/extdb";

    public static CredentialsFactory getInstance()
    {
        return new CredentialsFactory();
    }

    public CredentialsDomain getDomainByPath(String path) throws NotExistsException
    {
        if (!EXTDB_PATH.equals(path))
        {
            throw new NotExistsException(PrCgMsgID.NOT_EXISTS, "Credentials domain", path);
        }
        return new CredentialsDomain();
    }
}
