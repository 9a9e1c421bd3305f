/*
 * Stand-in for the host cluster software: a domain of the credentials store.
 */
package oracle.cluster.credentials;

public class CredentialsDomain
{
    public CredentialsSet getCredentialsSet(CredentialsType type)
    {
        return new CredentialsSet();
    }
}
