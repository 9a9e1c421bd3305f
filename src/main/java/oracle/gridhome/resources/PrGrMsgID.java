/*
 * Declares one MessageKey per repository message, each pairing the shared bundle base name with a
 * PRGR id. Exception constructors such as the MessageKey one in EntityAlreadyExistsException hand
 * a key plus arguments to MessageBundle.getMessage, which looks up the text by that id. Ids run
 * from PRGR-1001 to PRGR-1036 in declaration order. A new key needs an unused id and a matching
 * entry in the bundle, and reusing an id would make two keys print the same text.
 */
package oracle.gridhome.resources;

import oracle.ops.mgmt.nls.MessageKey;

/**
 * Message ids of the repository; their texts are in PrGrMsg.properties beside this class.
 */
public interface PrGrMsgID
{
    /**
     * Every key below is built from this base name, so changing it moves every lookup to another
     * bundle at once.
     */
    String BUNDLE = "oracle.gridhome.resources.PrGrMsg";

    /**
     * This group of INVALID_ keys reports enum text that cannot be parsed.
     */
    MessageKey INVALID_ACETYPE = new MessageKey(BUNDLE, "PRGR-1001");
    MessageKey INVALID_PRIVILEGE = new MessageKey(BUNDLE, "PRGR-1002");
    MessageKey INVALID_HOLDER_TYPE = new MessageKey(BUNDLE, "PRGR-1003");
    MessageKey INVALID_IMAGE_TYPE = new MessageKey(BUNDLE, "PRGR-1004");
    MessageKey INVALID_IMAGE_STATE = new MessageKey(BUNDLE, "PRGR-1005");
    MessageKey INVALID_POLICY = new MessageKey(BUNDLE, "PRGR-1006");
    MessageKey INVALID_SITE_TYPE = new MessageKey(BUNDLE, "PRGR-1007");
    MessageKey INVALID_RUNSCOPE = new MessageKey(BUNDLE, "PRGR-1008");
    MessageKey INVALID_ONERROR = new MessageKey(BUNDLE, "PRGR-1009");
    /**
     * This block holds not-found and already-exists messages for the repository's entities, mostly
     * in pairs per entity.
     */
    MessageKey IMAGE_NOT_FOUND = new MessageKey(BUNDLE, "PRGR-1010");
    MessageKey IMAGETYPE_ALREADY_EXISTS = new MessageKey(BUNDLE, "PRGR-1011");
    MessageKey NO_SUCH_IMAGETYPE = new MessageKey(BUNDLE, "PRGR-1012");
    MessageKey OSUSER_ALREADY_EXISTS = new MessageKey(BUNDLE, "PRGR-1013");
    MessageKey NO_SUCH_OSUSER = new MessageKey(BUNDLE, "PRGR-1014");
    MessageKey FAIL_GET_CURRENT_USER = new MessageKey(BUNDLE, "PRGR-1015");
    MessageKey FAIL_GET_CLUSTER_NAME = new MessageKey(BUNDLE, "PRGR-1016");
    MessageKey ENTITY_ALREADY_EXISTS = new MessageKey(BUNDLE, "PRGR-1017");
    MessageKey ENTITY_NOT_EXISTS = new MessageKey(BUNDLE, "PRGR-1018");
    MessageKey ROLE_ALREADY_EXISTS = new MessageKey(BUNDLE, "PRGR-1019");
    MessageKey NO_SUCH_ROLE = new MessageKey(BUNDLE, "PRGR-1020");
    MessageKey IMAGE_ALREADY_EXISTS = new MessageKey(BUNDLE, "PRGR-1021");
    MessageKey IMAGESERIES_ALREADY_EXISTS = new MessageKey(BUNDLE, "PRGR-1022");
    MessageKey NO_SUCH_IMAGESERIES = new MessageKey(BUNDLE, "PRGR-1023");
    /**
     * Raised by UserActionOperationType.getEnumMember, with the rejected text as its one argument.
     */
    MessageKey INVALID_USERACTION_OPTYPE = new MessageKey(BUNDLE, "PRGR-1024");
    MessageKey SITE_ALREADY_EXISTS = new MessageKey(BUNDLE, "PRGR-1025");
    MessageKey NO_SUCH_SITE = new MessageKey(BUNDLE, "PRGR-1026");
    MessageKey NO_SUCH_AUDIT_RECORD = new MessageKey(BUNDLE, "PRGR-1027");
    MessageKey JOB_ALREADY_EXISTS = new MessageKey(BUNDLE, "PRGR-1028");
    MessageKey NO_SUCH_JOB = new MessageKey(BUNDLE, "PRGR-1029");
    MessageKey NO_PARENT_JOB = new MessageKey(BUNDLE, "PRGR-1030");
    MessageKey INVALID_JOB_TIME = new MessageKey(BUNDLE, "PRGR-1031");
    MessageKey MOVEDBSTATE_ALREADY_EXISTS = new MessageKey(BUNDLE, "PRGR-1032");
    MessageKey NO_SUCH_MOVEDBSTATE = new MessageKey(BUNDLE, "PRGR-1033");
    MessageKey INVALID_STOP_OPTION = new MessageKey(BUNDLE, "PRGR-1034");
    MessageKey NO_CURRENT_BATCH = new MessageKey(BUNDLE, "PRGR-1035");
    MessageKey NO_PREVIOUS_BATCH = new MessageKey(BUNDLE, "PRGR-1036");
}
