package oracle.gridhome.repository18;

import java.util.List;

/**
 * Holder contain list of ACE.
 *
 */

public interface Holder extends Store {
	/**
	 * Set the holder type.
	 *
	 * @param holderType The holderType value.
	 */
	public void setHolderType(HolderType holderType);

	/**
	 * Get the holder type.
	 *
	 * @return holderType The holderType value.
     * @throws HolderException
	 */
	public HolderType getHolderType() throws HolderException;

	/**
	 * Put aces into this holder
	 *
	 * @param aces The List of ACE(s).
	 */
	public void setACEList(List<ACE> aces);

	/**
	 * Get the list of aces for this holder
	 *
	 * @return aces The List of ACE(s).
     * @throws ACEException
	 */
	public List<ACE> getACEList() throws ACEException;

	/**
	 * Print the contents of the Holder
	 *
	 * @return String The String value of all ACE type inside Holder.
	 */
	public String toString();
}
