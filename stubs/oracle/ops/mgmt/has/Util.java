/*
 * Stand-in for the host cluster software: facts about the process, here the OS user running the
 * JVM.
 */
package oracle.ops.mgmt.has;

import oracle.cluster.resources.PrCgMsgID;

public class Util
{
    public String getCurrentUser() throws UtilException
    {
        String user = System.getProperty("user.name");
        if (user == null || user.isEmpty())
        {
            throw new UtilException(PrCgMsgID.SETTING_NOT_SET, "user.name");
        }
        return user;
    }
}
