/*
 * Keeps a persistence unit name and properties and builds a new RepositoryImpl from them on each
 * getRepository call.
 */
package oracle.gridhome.impl.repository18;

import java.util.Properties;

import oracle.gridhome.repository18.Repository;

public class RepositoryFactoryImpl
{
    /**
     * Static, so constructing another factory changes what every instance returns.
     */
    private static String s_puName;
    private static Properties s_puProps;

    public RepositoryFactoryImpl(String puName, Properties puProps)
    {
        s_puName = puName;
        s_puProps = puProps;
    } // RepositoryFactoryImpl()

    public Repository getRepository()
    {
        return new RepositoryImpl(s_puName, s_puProps);
    } // getRepository()
} // class RepositoryFactoryImpl
