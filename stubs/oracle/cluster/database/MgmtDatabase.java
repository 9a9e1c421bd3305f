/*
 * Stand-in for the host cluster software: the management database, which has one instance.
 */
package oracle.cluster.database;

public class MgmtDatabase
{
    private final String m_name;

    MgmtDatabase(String name)
    {
        m_name = name;
    }

    public MgmtDBInstance getDBInstance()
    {
        return new MgmtDBInstance(m_name);
    }
}
