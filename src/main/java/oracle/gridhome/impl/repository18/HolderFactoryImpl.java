/*
 * Creates, persists, looks up and removes holders through one repository, and seeds one holder per
 * built-in holder type with role-based access entries. Every holder is keyed by the text of its
 * HolderType, so buildHolder, fetchHolder and the deleteHolder overload that takes a type all rely
 * on HolderImpl keeping type.toString() as its identifier. storeBuiltInHolders builds each holder
 * in turn, attaches a list of ROLE entries that grant privileges to built-in role names, and
 * stores it before moving to the next. The repository can be swapped with update, and later calls
 * then use the new one.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import oracle.gridhome.repository18.ACE;
import oracle.gridhome.repository18.ACEException;
import oracle.gridhome.repository18.ACEFactory;
import oracle.gridhome.repository18.ACEType;
import oracle.gridhome.repository18.BuiltInRoles;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.Holder;
import oracle.gridhome.repository18.HolderException;
import oracle.gridhome.repository18.HolderType;
import oracle.gridhome.repository18.Privilege;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.gridhome.repository18.RoleException;
import oracle.gridhome.repository18.RoleFactory;
import oracle.ops.mgmt.trace.Trace;

public class HolderFactoryImpl
{
    /**
     * Repository behind every store, fetch, update and delete; replaced by update, so calls made
     * after update go to the new repository.
     */
    private Repository m_rep;

    public HolderFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    /**
     * Only builds the in-memory HolderImpl; nothing is written until storeHolder is called with
     * it.
     */
    public Holder buildHolder(HolderType name) throws  HolderException
    {
        return new HolderImpl(name);
    }

    public void storeHolder(Holder holder) throws HolderException,
                                              RepositoryException,
                                              EntityAlreadyExistsException
    {
        Trace.out("Persisting holder " + holder.toString());
        // Throws EntityAlreadyExistsException when a holder of the same type is already stored;
        // storeBuiltInHolders relies on that exception to end its run.
        m_rep.store(holder);
    }

    public Holder fetchHolder(HolderType holderName) throws HolderException,
                                                            RepositoryException,
                                                            EntityNotExistsException

    {
        // The lookup key is the type's text, the same string HolderImpl keeps as its id, so this
        // finds a holder that buildHolder made for that type and storeHolder saved.
        return (Holder)m_rep.fetch(HolderImpl.class, holderName.toString());
    }

    public void deleteHolder(HolderType holderName) throws HolderException,
                                                           RepositoryException,
                                                           EntityNotExistsException
    {

        // The holder is fetched first so the repository gets the stored entity; if none exists for
        // the type, fetchHolder's EntityNotExistsException propagates and nothing is deleted.
        m_rep.delete(fetchHolder(holderName));
    }

    public void deleteHolder(Holder holder) throws HolderException,
                                                   RepositoryException,
                                                   EntityNotExistsException
    {
        m_rep.delete(holder);
    }

    public Holder updateHolder(Holder holder) throws HolderException,
                                                     RepositoryException
    {
        return (Holder)m_rep.update(holder);
    }

    public List<Holder> fetchAllHolders() throws  HolderException, RepositoryException
    {
        // Entities are requested by the entity name HolderImpl and each returned object is cast to
        // Holder; an empty repository gives an empty list.
        List<Object> olist = m_rep.fetchAll("HolderImpl");
        List<Holder> hList = new ArrayList<Holder>();
        for (Object obj: olist)
        {
            hList.add((Holder)obj);
        }
        return hList;
    }

    public void storeBuiltInHolders() throws HolderException,
                                             ACEException,
                                             RoleException,
                                             RepositoryException
    {

        // All stores share one try block: the first store that throws EntityAlreadyExistsException
        // ends the method, so holders later in the sequence are not stored by this call. On a
        // repository that already has the SITE holder, nothing is written.
        try
        {
            Trace.out("Storing built in holders ...");
            RoleFactory.getInstance(m_rep);
            ACEFactory aceFact = ACEFactory.getInstance(m_rep);
            // Every Privilege value, in enum order; this one list is given to the first entry of
            // every holder except SCHEDULER.
            List<Privilege> allPrivs = new ArrayList<Privilege>();
            for (Privilege p : Privilege.values())
            {
                allPrivs.add(p);
            }

            // Each block follows the same steps: build the holder, create entries of type ROLE
            // named after a built-in role, set their privileges, attach the list and store it.
            Holder holder = buildHolder(HolderType.SITE); //holder for the SITE holdertype
            List<ACE> acelist = new ArrayList<ACE>(1);
            ACE ace = aceFact.buildACE(BuiltInRoles.GH_SITE_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(allPrivs);
            acelist.add(ace);
            // setACEList turns each entry into its string form at this point, which requires the
            // entries to be ACEImpl instances.
            holder.setACEList(acelist);
            storeHolder(holder);

            // holder for ROLE HolderType
            holder = buildHolder(HolderType.ROLE);
            acelist = new ArrayList<ACE>(1);
            ace = aceFact.buildACE(BuiltInRoles.GH_ROLE_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(allPrivs);
            acelist.add(ace);
            holder.setACEList(acelist);
            storeHolder(holder);

            // holder for IMAGE HolderType

            holder = buildHolder(HolderType.IMAGE);
            acelist = new ArrayList<ACE>(2);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMG_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(allPrivs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMG_USER.toString());
            ace.setACEType(ACEType.ROLE);
            // On the image holder, IMG_USER may only create children, while IMG_ADMIN gets every
            // privilege.
            List<Privilege> privs = new ArrayList<Privilege>(1);
            privs.add(Privilege.CREATE_CHILD);
            ace.setPrivileges(privs);
            acelist.add(ace);
            holder.setACEList(acelist);
            storeHolder(holder);

            // holder for IMAGESERIES HolderType

            holder = buildHolder(HolderType.IMAGESERIES);
            acelist = new ArrayList<ACE>(3);
            ace = aceFact.buildACE(BuiltInRoles.GH_SERIES_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(allPrivs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_SERIES_CONTRIB.toString());
            ace.setACEType(ACEType.ROLE);
            // A new list is made instead of clearing the previous one, so entries already given
            // the old list keep its contents whatever setPrivileges does with it. These five
            // privileges then go to SERIES_CONTRIB, IMG_ADMIN and IMG_USER.
            privs = new ArrayList<Privilege>(5);
            privs.add(Privilege.READ);
            privs.add(Privilege.EXECUTE);
            privs.add(Privilege.WRITE);
            privs.add(Privilege.READ_META);
            privs.add(Privilege.DELETE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMG_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMG_USER.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_SUBSCRIBE_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            // Both subscribe roles get READ, EXECUTE and WRITE but not READ_META or DELETE.
            privs = new ArrayList<Privilege>(3);
            privs.add(Privilege.READ);
            privs.add(Privilege.EXECUTE);
            privs.add(Privilege.WRITE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_SUBSCRIBE_USER.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            holder.setACEList(acelist);
            storeHolder(holder);

            //WORKINGCOPY
            holder = buildHolder(HolderType.WORKINGCOPY);
            // Capacities passed to ArrayList are only starting sizes and the lists grow past them;
            // this one holds three entries with a capacity of two.
            acelist = new ArrayList<ACE>(2);
            ace = aceFact.buildACE(BuiltInRoles.GH_WC_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(allPrivs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_WC_OPER.toString());
            ace.setACEType(ACEType.ROLE);
            privs = new ArrayList<Privilege>(1);
            privs.add(Privilege.CREATE_CHILD);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_WC_USER.toString());
            ace.setACEType(ACEType.ROLE);
            privs = new ArrayList<Privilege>(1);
            privs.add(Privilege.CREATE_CHILD);
            ace.setPrivileges(privs);
            acelist.add(ace);
            holder.setACEList(acelist);
            storeHolder(holder);

            //USER

            holder = buildHolder(HolderType.USER);
            acelist = new ArrayList<ACE>(1);
            ace = aceFact.buildACE(BuiltInRoles.GH_USER_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(allPrivs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_WC_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            // One list granting READ_ACL and WRITE_ACL is shared by WC_ADMIN, WC_OPER,
            // IMGTYPE_OPER and IMGTYPE_ADMIN; the USER holder ends with six entries from a
            // starting capacity of one.
            privs = new ArrayList<Privilege>(2);
            privs.add(Privilege.READ_ACL);
            privs.add(Privilege.WRITE_ACL);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_WC_OPER.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_OPER.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(privs);
            acelist.add(ace);

            ace = aceFact.buildACE(BuiltInRoles.GH_SUBSCRIBE_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            // SUBSCRIBE_ADMIN may only read and execute on the USER holder, not change its ACL.
            privs = new ArrayList<Privilege>(2);
            privs.add(Privilege.READ);
            privs.add(Privilege.EXECUTE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            holder.setACEList(acelist);
            storeHolder(holder);



            // On IMAGETYPE the admin role gets every privilege, while the allow, operator and both
            // image roles share one EXECUTE plus READ list.
            holder = buildHolder(HolderType.IMAGETYPE);
            acelist = new ArrayList<ACE>(3);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(allPrivs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_ALLOW.toString());
            ace.setACEType(ACEType.ROLE);
            privs = new ArrayList<Privilege>(2);
            privs.add(Privilege.EXECUTE);
            privs.add(Privilege.READ);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_OPER.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMG_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMG_USER.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            holder.setACEList(acelist);
            storeHolder(holder);

            // USERACTION repeats the first three IMAGETYPE entries, without the image roles.
            holder = buildHolder(HolderType.USERACTION);
            acelist = new ArrayList<ACE>(1);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(allPrivs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_ALLOW.toString());
            ace.setACEType(ACEType.ROLE);
            privs = new ArrayList<Privilege>(2);
            privs.add(Privilege.EXECUTE);
            privs.add(Privilege.READ);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_IMGTYPE_OPER.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(privs);
            acelist.add(ace);
            holder.setACEList(acelist);
            storeHolder(holder);

            // AUDIT has a single entry, granting every privilege to the audit administrator role.
            holder = buildHolder(HolderType.AUDIT);
            ace = aceFact.buildACE(BuiltInRoles.GH_AUDIT_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            ace.setPrivileges(allPrivs);
            acelist = new ArrayList<ACE>(1);
            acelist.add(ace);
            holder.setACEList(acelist);
            storeHolder(holder);



            //JOB
            holder = buildHolder(HolderType.SCHEDULER);
            // On the SCHEDULER holder the job administrator gets only the two ACL privileges, not
            // the full set, and job users may only create children.
            acelist = new ArrayList<ACE>(2);
            ace = aceFact.buildACE(BuiltInRoles.GH_JOB_ADMIN.toString());
            ace.setACEType(ACEType.ROLE);
            privs = new ArrayList<Privilege>(2);
            privs.add(Privilege.READ_ACL);
            privs.add(Privilege.WRITE_ACL);
            ace.setPrivileges(privs);
            acelist.add(ace);
            ace = aceFact.buildACE(BuiltInRoles.GH_JOB_USER.toString());
            ace.setACEType(ACEType.ROLE);
            privs = new ArrayList<Privilege>(1);
            privs.add(Privilege.CREATE_CHILD);
            ace.setPrivileges(privs);
            acelist.add(ace);
            holder.setACEList(acelist);
            storeHolder(holder);

        }
        catch (EntityAlreadyExistsException eae)
        {
            // An existing holder is treated as success and not rethrown; every other exception
            // still propagates to the caller.
            Trace.out("Boot holder already exists.");
        }
    }

    public void update(Repository rep){
        m_rep = rep;
    }
}
