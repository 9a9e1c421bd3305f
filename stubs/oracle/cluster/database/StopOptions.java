/*
 * Stand-in for the host cluster software: the modes in which a database is stopped.
 */
package oracle.cluster.database;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.resources.PrCgMsgID;

public enum StopOptions
{
    NORMAL, IMMEDIATE, TRANSACTIONAL, ABORT;

    /**
     * Reads a stop mode from its text, ignoring case.
     */
    public static StopOptions getEnumMember(String text) throws InvalidArgsException
    {
        for (StopOptions opt : values())
        {
            if (opt.name().equalsIgnoreCase(text))
            {
                return opt;
            }
        }
        throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "StopOptions-" + text);
    }
}
