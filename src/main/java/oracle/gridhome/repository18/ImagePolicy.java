/*
 * Describes a stored image policy: the requesting site, named lists of image series, image types
 * and images, and a policy type.
 */
package oracle.gridhome.repository18;

import java.util.List;

public interface ImagePolicy extends Store
{
	// requesting site
	public void setRequestingSite(String requestingSite);
	public String getRequestingSite();
	
	// image series name list
	public void setImageSeriesList(List<String> imageSeriesList);
	/**
	 * Each list has a clear method besides its setter.
	 */
	public void clearImageSeriesList();
	public List<String> getImageSeriesList();
	
	// image type list
	public void setImageTypeList(List<String> imageTypeList);
	public void clearImageTypeList();
	public List<String> getImageTypeList();
	
	// image list
	public void setImageList(List<String> imageList);
	public void clearImageList();
	public List<String> getImageList();
	
	// policy type
	public void setPolicyType(PolicyType policyType) throws ImagePolicyException;
	public void unsetPolicyType(PolicyType policyType) throws ImagePolicyException;
	/**
	 * Reports the policy type as an int, while the setter and unsetter take PolicyType values.
	 */
	public int getPolicyType();

}
