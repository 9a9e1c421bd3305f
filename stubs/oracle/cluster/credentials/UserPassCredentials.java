/*
 * Stand-in for the host cluster software: one user/password credential.
 */
package oracle.cluster.credentials;

public class UserPassCredentials
{
    private final String m_password;

    public UserPassCredentials(String password)
    {
        m_password = password;
    }

    public String getPassword()
    {
        return m_password;
    }
}
