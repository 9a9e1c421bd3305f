/*
 * Stand-in for the host cluster software: writes trace lines to standard error when the setting
 * GH_TRACE is set.
 */
package oracle.ops.mgmt.trace;

import standin.Settings;

public class Trace
{
    public static void out(String msg)
    {
        if (Settings.get("GH_TRACE") != null)
        {
            System.err.println(msg);
        }
    }

    public static void out(String format, Object... args)
    {
        out(String.format(format, args));
    }
}
