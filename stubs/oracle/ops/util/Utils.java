/*
 * Stand-in for the host cluster software: a development environment is one where the setting
 * HAS_DEVELOPMENT_ENVIRONMENT is set, to any value.
 */
package oracle.ops.util;

import standin.Settings;

public class Utils
{
    public static boolean isDevelopmentEnv()
    {
        return Settings.get("HAS_DEVELOPMENT_ENVIRONMENT") != null;
    }
}
