/*
 * Stand-in for the host cluster software: a software version such as 18.0.0.0.0, written as text
 * and read back.
 */
package oracle.ops.mgmt.cluster;

import java.io.Serializable;
import java.util.Arrays;

public class Version implements Serializable
{
    private final int[] m_parts;

    private Version(int[] parts)
    {
        m_parts = parts;
    }

    public static Version get18000Version()
    {
        return new Version(new int[] {18, 0, 0, 0, 0});
    }

    /**
     * Reads a version written by toString; text that is not dot-separated numbers throws
     * NumberFormatException.
     */
    public static Version getVersion(String text)
    {
        return new Version(Arrays.stream(text.trim().split("\\.")).mapToInt(Integer::parseInt).toArray());
    }

    public int getMajorVersion()
    {
        return m_parts[0];
    }

    public boolean equals(Object obj)
    {
        return obj instanceof Version && Arrays.equals(m_parts, ((Version) obj).m_parts);
    }

    public int hashCode()
    {
        return Arrays.hashCode(m_parts);
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (int part : m_parts)
        {
            sb.append(sb.length() == 0 ? "" : ".").append(part);
        }
        return sb.toString();
    }
}
