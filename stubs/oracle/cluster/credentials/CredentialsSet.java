/*
 * Stand-in for the host cluster software: the user/password credentials of a domain; the one
 * credential is the settings GH_EXTDB_USER and GH_EXTDB_PASSWORD.
 */
package oracle.cluster.credentials;

import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.NotExistsException;
import standin.Settings;

public class CredentialsSet
{
    public UserPassCredentials getUserPassCredentials(int index) throws CredentialsException, NotExistsException
    {
        if (index != 0)
        {
            throw new NotExistsException(PrCgMsgID.NOT_EXISTS, "Credential", index);
        }
        for (String name : new String[] {"GH_EXTDB_USER", "GH_EXTDB_PASSWORD"})
        {
            if (Settings.get(name) == null)
            {
                throw new CredentialsException(PrCgMsgID.SETTING_NOT_SET, name);
            }
        }
        return new UserPassCredentials(Settings.get("GH_EXTDB_PASSWORD"));
    }
}
