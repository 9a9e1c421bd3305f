package oracle.gridhome.repository18;

import java.util.List;

import oracle.gridhome.impl.repository18.ImageFactoryImpl;

/**
 * One shared instance that forwards every call to an ImageFactoryImpl created with the first
 * repository.
 */
public class ImageFactory {
	// singleton instance
	private static ImageFactory s_instance;
	
	// factory impl. Object
	private ImageFactoryImpl m_factoryImpl;
	
	// repository
	private Repository m_rep;
	
	// private constructor, prohibits default instantiation
	private ImageFactory() {}

	// private constructor, creates ImageFactoryImpl Object
	private ImageFactory(Repository rep) throws ImageException {
		m_rep = rep;
		m_factoryImpl = new ImageFactoryImpl(rep);
	}
	
	// returns a singleton Object
	public static ImageFactory getInstance(Repository rep) throws ImageException
	{
		if (s_instance == null) {
			s_instance = new ImageFactory(rep);
		} else {
			s_instance.update(rep);
		}
		return s_instance;
	}

	/**
	 * Keeps m_rep and the impl on the same repository; changing only one would split them.
	 */
	private void update(Repository rep) {
		m_rep = rep;
		m_factoryImpl.update(rep);
	}
	
	public Image buildImage(String name) throws ImageException
	{
		return m_factoryImpl.buildImage(name);
	}

	/**
	 * Storing an existing image raises EntityAlreadyExistsException, and fetch and delete of a
	 * missing one raise EntityNotExistsException.
	 */
	public void storeImage(Image image) throws 
		ImageException, RepositoryException, ACEException, EntityAlreadyExistsException
	{
		m_factoryImpl.storeImage(image);
	}
	
	public Image fetchImage(String imageName) throws ImageException, RepositoryException, EntityNotExistsException {
		return m_factoryImpl.fetchImage(imageName);
	}
	
	public void deleteImage(String imageName) throws ImageException, RepositoryException, ACEException, EntityNotExistsException {
		m_factoryImpl.deleteImage(imageName);
	}
	
	public void updateImage(Image image) throws ImageException, ACEException, RepositoryException
	{
		m_factoryImpl.updateImage(image);
	}
	
	/**
	 * The no-argument form and the boolean form both reach the impl. The choice of default for
	 * replicated images rests there.
	 */
	public List<Image> fetchAllImages() throws ImageException, RepositoryException
	{
		return m_factoryImpl.fetchAllImages();
	}

	// fetch all images
	public List<Image> fetchAllImages(boolean includeReplicatedImages) throws ImageException, RepositoryException {
		return m_factoryImpl.fetchAllImages(includeReplicatedImages);
	}

	// fetch all images for a user
	public List<Image> fetchAllImages(String userName) throws ImageException, RepositoryException {
		return m_factoryImpl.fetchAllImages(userName);
	}
	
	// fetch images owned by specified user
	public List<Image> fetchImagesByOwner(String userName) throws ImageException, RepositoryException, OSUserException
	{
		return m_factoryImpl.fetchImagesByOwner(userName);
	}
	
	// fetch all images for specified DG and Volume
	public List<Image> fetchImagesByDgAndVolume(String diskGroup, String volume) throws ImageException, RepositoryException
	{
		return m_factoryImpl.fetchImagesByDgAndVolume(diskGroup, volume);
	}
	
	// fetch images of a given image type
	public List<Image> fetchImagesByType(String type) throws ImageException, RepositoryException
	{
		return m_factoryImpl.fetchImagesByType(type);
	}
	
	// fetch images of a given image type from a given list
	public List<Image> fetchImagesByTypeFromList(String type, List<Image> iList) 
			throws ImageException, ImageTypeException
	{
		return m_factoryImpl.fetchImagesByTypeFromList(type, iList);
	}
	
	// fetch images based on base type
	public List<Image> fetchImagesByBaseType(String baseType) throws ImageException, RepositoryException, ImageTypeException
	{
		return m_factoryImpl.fetchImagesByBaseType(baseType);
	}
	
	// fetch images of a given base image type from a given list
	public List<Image> fetchImagesByBaseTypeFromList(String baseType, List<Image> iList) 
			throws ImageException, ImageTypeException
	{
		return m_factoryImpl.fetchImagesByBaseTypeFromList(baseType, iList);
	}
	
	// fetch images of a given version
	public List<Image> fetchImagesByVersion(String ver) throws ImageException, RepositoryException
	{
		return m_factoryImpl.fetchImagesByVersion(ver);
	}
	
	// fetch images of a given version from a given list
	public List<Image> fetchImagesByVersionFromList(String ver, List<Image> iList) 
			throws ImageException, RepositoryException
	{
		return m_factoryImpl.fetchImagesByVersionFromList(ver, iList);
	}
	
	// fetch images based on platform
	public List<Image> fetchImagesByPlatform(String plat) throws ImageException, RepositoryException
	{
		return m_factoryImpl.fetchImagesByPlatform(plat);
	}
	
	// fetch images based on the replication site
	public List<Image> fetchImagesByReplicationSite(String client) throws ImageException, RepositoryException
	{
		return m_factoryImpl.fetchImagesByReplicationSite(client);
	}
	
	// fetch replicated images on a given Site.
	public List<Image> fetchReplicatedImagesOnClient(String client) throws ImageException, RepositoryException
	{
		return m_factoryImpl.fetchReplicatedImagesOnClient(client);
	}

	public List<Image> fetchAllImagesWithDrift()
			throws ImageException, RepositoryException {
		return m_factoryImpl.fetchAllImagesWithDrift();
	}

	/**
	 * Needs OSUserException and ACEException handled as well, since the built-in images carry
	 * owners and ACE lists.
	 */
	public void storeBuiltInImages()
			throws ImageException, OSUserException, ACEException, RepositoryException {
		m_factoryImpl.storeBuiltInImages();
	}
}
