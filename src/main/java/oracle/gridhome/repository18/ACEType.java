/*
 * Lists the two kinds of access control entry, and turns their stored strings back into members.
 */
package oracle.gridhome.repository18;

import oracle.gridhome.resources.PrGrMsgID;

/**
 * Enum to represent ACE type : "USER" or "ROLE"
 */
public enum ACEType {
	USER("USER"),
	ROLE("ROLE");

	private String m_aceType;

	ACEType(String aceType) {
		this.m_aceType = aceType;
	}

	@Override
	public String toString() {
		return this.m_aceType;
	}

	public static ACEType getEnumMember(String aceTypeValue) throws ACEException {
		for (ACEType aceType : ACEType.values()) {
			// Matching ignores case, so "role" yields ROLE; a null or unknown value matches no
			// member and ends in an ACEException carrying INVALID_ACETYPE and the rejected value.
			if (aceType.m_aceType.equalsIgnoreCase(aceTypeValue)) {
				return aceType;
			}
		}
		throw new ACEException(PrGrMsgID.INVALID_ACETYPE, aceTypeValue);
	}
}
