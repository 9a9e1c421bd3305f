/*
 * Stand-in for the host cluster software: the OS groups of a database home.
 */
package oracle.cluster.database;

public enum OracleGroupsEnum
{
    OSDBA, OSOPER, OSASM, OSBACKUP, OSDG, OSKM, OSRAC
}
