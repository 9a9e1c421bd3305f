package oracle.gridhome.repository18;

import java.util.ArrayList;
import java.util.List;

import oracle.gridhome.resources.PrGrMsgID;

/**
 * <p>Specifies the type of site.</p>
 * <ul>
 * <li><b>GHS</b> - This is the Oracle Grid Infrastructure Management Repository Server site type.</li>
 * <li><b>GHC</b> - This is the Oracle Grid Infrastructure Management Repository Client site type.</li>
 * <li><b>STANDALONE</b> - This is the standalone server site type.</li>
 * <li><b>NORHP</b> - This site type means this site does not have Oracle RHP rolled out.</li>
 * <li><b>PEERRHPS</b> - This is the peer Oracle Grid Infrastructure Management Repository Server site type.</li>
 * </ul>
 */

public enum SiteType
{
  /**
   * Lookups match the display string case-insensitively. NoRHP and PeerRHPS differ from their
   * constant names only in case, so the names match too.
   */
  GHS("GHS"), 
  GHC("GHC"), 
  STANDALONE("STANDALONE"),
  NORHP("NoRHP"),
  PEERRHPS("PeerRHPS");
      
  private String m_sitetype;
  
  /**
   * Constructor, all SiteType must declare itself.
   * @param sitetype  String value to be assigned
   */
  SiteType(String sitetype)
  {
    m_sitetype = sitetype;
  }
  
  /**
   * Returns this enum value String representation
   * @return String representation of this enum value
   */
  public String toString()
  {
    return this.m_sitetype;
  }
  
  /**
   * Returns the SiteType from an object.
   * @param siteType Input SiteType object
   * @return SiteType object
   * @throws SiteException Exception thrown for an input that does not  
   *                       correspond to any SiteType object
   */
  public static SiteType getEnumMember(String siteType) throws SiteException
  {
    // Collects display strings only for the error message. After a failed scan it holds all five,
    // e.g. "[GHS, GHC, STANDALONE, NoRHP, PeerRHPS]".
    List<String> typeList = new ArrayList<String>();
    for (SiteType sitetype: values())
    {
      typeList.add(sitetype.toString());
      // A null argument matches nothing and reaches the exception.
      if (sitetype.m_sitetype.equalsIgnoreCase(siteType))
        return sitetype; 
    }
    throw new SiteException(PrGrMsgID.INVALID_SITE_TYPE, siteType, typeList.toString());
  }
}
