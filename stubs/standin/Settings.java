/*
 * Stand-in for the host cluster software: the settings that take the place of what a real cluster
 * holds. Each is read as a Java system property first, then as an environment variable.
 */
package standin;

public final class Settings
{
    private Settings() {}

    /**
     * Returns the setting's value, or null when it is set neither way.
     */
    public static String get(String name)
    {
        String value = System.getProperty(name);
        return value != null ? value : System.getenv(name);
    }
}
