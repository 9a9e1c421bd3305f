package oracle.gridhome.repository18;

import oracle.gridhome.resources.PrGrMsgID;

/**
 * <p>Specifies the policy type based on the image series.</p>
 * <ul>
 * <li>
 * <b>ALL</b> - Operation is permitted only if all criteria used to match image
 * types are met.</li>
 * <li>
 * <b>SINGLEIMAGE_TYPE_SERIES</b> - Operation is permitted if only the matching 
 * image is found, or the matching image type is found, or the matching series is found.</li>
 * <li>
 * <b>SERIES_TYPE</b> - Operation is permitted if only the matching 
 * image type is found, or the matching series is found.</li>
 * <li>
 * <b>SERIES_SINGLEIMAGE</b> - Operation is permitted if only the matching
 * image is found, or the matching series is found.</li>
 * <li>
 * <b>TYPE_SINGLEIMAGE</b> - Operation is permitted if only a matching 
 * image type is found, or the matching image is found.</li>
 * <li>
 * <b>IMGSERIES</b> - Operation is permitted if only the named series is matched.</li>
 * <li>
 * <b>IMGTYPE</b> - Operation is permitted if only the named image type is found.</li>
 * <li>
 * <b>SINGLEIMG</b> - Operation is permitted if only the named image is matched.</li>
 * <li>
 * <b>NONE</b> - No image policy checks are performed.</li>
 * </ul>
 */
public enum PolicyType 
{
  /**
   * Each constant carries a distinct int from 8 down to 0, and getEnumMember relies on that
   * uniqueness. The value is not ordinal(): ALL has ordinal 0 but value 8.
   */
  ALL(8),  
  SINGLEIMAGE_TYPE_SERIES(7),          
  SERIES_TYPE(6),
  SERIES_SINGLEIMAGE(5),
  IMGSERIES(4),  
  TYPE_SINGLEIMAGE(3),
  IMGTYPE(2),  
  SINGLEIMG(1),
  NONE(0);

  /**
   * The stored number; use getPolicyValue, not ordinal(), when converting a constant to an int.
   */
  private int m_policytype;

  /**
   * Constructor, all PolicyType must declare a type
   * @param policytype Integer value to be assigned
   */
  PolicyType(int policytype)
  {
    m_policytype = policytype;
  }

  /**
   * Returns this enum value String representation
   * @return String representation of this enum value
   */
  public String toString()
  {
    // Returns the constant name, e.g. "SERIES_TYPE", the same text as the default Enum behaviour.
    return this.name();
  }

  /**
   * Fetches the integer type of this PolicyType of enum
   * @return Integer type of this PolicyType
   */
  public int getPolicyValue()
  {
    return m_policytype;
  }

  /**
   * Returns an enum reference for the given int.
   * @param policyType int value
   * @return PolicyType object for specified int
   * @throws ImagePolicyException - if there is no match for the passed in int's
   *                                mapping to an enum value;
   */
  public static PolicyType getEnumMember(int policyType) 
  throws ImagePolicyException
  {
    // Linear scan over the nine constants; an unknown value such as 9 or -1 falls through to the
    // exception.
    for (PolicyType pt: values())
    {
      if (pt.m_policytype == policyType)
        return pt;
    }
    throw new ImagePolicyException(PrGrMsgID.INVALID_POLICY, policyType);
  }  

}
