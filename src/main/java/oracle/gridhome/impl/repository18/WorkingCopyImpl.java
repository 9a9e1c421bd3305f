/*
 * Maps a WORKINGCOPY row with a NAME key and an OWNER join column that points to an OSUserImpl.
 * The class has no accessors, so the values reach these fields through the persistence provider.
 */
package oracle.gridhome.impl.repository18;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A working copy, keyed by its name; OSUserImpl lists the working copies it owns through
 * m_owner.
 */
@Entity
@Table(name = "WORKINGCOPY")
public class WorkingCopyImpl extends StoreImpl
{
    @Id
    @Column(name = "NAME")
    private String m_name;

    /**
     * Many working copies can point to one owner; the OWNER column holds the owner's key.
     */
    @ManyToOne
    @JoinColumn(name = "OWNER")
    private OSUserImpl m_owner;

    public WorkingCopyImpl()
    {
    }
}
