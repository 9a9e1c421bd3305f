package oracle.gridhome.repository18;

import oracle.cluster.resources.PrCgMsgID;

/**
 * The SiteAccessType specifies the type of access the site can manage its targets.
 *
 * SiteAccessType can be set as follows:
 *    UNSPECIFIED: if this has not been specified.
 *    DIRECT: if the site has direct access to the targets.
 *    RHPC: if the site has access to the targets through RHPC.
 */
public enum SiteAccessType 
{
    UNSPECIFIED("Unspecified"), 
    DIRECT("DIRECT"),
    RHPC("RHPC");
        
    private String m_siteAccessType;    

    SiteAccessType(String siteAccessType)
    {
      m_siteAccessType = siteAccessType;
    }
    
    public String toString()
    {
      return this.m_siteAccessType;
    }
    
    public static SiteAccessType getEnumMember(String accessType) throws SiteException
    {
      
      // Null, empty, or the text "null" in any case all mean UNSPECIFIED.
      if(accessType == null || accessType.isEmpty() || (accessType != null && accessType.equalsIgnoreCase("null"))){
        return UNSPECIFIED;
      }
      
      for (SiteAccessType stype: values())
      {
        // Case-insensitive, so "direct" gives DIRECT and "unspecified" gives UNSPECIFIED.
        if (stype.m_siteAccessType.equalsIgnoreCase(accessType))
          return stype; 
      }
      
      // Unknown text raises a generic internal-error SiteException whose message does not list the
      // valid values.
      throw new SiteException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                              "GHRepos-SiteAccessType-getEnumMember-error_1");
    }        
}
