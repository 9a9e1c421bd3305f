package oracle.gridhome.repository18;

import java.util.List;

/**
 * <p>This class defines the interface for Role.
 * A Role is a collection of Privilege(s) associated with 
 * an ACE.</p>
 */

public interface Role extends Store
{
    /**
     * Role setters and getters declare RoleException or ACEException, while the parent-role
     * setters declare no checked exception.
     */
    public void setRoleName(String Name) throws RoleException;
  
    public String getRoleName();
    
    public void setRoles(List<Role> Roles) throws RoleException;
    
    public List<Role> getRoles() throws RoleException;

    public void setParentRoles(List<Role> roles);
    
    public void setParentRole(Role role);

    public void unsetParentRole(Role role);
    
    public List<Role> getParentRoles() throws RoleException;
    
    public void setPrivileges(List<Privilege> Privileges);
    
    public List<Privilege> getPrivileges() throws ACEException;
    
    /**
     * Overloads equals(Object) rather than overriding it, so it is chosen only when the argument's
     * static type is Role.
     */
    public boolean equals(Role obj);

    /**
     * Returns a string representation of this Role object.
     * @return String representation of this Role object
     */
    public String toString();
	
    /**
     * Returns a String that represents this Role and all of its Roles and
     * Privileges.
     */
    public String toStringAll();

    public String toRoleString() throws ACEException, RoleException;

}
