/*
 * Each member carries text equal to its own name. toString returns that text, and getEnumMember
 * turns it back into a member, which is how UserActionImpl writes and reads its OPTYPE column.
 */
package oracle.gridhome.repository18;

import oracle.gridhome.resources.PrGrMsgID;

/**
 * The operations a user action runs with, before or after the operation itself.
 */
public enum UserActionOperationType
{
  IMPORT_IMAGE("IMPORT_IMAGE"),
  DELETE_IMAGE("DELETE_IMAGE"),
  ADD_WORKINGCOPY("ADD_WORKINGCOPY"),
  DELETE_WORKINGCOPY("DELETE_WORKINGCOPY"),
  MOVE_DATABASE("MOVE_DATABASE"),
  MOVE_GIHOME("MOVE_GIHOME");

  private String m_opType;

  private UserActionOperationType(String opType)
  {
    m_opType = opType;
  }

  public String toString()
  {
    return m_opType;
  }

  /**
   * Case-insensitive. Null or unknown text raises UserActionException with
   * INVALID_USERACTION_OPTYPE.
   */
  public static UserActionOperationType getEnumMember(String opType) throws UserActionException
  {
    // Linear scan over the members. equalsIgnoreCase returns false for null, so null text falls
    // through to the throw.
    for (UserActionOperationType type : values())
    {
      if (type.m_opType.equalsIgnoreCase(opType))
        return type;
    }
    // The rejected text is passed as the message argument, so the resulting message names it.
    throw new UserActionException(PrGrMsgID.INVALID_USERACTION_OPTYPE, opType);
  }
}
