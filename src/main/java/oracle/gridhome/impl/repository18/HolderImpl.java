/*
 * Persists one holder per holder type as a JPA row in HOLDER, keyed by the type text, with its
 * access entries kept as strings in HOLDERACE. Entries become strings when set and are parsed into
 * new ACEImpl objects when read.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import oracle.gridhome.repository18.ACE;
import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.Holder;
import oracle.gridhome.repository18.HolderException;
import oracle.gridhome.repository18.HolderType;

@Entity
@Table(name = "HOLDER")
public class HolderImpl extends StoreImpl implements Holder
{


    /**
     * Primary key: the HolderType's toString text, also used by the factory as its lookup key.
     */
    @Id
    @Column(name = "TYPE")
    private String m_holderType;


    @CollectionTable(name = "HOLDERACE")
    private List<String> m_aceList = new ArrayList<String>();

    @Basic
    @Column (name="SPARE1")
    private String m_spare1 = null;

    @Basic
    @Column (name="SPARE2")
    private String m_spare2 = null;

    @Basic
    @Column (name="SPARE3")
    private String m_spare3 = null;


    /**
     * No-argument constructor used by JPA when loading a row.
     */
    public HolderImpl()
    {    }

    public HolderImpl(HolderType type)
    {
       super();
       m_holderType = type.toString();

    }

    public void setHolderType(HolderType htype)
    {
        m_holderType = htype.toString();
    }

    public HolderType getHolderType() throws HolderException
    {
        return HolderType.getEnumMember(m_holderType);

    }

    /*
     * API method
     */
    public void setACEList(List<ACE> aceList)
    {
        // Clearing first makes this a replacement, not an append; each entry must be an ACEImpl.
        m_aceList.clear();
        for (ACE ace: aceList)
        {
            m_aceList.add(((ACEImpl)ace).ACE2String());
        }
    }


    public void setACEListInternal(List<ACEImpl> aceList)
    {
        m_aceList.clear();
        for (ACEImpl acei: aceList)
        {
            m_aceList.add(acei.ACE2String());
        }
    }

    public List<ACE> getACEList() throws ACEException
    {

        // Each call parses fresh objects, so editing the returned list changes nothing until
        // setACEList is called.
        List<ACE> aces = new ArrayList<ACE>();
        ACEImpl ace;
        for (String text: m_aceList)
        {
            ace = new ACEImpl();
            ace.string2ACE(text);
            aces.add(ace);

        }
        return aces;
    }

    public String toString()
    {
        return m_holderType;
    }

    public void makeBootStrapHolder()
    {

    }

}
