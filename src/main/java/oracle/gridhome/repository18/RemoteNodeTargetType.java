package oracle.gridhome.repository18;

/**
 * <p>The RemoteNodeTargetType enum is used to specify the target type of the 
 * remote node that is added to Oracle Grid Infrastructure Management Repository. 
 * This value can be:</p>
 * <ul>
 * <li><b>RHP</b> - Node is in the Cluster with Oracle Rapid Home Provisioning 
 * (Oracle RHP) rolled out, but in the restart mode of Oracle Grid Infrastructure.</li>
 * <li><b>CLUSTER</b> - Node is in the Cluster in the normal mode of 
 * Oracle Grid Infrastructure.</li>
 * <li><b>STANDALONE</b> - Node is not in the Oracle Grid Infrastructure Cluster.</li>
 * </ul>
 */
public enum RemoteNodeTargetType
{
  /**
   * RHP is stored and printed as "RESTART", not as its constant name.
   */
  RHP("RESTART"), 
  STANDALONE("STANDALONE"), 
  CLUSTER("CLUSTER");    
  
  private String m_type;
  
  /**
   * Constructor, all target type must have a value assigned when this 
   * enum is declared.
   * @param remoteNodeTargetType String value to be assigned
   */
  RemoteNodeTargetType(String remoteNodeTargetType)
  {
    m_type = remoteNodeTargetType;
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
   * Returns the RemoteNodeTargetType from an object
   * @param remoteNodeTargetType Input RemoteNodeTargetType object
   * @return RemoteNodeTargetType object
   * @throws EnumConstantNotPresentException Exception thrown for an input that 
   *                                         does not correspond to any 
   *                                         RemoteNodeTargetType object
   */
  public static RemoteNodeTargetType getEnumMember(String remoteNodeTargetType) 
    throws EnumConstantNotPresentException
  {
    for (RemoteNodeTargetType rnctype: values())
    {
      // Accepts the display string in any case ("restart") or the exact constant name ("RHP");
      // "rhp" in lower case matches neither. A null argument matches nothing.
      if (rnctype.m_type.equalsIgnoreCase(remoteNodeTargetType) || rnctype.name().equals(remoteNodeTargetType))
        return rnctype;
    }
    // Unchecked, so callers are not forced by the compiler to handle an unknown value.
    throw new EnumConstantNotPresentException(RemoteNodeTargetType.class, remoteNodeTargetType);    
  }
}
