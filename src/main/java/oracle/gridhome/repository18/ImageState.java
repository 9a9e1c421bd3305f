/*
 * Names the visibility states an image can be saved in and converts their text back to constants.
 */
package oracle.gridhome.repository18;

import oracle.gridhome.resources.PrGrMsgID;

public enum ImageState {
	
	// image visible save states
	TESTABLE ("TESTABLE"),
	RESTRICTED ("RESTRICTED"),
	PUBLISHED ("PUBLISHED");
	
	private String m_state;

	private ImageState(String state) {
		m_state = state;
	}
	
	public String toString() {
		return m_state;
	}
	
	/**
	 * Compares ignoring case, so "published" yields PUBLISHED; unmatched or null text throws
	 * ImageException.
	 */
	public static ImageState getEnumMember(String imageState) throws ImageException{
		for (ImageState istate : ImageState.values()){
			if (istate.m_state.equalsIgnoreCase(imageState)){
				return istate;
			}
		}
		throw new ImageException(PrGrMsgID.INVALID_IMAGE_STATE, imageState);	
	}
	
	
}
