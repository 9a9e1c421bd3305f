/*
 * JPA entity for a role. Its name is the key, and the roles it holds and the roles holding it are
 * two views of one join table; privileges are kept as text. setParentRole and unsetParentRole
 * change both sides at once so the two lists agree in memory, while setRoles, setParentRoles and
 * setPrivileges replace a list wholesale. Getters hand out copies, and getPrivileges turns each
 * stored text back into a Privilege, which is why it can throw.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.Privilege;
import oracle.gridhome.repository18.Role;
import oracle.gridhome.repository18.RoleException;

/**
 * A role, keyed by its name. The roles it holds are kept in ROLE_ROLES; its parent roles are the
 * roles that hold it, kept in the same table. Privileges are kept by name in ROLEPRIVS.
 */
@Entity
@Table(name = "ROLES")
public class RoleImpl extends StoreImpl implements Role
{
    /**
     * The name is the primary key, so two roles with one name are the same row; equals also
     * compares by name.
     */
    @Id
    @Column(name = "NAME")
    private String m_roleName;

    /**
     * Eager fetching loads the held roles with the role, and theirs in turn, so the whole held
     * graph is in memory once a role is fetched.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "ROLE_ROLES",
               joinColumns = @JoinColumn(name = "ROLENAME"),
               inverseJoinColumns = @JoinColumn(name = "MEMBERNAME"))
    private List<RoleImpl> m_roles = new ArrayList<RoleImpl>();

    /**
     * The other side of m_roles, saved with this role as m_roles is with the parent.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "ROLE_ROLES",
               joinColumns = @JoinColumn(name = "MEMBERNAME"),
               inverseJoinColumns = @JoinColumn(name = "ROLENAME"))
    private List<RoleImpl> m_parentRoles = new ArrayList<RoleImpl>();

    /**
     * Kept as text in a collection table; a role with no privileges has no rows there.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(name = "ROLEPRIVS", joinColumns = @JoinColumn(name = "ROLENAME"))
    @Column(name = "PRIVILEGE")
    private List<String> m_privileges = new ArrayList<String>();

    /**
     * No-argument constructor JPA uses when loading; the name is then filled from the row.
     */
    public RoleImpl()
    {
    }

    public RoleImpl(String name)
    {
        m_roleName = name;
    }

    /**
     * Changing the name changes the key, and with it what equals compares.
     */
    public void setRoleName(String name) throws RoleException
    {
        m_roleName = name;
    }

    public String getRoleName()
    {
        return m_roleName;
    }

    public void setRoles(List<Role> roles) throws RoleException
    {
        // Replaces rather than appends, and only this side changes, so the held roles'
        // m_parentRoles lists are left as they were. Each element is cast, so a Role that is not a
        // RoleImpl throws ClassCastException after the list has been cleared.
        m_roles.clear();
        for (Role role : roles)
        {
            m_roles.add((RoleImpl) role);
        }
    }

    public List<Role> getRoles() throws RoleException
    {
        // A copy, so callers cannot change m_roles through it; the elements are the same objects.
        return new ArrayList<Role>(m_roles);
    }

    public void setParentRoles(List<Role> roles)
    {
        // Old parents are dropped from this side only; each new parent is linked on both sides
        // through setParentRole.
        m_parentRoles.clear();
        for (Role role : roles)
        {
            setParentRole(role);
        }
    }

    /**
     * Also adds this role to the parent's roles; roles are compared by name.
     */
    public void setParentRole(Role role)
    {
        // Removing first keeps repeated calls from adding duplicates: calling twice with parent P
        // leaves P once in m_parentRoles and this role once in P's m_roles.
        unsetParentRole(role);
        RoleImpl parent = (RoleImpl) role;
        m_parentRoles.add(parent);
        parent.m_roles.add(this);
    }

    public void unsetParentRole(Role role)
    {
        // Removes every entry equal by name from both sides, duplicates included; a role that was
        // never a parent leaves both lists unchanged.
        m_parentRoles.removeIf(parent -> parent.equals(role));
        ((RoleImpl) role).m_roles.removeIf(member -> member.equals(this));
    }

    public List<Role> getParentRoles() throws RoleException
    {
        // A copy, as in getRoles.
        return new ArrayList<Role>(m_parentRoles);
    }

    public void setPrivileges(List<Privilege> privileges)
    {
        m_privileges.clear();
        for (Privilege priv : privileges)
        {
            // Each privilege is kept as its toString text; getPrivileges relies on
            // Privilege.getEnumMember mapping that text back.
            m_privileges.add(priv.toString());
        }
    }

    public List<Privilege> getPrivileges() throws ACEException
    {
        List<Privilege> privs = new ArrayList<Privilege>();
        for (String priv : m_privileges)
        {
            // Converted afresh on every call, so each call returns a new list.
            privs.add(Privilege.getEnumMember(priv));
        }
        return privs;
    }

    /**
     * Overloads equals with a Role parameter rather than overriding equals(Object), so it is
     * chosen only where the argument's static type is Role or a subtype. Lookups such as
     * List.contains still use the inherited identity check.
     */
    public boolean equals(Role obj)
    {
        // False when either name is null, so a role built with the no-argument constructor and
        // given no name equals nothing, not even itself.
        return null != obj && null != m_roleName && m_roleName.equals(obj.getRoleName());
    }

    public String toString()
    {
        return m_roleName;
    }

    public String toStringAll()
    {
        // Held roles print through toString, which is just the name, giving text like "R roles:
        // [A, B] privileges: [P]".
        return m_roleName + " roles: " + m_roles + " privileges: " + m_privileges;
    }

    /**
     * Like toStringAll, with each held role given in the same form in place of its name.
     */
    public String toRoleString() throws ACEException, RoleException
    {
        // Requires the held roles to form no cycle: each held role is expanded the same way, so a
        // role that holds itself, directly or through others, recurses without end.
        StringBuilder sb = new StringBuilder(m_roleName).append(" roles: [");
        for (int i = 0; i < m_roles.size(); i++)
        {
            // The separator is left out before the first entry.
            sb.append(i == 0 ? "" : ", ").append(m_roles.get(i).toRoleString());
        }
        // Privileges go through getPrivileges, so this form shows the converted values and may
        // throw ACEException.
        return sb.append("] privileges: ").append(getPrivileges()).toString();
    }
}
