/*
 * Stand-in for the host cluster software: kinds of credentials.
 */
package oracle.cluster.credentials;

public enum CredentialsType
{
    USERPASS
}
