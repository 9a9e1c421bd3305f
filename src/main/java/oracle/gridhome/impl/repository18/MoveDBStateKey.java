/*
 * Identifies one stored move by its source home and site, serving as the IdClass of
 * MoveDBStateImpl and as the lookup key RepositoryImpl passes to find.
 */
package oracle.gridhome.impl.repository18;

import java.io.Serializable;
import java.util.Objects;

/**
 * The two-part key of MoveDBStateImpl: the source home path and the site.
 */
public class MoveDBStateKey implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_srcHome;
    private String m_site;

    public MoveDBStateKey()
    {    }

    public MoveDBStateKey(String srcHome, String site)
    {
        m_srcHome = srcHome;
        m_site = site;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof MoveDBStateKey))
        {
            return false;
        }
        MoveDBStateKey other = (MoveDBStateKey)obj;
        // Objects.equals treats two null parts as equal, so keys with missing parts still compare
        // without throwing.
        return Objects.equals(m_srcHome, other.m_srcHome) && Objects.equals(m_site, other.m_site);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same two parts that equals compares, so equal keys always give equal hashes.
        return Objects.hash(m_srcHome, m_site);
    }

    @Override
    public String toString()
    {
        return m_srcHome + "@" + m_site;
    }
}
