/*
 * Stand-in for the host cluster software: the message ids of the cluster's common messages.
 */
package oracle.cluster.resources;

import oracle.ops.mgmt.nls.MessageKey;

public interface PrCgMsgID
{
    String BUNDLE = "oracle.cluster.resources.PrCgMsg";

    MessageKey UNEXPECTED_INTERNAL_ERROR = new MessageKey(BUNDLE, "PRCG-1000");
}
