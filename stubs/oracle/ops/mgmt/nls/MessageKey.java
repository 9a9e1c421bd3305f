/*
 * Stand-in for the host cluster software: names one message of a properties bundle.
 */
package oracle.ops.mgmt.nls;

public class MessageKey
{
    private final String m_bundle;
    private final String m_id;

    /**
     * @param bundle base name of the properties bundle that holds the text
     * @param id the message id, also the text's key in that bundle
     */
    public MessageKey(String bundle, String id)
    {
        m_bundle = bundle;
        m_id = id;
    }

    public String getBundleName()
    {
        return m_bundle;
    }

    public String getID()
    {
        return m_id;
    }

    public String toString()
    {
        return m_id;
    }
}
