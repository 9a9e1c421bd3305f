/*
 * Describes a stored image series: its name, owner, access entries, the images in it and the OS
 * users subscribed to it.
 */
package oracle.gridhome.repository18;

import java.util.List;

public interface ImageSeries extends Store{
	
	public void setSeriesName(String seriesName) throws ImageSeriesException;
	public String getSeriesName() throws ImageSeriesException;
	
	public void setOwner(OSUser owner) throws ImageSeriesException;
	public OSUser getOwner() throws ImageSeriesException;
	
	public void setACEList(List<ACE> aceList);
	public List<ACE> getACEList() throws ACEException;
	
	public void addImageToSeries(Image image) throws ImageSeriesException;
	public void addImageToSeries(Image image, Image anotherImage) throws ImageSeriesException;
	/**
	 * Removal declares no checked exception, while both add forms may throw ImageSeriesException.
	 */
	public void removeImageFromSeries(Image image);
	
	public List<Image> getImages() throws ImageSeriesException;
	public void setImages(List<Image> images);
	public Image getLastImage() throws ImageSeriesException;
	
	// manage series users
	public void addUserToSeries(OSUser user) throws ImageSeriesException;
	public void removeUserFromSeries(OSUser user) throws ImageSeriesException;
	public List<OSUser> getSubscribedUsers() throws ImageSeriesException;
	/**
	 * setImages and setSubscribedUsers replace whole lists, beside the single-item add and remove
	 * methods.
	 */
	public void setSubscribedUsers(List<OSUser> users);
	public String toString();
	
}
