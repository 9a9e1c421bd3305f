/*
 * Read-only view of an image type: name, base type, access entries and user actions.
 */
package oracle.gridhome.repository18;

import java.util.List;

public interface ImageTypeGetter extends Store {
	
	
	// for query operation only
	public String getImageTypeName();
	
	public BaseImageType getBaseType() throws ImageTypeException;
	public List<UserActionGetter> getUserActionList() throws ImageTypeException;
	/**
	 * This form narrows the user actions to one operation type.
	 */
	public List<UserActionGetter> getUserActionList(UserActionOperationType operationType) throws ImageTypeException;
	public List<ACE> getACEList() throws ACEException;

}
