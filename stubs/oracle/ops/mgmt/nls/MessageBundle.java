/*
 * Stand-in for the host cluster software: formats a message key's text from its properties bundle.
 */
package oracle.ops.mgmt.nls;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MessageBundle
{
    /**
     * Formats the key's text with the arguments; withID puts the key's id in front of the text.
     */
    public static String getMessage(MessageKey key, boolean withID, Object... args)
    {
        String text = ResourceBundle.getBundle(key.getBundleName()).getString(key.getID());
        String msg = MessageFormat.format(text, args);
        return withID ? key.getID() + ": " + msg : msg;
    }
}
