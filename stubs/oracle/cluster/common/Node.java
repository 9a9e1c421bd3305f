/*
 * Stand-in for the host cluster software: a node of the cluster.
 */
package oracle.cluster.common;

public class Node
{
    private final String m_name;

    public Node(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }
}
