/*
 * Maps one access control entry to a row of table ACE. The type and the privilege list are stored
 * as enum text and parsed again on each read, so bad stored text surfaces as ACEException from the
 * getters. ACE2String and string2ACE turn the whole entry into one string and back again.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import oracle.gridhome.repository18.ACE;
import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.ACEType;
import oracle.gridhome.repository18.Privilege;

/**
 * An access control entry, keyed by the user or role name. Its string form, which holders,
 * image types and image series keep, is "name:TYPE:PRIV1,PRIV2"; the type and the privileges
 * never hold ':' so the name is all that stands before the last two ':'.
 */
@Entity
@Table(name = "ACE")
public class ACEImpl extends StoreImpl implements ACE
{
    @Id
    @Column(name = "NAME")
    private String m_name;

    @Basic
    @Column(name = "ACETYPE")
    private String m_aceType;

    /**
     * The privileges as comma-separated text, such as "READ,WRITE".
     */
    @Basic
    @Column(name = "PRIVILEGES")
    private String m_privileges = "";

    /**
     * No-argument constructor used by JPA and by ImageImpl.getACEList, which fills the fields
     * through string2ACE.
     */
    public ACEImpl()
    {
    }

    public ACEImpl(String name)
    {
        m_name = name;
    }

    public ACEType getACEType() throws ACEException
    {
        // A null type stays null instead of being parsed.
        return (null == m_aceType) ? null : ACEType.getEnumMember(m_aceType);
    }

    public String getName()
    {
        return m_name;
    }

    public void setACEType(ACEType aceType)
    {
        m_aceType = (null == aceType) ? null : aceType.toString();
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public void setPrivileges(List<Privilege> privilegeList)
    {
        StringBuilder privs = new StringBuilder();
        for (Privilege priv : privilegeList)
        {
            // A comma goes before every element except the first, so two privileges A and B give
            // "A,B", and an empty list leaves empty text.
            privs.append(privs.length() == 0 ? "" : ",").append(priv.toString());
        }
        m_privileges = privs.toString();
    }

    public List<Privilege> getPrivileges() throws ACEException
    {
        List<Privilege> privs = new ArrayList<Privilege>();
        // Null or empty text gives an empty list rather than a failed parse of an empty string.
        if (null != m_privileges && m_privileges.length() > 0)
        {
            for (String priv : m_privileges.split(","))
            {
                privs.add(Privilege.getEnumMember(priv));
            }
        }
        return privs;
    }

    public String ACE2String()
    {
        // A null type is written as an empty field, so the text always has two ':' after the name;
        // a name X with no type and no privileges gives "X::".
        return m_name + ":" + ((null == m_aceType) ? "" : m_aceType) + ":" + m_privileges;
    }

    /**
     * Reads what ACE2String writes; a bad type or privilege throws ACEException and leaves this
     * ACE unchanged.
     */
    public void string2ACE(String aceString) throws ACEException
    {
        // Splits from the right: privPos is the last ':' and typePos the one before it, so any ':'
        // inside the name stays in it. For "a:b:USER:" the name is "a:b", the type is "USER" and
        // the privileges are empty.
        int privPos = aceString.lastIndexOf(':');
        int typePos = (privPos < 0) ? -1 : aceString.lastIndexOf(':', privPos - 1);
        String type = (typePos < 0) ? null : aceString.substring(typePos + 1, privPos);
        // An empty type field means no type, which matches how ACE2String writes a null type.
        ACEType aceType = "".equals(type) ? null : ACEType.getEnumMember(type);
        String privs = aceString.substring(privPos + 1);
        if (privs.length() > 0)
        {
            for (String priv : privs.split(","))
            {
                // Each privilege is parsed only to check it; the result is dropped because the
                // text itself is what gets stored.
                Privilege.getEnumMember(priv);
            }
        }
        // Assignment waits until every parse is done; moving it above the checks would leave a
        // half-changed ACE when one of them throws.
        m_name = aceString.substring(0, typePos);
        setACEType(aceType);
        m_privileges = privs;
    }

    public String toString()
    {
        return ACE2String();
    }
}
