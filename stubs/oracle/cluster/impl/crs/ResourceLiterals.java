/*
 * Stand-in for the host cluster software: names of cluster resources.
 */
package oracle.cluster.impl.crs;

public enum ResourceLiterals
{
    MGMTLSNR
}
