/*
 * Stand-in for the host cluster software: common constants.
 */
package oracle.ops.mgmt.cluster;

public interface Constants
{
    String LINE_SEPARATOR = System.lineSeparator();
}
