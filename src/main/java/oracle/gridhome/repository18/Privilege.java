package oracle.gridhome.repository18;

import oracle.gridhome.resources.PrGrMsgID;

/**
 * <p>Specifies the set of permissions that can be granted or revoked.</p>
 * <ul>
 * <li><b>READ</b> - Read data from a file or directory. This also includes the 
 * READ_META privilege.</li>
 * <li><b>WRITE</b> - Write data to a file or directory. This also includes the 
 * WRITE_META, CREATE, DELETE, READ, EXECUTE privileges.</li>
 * <li><b>READ_META</b> - Read file or directory meta data.</li>
 * <li><b>CREATE</b> - Create a file or directory under the directory. This also 
 * includes the DELETE prviliege.</li>
 * <li><b>DELETE</b> - Delete a file or directory.</li>
 * <li><b>EXECUTE</b> - Run from a file or create a file under that directory.</li>
 * <li><b>APPEND</b> - Append data to a file. This also includes the WRITE and READ privileges.</li>
 * <li><b>WRITE_META</b> - Write the meta data on a file or directory that does 
 * not alter prereq or child data for the meta data is changed.</li>
 * <li><b>READ_ACL</b> - Read the access control list (ACL) for a file or 
 * directory. The READ privilege does not imply this. Reading privileges does 
 * not necessarily authorize reading of the ACL.</li>
 * <li><b>WRITE_ACL</b> - Write the ACL for a file or directory.
 * Note that the right to modify ACL implies the right to impose arbitrary prereqs
 * on the operation of others. Making changes to this ACL authorizations 
 * requires custom ACL authorization rather than the built-in ACL elements. This 
 * also includes the READ_ACL privilege.</li>
 * <li><b>CREATE_CHILD</b> - Create or query a subkey in a registry key.</li>
 * <li><b>DELETE_CHILD</b> - Delete a subkey in a registry key.</li>
 * <li><b>TRAVERSE</b> - Access a directory or registry key.</li>
 * <li><b>DELETE_ALL</b> - When used in a directory, delete a file in this directory.</li>
 * <li><b>CHANGE_CREATOR</b> - Change the creation time, modification time or 
 * access time of a file or directory, or change the modification user ID or 
 * the templete file name of a file or directory, or create a symbolic link to 
 * point to a file or directory.</li>
 * </ul>
 */
public enum Privilege
{
  /**
   * Each display string equals the constant name, so toString and name() give the same text.
   * values() returns the constants in this declaration order.
   */
  READ("READ"),
  WRITE("WRITE"),
  DELETE("DELETE"),
  CREATE("CREATE"),
  EXECUTE("EXECUTE"),
  APPEND("APPEND"),
  READ_META("READ_META"),
  WRITE_META("WRITE_META"),
  READ_ACL("READ_ACL"),
  WRITE_ACL("WRITE_ACL"),
  CREATE_CHILD("CREATE_CHILD"),
  DELETE_CHILD("DELETE_CHILD"),
  TRAVERSE("TRAVERSE"),
  DELETE_ALL("DELETE_ALL"),
  CHANGE_CREATOR("CHANGE_CREATOR");

  private String m_priv;


  /**
   * Constructor, all privileges must declare itself
   * @param priv  String value to be assigned
   */
  Privilege(String priv)
  {
    m_priv = priv;
  }

  /**
   * Returns this enum value String representation
   * @return String representation of this enum value
   */
  public String toString()
  {
    // Returns the display string, which for every current constant is identical to name().
    return this.m_priv;
  }

  /**
   * Returns an enum reference for the given name.  When given a text string, 
   * it will return the associated enum value.  Not case sensitive.  
   *
   * @param privValue String representation of a privilege enum value, ex. Read 
   *                  or WRITE
   * @return Privilege privilege that is associated with name
   * @throws ACEException - if the name passed in does not match anything
   */
  public static Privilege getEnumMember(String privValue) throws ACEException
  {
    // Case-insensitive match, so "read" and "Read" both give READ. A null argument matches nothing
    // and ends in ACEException.
    for (Privilege priv: values())
    {
      if (priv.m_priv.equalsIgnoreCase(privValue))
        return priv;
    }
    throw new ACEException(PrGrMsgID.INVALID_PRIVILEGE, privValue);
  }

  /**
   * Compares an input Priviledge object with an existing one
   * @param priviledge Input Priviledge object
   * @return true if both privileges have the same value
   */
  public boolean equals(Privilege priviledge)
  {
    // This overloads equals(Object) rather than overriding it, so it is chosen only when the
    // argument's static type is Privilege; collections still compare enum constants by identity. A
    // null argument throws NullPointerException on toString().
    return m_priv.equals(priviledge.toString());
  }
}
