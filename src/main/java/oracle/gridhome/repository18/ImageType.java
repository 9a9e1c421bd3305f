/*
 * Writable view of an image type: adds setters for name, base type, access entries and user
 * actions to the read-only ImageTypeGetter, plus built-in and base-type checks.
 */
package oracle.gridhome.repository18;

import java.util.List;

public interface ImageType extends ImageTypeGetter {
	
	public void setImageTypeName(String imageTypeName) throws ImageTypeException;
	
	public void setBaseImageType(BaseImageType baseImageType) throws ImageTypeException;
	public BaseImageType getBaseImageType() throws ImageTypeException;

	public void setACEList(List<ACE> aceList);
	
	public void setUserActionList(List<UserAction> userActions) throws ImageTypeException;
	
	// check image is built-in type or not
	public boolean isBuiltIn();
	
	// check if base type matches
	public boolean isType(BaseImageType baseImageType) throws ImageTypeException;

}
