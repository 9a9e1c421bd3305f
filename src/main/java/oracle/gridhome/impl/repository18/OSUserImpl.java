/*
 * JPA entity mapped to table USERS and keyed by NAME, holding an OS user's built-in flag, email
 * address, REST settings and roles. Roles are RoleImpl rows linked through the USER_ROLES join
 * table, while image series, images and working copies point back to their owner through m_owner
 * and are loaded eagerly. getRoles hands out a new list, whereas setRoles refills the stored list
 * in place. makeAdminUser and makeInternalUser set up the built-in identities that
 * OSUserFactoryImpl stores.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.BuiltInRoles;
import oracle.gridhome.repository18.OSUser;
import oracle.gridhome.repository18.OSUserException;
import oracle.gridhome.repository18.Role;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;

@Entity
@Table(name = "USERS")
public class OSUserImpl extends StoreImpl implements OSUser
{
    /**
     * Primary key; OSUserFactoryImpl.fetchUser looks users up by this value.
     */
    @Id
    @Column(name = "NAME")
    private String m_userName;

    @Basic
    @Column(name = "BUILTIN")
    private boolean m_builtIn;

    /**
     * Inverse side: the link is stored through the m_owner field of each ImageSeriesImpl; the same
     * holds for images and working copies below.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "m_owner")
    List<ImageSeriesImpl> m_imageSeries = new ArrayList();
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "m_owner")
    List<ImageImpl> m_images = new ArrayList();
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "m_owner")
    List<WorkingCopyImpl> m_wcopies = new ArrayList();
    /**
     * Owning side of the user-to-role link, one USER_ROLES row per (USERNAME, ROLENAME) pair.
     */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "USER_ROLES",
               joinColumns = @JoinColumn(name = "USERNAME"),
               inverseJoinColumns = @JoinColumn(name = "ROLENAME"))
    private List<RoleImpl> m_roleList = new ArrayList();

    @Basic
    @Column(name = "REST_RHPUSER")
    private String m_RHPUser;

    @Basic
    @Column(name = "REST_USER_FLAG")
    private boolean m_isRestUser = false;

    @Basic
    @Column(name = "EMAILADDRESS")
    private String m_emailAddress;

    /**
     * SPARE1 to SPARE3 are mapped columns with no accessors in this class.
     */
    @Basic
    @Column(name = "SPARE1")
    private String m_spare1 = null;

    @Basic
    @Column(name = "SPARE2")
    private String m_spare2 = null;

    @Basic
    @Column(name = "SPARE3")
    private String m_spare3 = null;

    // Constructors
    public OSUserImpl()
    {
        // JPA needs a no-argument constructor; the factory also uses it before makeAdminUser or
        // makeInternalUser.
        ;
    } // OSUserImpl()

    public OSUserImpl(String name)
    {
        m_userName = name;
    } // OSUserImpl()

    /**
     * methods returns the primary key as a string.
     *
     * @return user name
     */
    @Override
    public String getUserName()
    {
        return m_userName;
    } // getUserName()

    // Setters/Getters

    @Override
    public void setUserName(String username)
    {
        m_userName = username;
    } // setUserName()

    @Override
    public void setBuiltIn(boolean builtIn) throws OSUserException
    {
        m_builtIn = builtIn;
    } // setBuiltIn()

    @Override
    public boolean isBuiltIn() throws OSUserException
    {
        return m_builtIn;
    } // isBuiltIn()

    @Override
    public List<Role> getRoles()
    {
        // Copies into a new list to widen RoleImpl to Role, so adding to or removing from the
        // result does not change m_roleList.
        List<Role> rl = new ArrayList<Role>();

        for (RoleImpl ri : m_roleList)
        {
            rl.add(ri);
        }

        return rl;
    } // getRoles()

    @Override
    public void setRoles(List<Role> roles) throws OSUserException
    {
        // Null is an error, while an empty list is allowed and removes all roles.
        if (null == roles)
        {
            throw new OSUserException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                      "GHRepos-OSUserImpl-setRoles-error_1");
        }

        // Cleared in place before refilling; a Role that is not a RoleImpl makes the cast throw
        // ClassCastException with earlier entries already added.
        m_roleList.clear();

        for (Role rl : roles)
        {
            m_roleList.add((RoleImpl) rl);
        }
    } // setRoles()

    private void setRolesInternal(List<RoleImpl> roles)
    {
        // Keeps the caller's list itself rather than a copy.
        m_roleList = roles;
    } // setRolesInternal()

    public void makeAdminUser() throws OSUserException
    {
        String user;
        String clusterName;

        try
        {
            // Both lookups share one try, and each failure maps to its own message ID.
            user = new Util().getCurrentUser();

            clusterName = new ClusterUtil().getClusterName();
        }
        catch (UtilException ue)
        {
            throw new OSUserException(ue,
                                      PrGrMsgID.FAIL_GET_CURRENT_USER);
        }
        catch (ClusterUtilException cue)
        {
            throw new OSUserException(cue,
                                      PrGrMsgID.FAIL_GET_CLUSTER_NAME);
        }

        // For example, OS user "grid" on cluster "c1" gives the key "grid@c1".
        setUserName(user + "@" + clusterName);
        setBuiltIn(true);
        List<RoleImpl> roleList = new ArrayList<RoleImpl>();
        // The role is built from its name alone and is not fetched from the repository.
        RoleImpl adminRole = new RoleImpl(BuiltInRoles.GH_SA.toString());
        roleList.add(adminRole);
        setRolesInternal(roleList);
    } // makeAdminUser()

    public void makeInternalUser() throws OSUserException
    {
        setUserName("internal-user@GHS");
        setBuiltIn(true);
    }


    @Override
    public String getEmailAddress()
    {
        return m_emailAddress;
    }

    @Override
    public void setEmailAddress(String emailaddress)
    {
        m_emailAddress = emailaddress;
    }

    @Override
    public String toString()
    {
        // Returns the user name, which is null when the no-argument constructor was used and no
        // name was set.
        return m_userName;
    }

    @Override
    public void setRHPUserName(String username)
    {
        m_RHPUser = username;
    }

    @Override
    public String getRHPUserName()
    {
        return m_RHPUser;
    }

    @Override
    public boolean isRestUser()
    {
        return m_isRestUser;
    }

    @Override
    public void setRestUser(boolean isRestUser)
    {
        m_isRestUser = isRestUser;
    }

} // class OSUserImpl
