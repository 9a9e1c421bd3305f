/*
 * Stand-in for the host cluster software: the message ids of the cluster's common messages.
 */
package oracle.cluster.resources;

import oracle.ops.mgmt.nls.MessageKey;

public interface PrCgMsgID
{
    String BUNDLE = "oracle.cluster.resources.PrCgMsg";

    MessageKey UNEXPECTED_INTERNAL_ERROR = new MessageKey(BUNDLE, "PRCG-1000");
    MessageKey SETTING_NOT_SET = new MessageKey(BUNDLE, "PRCG-1100");
    MessageKey SETTING_NOT_VALID = new MessageKey(BUNDLE, "PRCG-1101");
    MessageKey NOT_EXISTS = new MessageKey(BUNDLE, "PRCG-1102");
}
