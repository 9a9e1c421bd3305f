/*
 * Creates, persists, looks up, updates and deletes image series through a Repository. Store and
 * fetch turn the repository's already-exists and not-exists errors into series-specific messages
 * that keep the original as the cause. The three query methods all go through fetchAllImageSeries
 * and keep the series whose images, subscribed users or owner match the given name.
 * buildImageSeries only checks the name and builds the object in memory, so storeImageSeries must
 * follow before any fetch can find it.
 */
package oracle.gridhome.impl.repository18;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository18.EntityAlreadyExistsException;
import oracle.gridhome.repository18.EntityNotExistsException;
import oracle.gridhome.repository18.Image;
import oracle.gridhome.repository18.ImageException;
import oracle.gridhome.repository18.ImageSeries;
import oracle.gridhome.repository18.ImageSeriesException;
import oracle.gridhome.repository18.OSUser;
import oracle.gridhome.repository18.OSUserException;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Every call goes to the repository set last by the constructor or update. Queries fetch all
 * series and filter them here.
 */
public class ImageSeriesFactoryImpl
{
    /**
     * Not final: update swaps it, and every later call, including the ones made inside the query
     * methods, goes to the new repository.
     */
    private Repository m_rep;

    public ImageSeriesFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    public void update(Repository rep)
    {
        m_rep = rep;
    }

    public ImageSeries buildImageSeries(String name) throws ImageSeriesException
    {
        // Null, empty and whitespace-only names such as "  " are rejected, but a name that passes
        // is handed on untrimmed, so " a" and "a" make different series.
        if (null == name || name.trim().length() == 0)
        {
            throw new ImageSeriesException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildImageSeries-error_1");
        }
        // The new series exists only in memory until storeImageSeries persists it.
        return new ImageSeriesImpl(name);
    }

    public void storeImageSeries(ImageSeries iss) throws ImageSeriesException, RepositoryException,
            EntityAlreadyExistsException
    {
        try
        {
            // The name is read before the store, so a null iss fails here with a
            // NullPointerException rather than inside the repository.
            Trace.out("Persisting image series ..." + iss.getSeriesName());
            m_rep.store(iss);
        }
        catch (EntityAlreadyExistsException eaee)
        {
            // The repository's exception becomes the cause, and the message names the series
            // instead of a generic entity.
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.IMAGESERIES_ALREADY_EXISTS, iss.getSeriesName());
        }
    }

    public ImageSeries fetchImageSeries(String name) throws ImageSeriesException, RepositoryException,
            EntityNotExistsException
    {
        try
        {
            // The lookup is keyed by the series name under the ImageSeriesImpl entity class.
            return (ImageSeries) m_rep.fetch(ImageSeriesImpl.class, name);
        }
        catch (EntityNotExistsException enee)
        {
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_IMAGESERIES, name);
        }
    }

    public List<ImageSeries> fetchAllImageSeries() throws ImageSeriesException, RepositoryException
    {
        List<ImageSeries> seriesList = new ArrayList<ImageSeries>();
        // The entity is named by a string here, not by a class, so it has to match the entity name
        // ImageSeriesImpl maps to.
        for (Object obj : m_rep.fetchAll("ImageSeriesImpl"))
        {
            seriesList.add((ImageSeries) obj);
        }
        return seriesList;
    }

    /**
     * Series that hold an image of the given name.
     */
    public List<ImageSeries> fetchImageSeriesImage(String name) throws ImageSeriesException, RepositoryException,
            ImageException
    {
        List<ImageSeries> seriesList = new ArrayList<ImageSeries>();
        for (ImageSeries series : fetchAllImageSeries())
        {
            for (Image image : series.getImages())
            {
                // A null name matches nothing, since equals(null) is false, and the break adds a
                // series only once even when several of its images carry the name.
                if (image.getImageName().equals(name))
                {
                    seriesList.add(series);
                    break;
                }
            }
        }
        return seriesList;
    }

    /**
     * Series the user subscribes to.
     */
    public List<ImageSeries> fetchImageSeriesForUser(String userName) throws ImageSeriesException, RepositoryException
    {
        List<ImageSeries> seriesList = new ArrayList<ImageSeries>();
        for (ImageSeries series : fetchAllImageSeries())
        {
            for (OSUser user : series.getSubscribedUsers())
            {
                // As with images, the break keeps a series from being listed twice when the user
                // appears in it more than once.
                if (user.getUserName().equals(userName))
                {
                    seriesList.add(series);
                    break;
                }
            }
        }
        return seriesList;
    }

    public List<ImageSeries> fetchImageSeriesByOwner(String userName) throws ImageSeriesException, OSUserException,
            RepositoryException
    {
        List<ImageSeries> seriesList = new ArrayList<ImageSeries>();
        for (ImageSeries series : fetchAllImageSeries())
        {
            // Series without an owner are skipped; the null check keeps them from throwing.
            if (null != series.getOwner() && series.getOwner().getUserName().equals(userName))
            {
                seriesList.add(series);
            }
        }
        return seriesList;
    }

    public void updateImageSeries(ImageSeries iss) throws ImageSeriesException, RepositoryException
    {
        // Unlike store and fetch, errors from the repository pass through unwrapped.
        m_rep.update(iss);
    }

    /**
     * Fetching first makes an unknown name fail with NO_SUCH_IMAGESERIES.
     */
    public void deleteImageSeries(String imageSeriesName) throws ImageSeriesException, RepositoryException,
            EntityNotExistsException
    {
        // The entity handed to delete is the one just fetched under the name.
        m_rep.delete(fetchImageSeries(imageSeriesName));
    }
}
