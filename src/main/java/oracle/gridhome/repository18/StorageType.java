package oracle.gridhome.repository18;

/**
 * The StorageType specifies the storage method for this server.
 *
 * StorageType can be set as follows:
 *    UNSPECIFIED: if this has not been specified.
 *    RHP_MANAGED: if the storage is managed by RHP
 *    NFS: if the storage is in a location accessible by NFS.
 *    LOCAL: if the storage is a location accessible only by this server.
 */
public enum StorageType 
{
    UNSPECIFIED("Unspecified"), 
    RHP_MANAGED("RHP Managed"), 
    NFS("NFS"), 
    LOCAL("LOCAL");    
      
  private String m_type;
  
  StorageType(String stype)
  {
    this.m_type = stype;           
  }
  
  public String toString()
  {
      return m_type;
  }
  
  public static StorageType getEnumMember(String storageType) throws EnumConstantNotPresentException
  {
    
    // Null, empty, or "null" in any case map to UNSPECIFIED rather than failing.
    if(storageType == null || storageType.isEmpty() || (storageType != null && storageType.equalsIgnoreCase("null"))){
      return UNSPECIFIED;
    }            
    
    for (StorageType stype: values())
    {
      // Matches the display string in any case ("rhp managed") or the exact constant name
      // ("RHP_MANAGED"); "rhp_managed" matches neither.
      if (stype.m_type.equalsIgnoreCase(storageType) || stype.name().equals(storageType))
        return stype;         
    }
    // Unchecked, unlike the site lookups, which throw SiteException.
    throw new EnumConstantNotPresentException(StorageType.class, storageType);                                  
  }        
}
