/*
 * Lists the kinds of repository holder, each carrying the upper-case text it prints as, and turns
 * such text back into its constant.
 */
package oracle.gridhome.repository18;

import oracle.gridhome.resources.PrGrMsgID;

public enum HolderType {
	
	// holder types
	IMAGE ("IMAGE"),
	IMAGETYPE ("IMAGETYPE"),
	IMAGESERIES ("IMAGESERIES"),
	ROLE ("ROLE"),
	WORKINGCOPY ("WORKINGCOPY"),
	SITE ("SITE"),
	USER ("USER"),
	USERACTION ("USERACTION"),
	AUDIT ("AUDIT"),
	SCHEDULER ("SCHEDULER");
	
	private String m_type;

	private HolderType(String htype) {
		m_type = htype;	
	}
	
	public String toString() {
		return m_type;
	}
	
	/**
	 * Matches ignoring case, so "image" gives IMAGE; null or unknown text ends in HolderException.
	 */
	public static HolderType getEnumMember(String holderType) throws HolderException{
		for (HolderType htype : HolderType.values()){
			if (htype.m_type.equalsIgnoreCase(holderType)){
				return htype;
			}
		}
		throw new HolderException(PrGrMsgID.INVALID_HOLDER_TYPE, holderType);
	}
	
	
}
