/*
 * Gives one shared access point for creating, storing, fetching, updating and deleting image
 * series in a repository, passing each call straight to ImageSeriesFactoryImpl. The instance lives
 * in a static field; getInstance creates it on first use and otherwise points it, and its impl, at
 * the repository just passed, so the last caller's repository is the one all users of the factory
 * then work against.
 */
package oracle.gridhome.repository18;

import java.util.List;

import oracle.gridhome.impl.repository18.ImageSeriesFactoryImpl;

public class ImageSeriesFactory {
	
	// instance
	private static ImageSeriesFactory s_instance;
	
	// factory impl. object
	private ImageSeriesFactoryImpl m_factoryImpl;
	
	// repository
	private Repository m_rep;
	
	// private constructor 
	private ImageSeriesFactory() {}
	
	// constructor
	private ImageSeriesFactory(Repository rep) throws ImageSeriesException{
		m_rep = rep;
		m_factoryImpl = new ImageSeriesFactoryImpl(rep);
	}
	
	// getInstance
	public static ImageSeriesFactory getInstance(Repository rep) throws ImageSeriesException
	{
		// A null instance means first use; the repository given then also builds the impl, whose
		// construction may throw ImageSeriesException.
		if (s_instance == null) {
			s_instance = new ImageSeriesFactory(rep);
		} else {
			s_instance.update(rep);
		}
		return s_instance;
	}
	
	private void update(Repository rep){
		m_rep = rep;
		// Calls go through the impl, not m_rep, so rebinding only m_rep would leave them on the
		// old repository.
		m_factoryImpl.update(rep);		
	}
	
	public ImageSeries buildImageSeries(String name) throws ImageSeriesException
	{
		return m_factoryImpl.buildImageSeries(name);
	}
	
	public void storeImageSeries(ImageSeries iss) 
			throws ImageSeriesException, RepositoryException, EntityAlreadyExistsException
	{
		m_factoryImpl.storeImageSeries(iss);
	}
	
	public ImageSeries fetchImageSeries(String name) 
			throws ImageSeriesException, RepositoryException, EntityNotExistsException
	{
		return m_factoryImpl.fetchImageSeries(name);
	}
	
	public List<ImageSeries> fetchAllImageSeries() throws ImageSeriesException, RepositoryException
	{
		return m_factoryImpl.fetchAllImageSeries();
	}
	
	public List<ImageSeries> fetchImageSeriesImage(String name) 
			throws ImageSeriesException, RepositoryException, ImageException
	{
		return m_factoryImpl.fetchImageSeriesImage(name);
	}
	
	public List<ImageSeries> fetchImageSeriesForUser(String userName) 
			throws ImageSeriesException, RepositoryException
	{
		return m_factoryImpl.fetchImageSeriesForUser(userName);
	}
	
	public List<ImageSeries> fetchImageSeriesByOwner(String userName) 
			throws ImageSeriesException, OSUserException, RepositoryException
	{
		return m_factoryImpl.fetchImageSeriesByOwner(userName);
	}
	
	public void updateImageSeries(ImageSeries iss) throws ImageSeriesException, RepositoryException
	{
		m_factoryImpl.updateImageSeries(iss);
	}
	
	public void deleteImageSeries(String imageSeriesName) 
			throws ImageSeriesException, RepositoryException, EntityNotExistsException
	{
		m_factoryImpl.deleteImageSeries(imageSeriesName);
	}

}
