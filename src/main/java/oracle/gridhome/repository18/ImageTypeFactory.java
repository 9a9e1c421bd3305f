package oracle.gridhome.repository18;

import java.util.List;

import oracle.gridhome.impl.repository18.ImageTypeFactoryImpl;
import oracle.ops.mgmt.trace.Trace;

/**
 * One shared instance forwarding to an ImageTypeFactoryImpl. Unlike the image factories, its
 * constructor declares no exception.
 */
public class ImageTypeFactory {
	
	// instance
	private static ImageTypeFactory s_instance;
	
	// factory impl. object
	private ImageTypeFactoryImpl m_factoryImpl;
	
	// repository
	private Repository m_rep;
	
	// private constructor, prohibits default instantiation
	private ImageTypeFactory() {}
	
	// private constructor, instantiates ImageTypeFactoryImpl Object	
	private ImageTypeFactory(Repository rep){
		// set repository
		m_rep = rep;
		//instantiate impl. 
		Trace.out("Instantiating new ImageTypeFactoryImpl..."); 
		m_factoryImpl = new ImageTypeFactoryImpl(rep);
		Trace.out("New ImageTypeFactoryImpl instantiated.");
	}

	// returns a singleton instance of ImageTypeFactory
	public static ImageTypeFactory getInstance(Repository rep) throws ImageTypeException {
		Trace.out("Instantiating new ImageTypeFactory - getInstance...");
		if (s_instance == null) {
			s_instance = new ImageTypeFactory(rep);
		} else {
			s_instance.update(rep);
		}
		return s_instance;
	}
	
	/**
	 * The impl is moved with m_rep, so later lookups go to the new repository.
	 */
	private void update(Repository rep){
		m_rep = rep;
		m_factoryImpl.update(rep);
	}
	
	// build image type
	public ImageType buildImageType(String name) throws ImageTypeException {
		return m_factoryImpl.buildImageType(name);
	}

	// store image type
	public void storeImageType(ImageType type) throws ImageTypeException, RepositoryException, EntityAlreadyExistsException {
		m_factoryImpl.storeImageType(type);
	}
	
	// fetch image type
	public ImageType fetchImageType(String type) throws ImageTypeException, RepositoryException, EntityNotExistsException {
		return m_factoryImpl.fetchImageType(type);
	}
	
	// update image type
	public ImageType updateImageType(ImageType type) throws ImageTypeException, RepositoryException {
		return m_factoryImpl.updateImageType(type);
	}
	
	// delete image type
	public void deleteImageType(String name) throws ImageTypeException, RepositoryException, EntityNotExistsException {
		m_factoryImpl.deleteImageType(name);
	}
	
	// delete image type
	public void deleteImageType(ImageType imageType) throws ImageTypeException, RepositoryException, EntityNotExistsException {
		m_factoryImpl.deleteImageType(imageType);
	}
	
	// fetch all image types
	public List<ImageType> fetchAllImageTypes() throws ImageTypeException, RepositoryException {
		return m_factoryImpl.fetchAllImageTypes();
	}
	
	// fetch all types of a base type
	public List<ImageType> fetchAllImageTypes(BaseImageType baseType) throws ImageTypeException, RepositoryException {
		return m_factoryImpl.fetchAllImageTypes(baseType);
	}

	public List<ImageType> fetchAllImageTypes(UserAction userAction) throws ImageTypeException, RepositoryException {
		return m_factoryImpl.fetchAllImageTypes(userAction);
	}
	
	// store builtin types to repository
	public void storeBuiltInImageTypes() throws ImageTypeException, RepositoryException, ACEException, RoleException {
		m_factoryImpl.storeBuiltInImageTypes();
	}

	// returns the default ACE list
	public List<ACE> getDefaultAceList()
			throws ACEException, RoleException, ImageTypeException, RepositoryException {
		return m_factoryImpl.getDefaultAceList();
	}

}
