package oracle.gridhome.repository18;

import java.util.List;

/**
 * ACE (Access Control Entry) contains entry of user/role with set of privileges.
 */

public interface ACE
{

     /**
      * Get the AccessControlEntryType.
      *
      * @return aceType The AccessControlEntryType value.
      * @throws ACEException
      */
    public ACEType getACEType() throws ACEException;

    /**
     * Get the name of the AccessControlEntry.
     *
     * @return name The name value.
     */
    public String getName();

    /**
     * Set the AccessControlEntryType.
     *
     * @param aceType The AccessControlEntryType value.
     */
    public void setACEType(ACEType aceType);

    /**
     * Set the name of the AccessControlEntry.
     *
     * @param name The name value.
     */
    public void setName(String name);

    /**
     * Set the privileges of this AccessControlEntry.
     * @param privilegeList The List of Privileges.
     */
    public void setPrivileges(List<Privilege> privilegeList);

    /**
     * Get the privileges of this AccessControlEntry.
     *
     * @return The List of Privileges.
     * @throws ACEException
     */
    public List<Privilege> getPrivileges() throws ACEException;


    /**
     * Print the contents from the ACE
     *
     * @return String The String value of ACE object.
     */
    public String toString();
}
