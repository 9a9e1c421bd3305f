package oracle.gridhome.repository18;

/**
 * <p>The TargetType enum is used to specify the target type of the remote node 
 * that is added to Oracle Grid Infrastructure Management Repository.</p>
 */
public enum TargetType
{
  /**
   * Only one constant; getEnumMember throws for any other input.
   */
  STANDALONE("STANDALONE");
  
  private String m_type;
  
  /**
   * Constructor, all target type must have a value assigned when this 
   * enum is declared.
   * @param targetType String value to be assigned
   */
  TargetType(String targetType)
  {
    m_type = targetType;
  }
  
  /**
   * Returns this enum value String representation
   * @return String representation of this enum value
   */
  public String toString()
  {
    return m_type;
  }
  
  /**
   * Returns the TargetType from an object
   * @param targetType String object
   * @return TargetType object
   * @throws EnumConstantNotPresentException Exception thrown for an input that  
   *                                         does not correspond to a particular 
   *                                         TargetType object
   */
  public static TargetType getEnumMember(String targetType) 
    throws EnumConstantNotPresentException
  {
    for (TargetType tgtype: values())
    {
      // Accepts "standalone" in any case. The name test only adds the exact name, which here
      // equals the display string.
      if (tgtype.m_type.equalsIgnoreCase(targetType) || tgtype.name().equals(targetType))
        return tgtype;
    }
    // Unchecked; a null argument also ends here.
    throw new EnumConstantNotPresentException(TargetType.class, targetType);    
  }
}
