/*
 * Runs one pass over the repository API from start to finish. It reads the persistence settings,
 * gets a Repository from RepositoryFactory and initializes it. It then builds, stores and fetches
 * back a user, an image type, an image, an image series and a job, and prints each fetched object.
 * Every factory is bound to the same Repository through getInstance. The user and the image type
 * are stored before the image that refers to them, and the image is fetched back before it goes
 * into the series.
 */
package example;

import java.util.Properties;

import oracle.gridhome.repository18.BaseImageType;
import oracle.gridhome.repository18.GHSPersistence;
import oracle.gridhome.repository18.Image;
import oracle.gridhome.repository18.ImageFactory;
import oracle.gridhome.repository18.ImageSeries;
import oracle.gridhome.repository18.ImageSeriesFactory;
import oracle.gridhome.repository18.ImageType;
import oracle.gridhome.repository18.ImageTypeFactory;
import oracle.gridhome.repository18.JobScheduler;
import oracle.gridhome.repository18.JobSchedulerFactory;
import oracle.gridhome.repository18.JobStatusType;
import oracle.gridhome.repository18.OSUser;
import oracle.gridhome.repository18.OSUserFactory;
import oracle.gridhome.repository18.Repository;
import oracle.gridhome.repository18.RepositoryFactory;
import oracle.ops.mgmt.cluster.Version;

/**
 * The caller's part: open the repository from the stand-in settings, seed it, then store a user,
 * an image type, an image in a series and a job, and print what comes back.
 */
public class RepositoryExample
{
    public static void main(String[] args) throws Exception
    {
        // The same properties feed both the printed JDBC URL and the RepositoryFactory call, so
        // the printout shows where the repository below lives.
        Properties props = GHSPersistence.getPersistenceProperties();
        System.out.println("JDBC URL: " + props.getProperty(GHSPersistence.JDBC_URL));
        Repository rep = RepositoryFactory.getInstance(GHSPersistence.getPersistenceName(), props)
                                          .getRepository();
        // initRepos runs once before any factory call; every later store and fetch goes through
        // this one Repository.
        rep.initRepos();

        OSUserFactory userFactory = OSUserFactory.getInstance(rep);
        OSUser user = userFactory.buildUser("alice@example-cluster");
        user.setEmailAddress("alice@example.com");
        userFactory.storeUser(user);
        // The user is read back under the name given to buildUser, so the printout shows what
        // fetchUser returns for the stored entry.
        user = userFactory.fetchUser("alice@example-cluster");
        System.out.println("User: " + user + " <" + user.getEmailAddress() + ">");

        ImageTypeFactory typeFactory = ImageTypeFactory.getInstance(rep);
        ImageType type = typeFactory.buildImageType("CUSTOMDBSOFTWARE");
        type.setBaseImageType(BaseImageType.ORACLEDBSOFTWARE);
        // The type gets the factory's default ACE list before it is stored, so that list is saved
        // with it.
        type.setACEList(typeFactory.getDefaultAceList());
        typeFactory.storeImageType(type);
        type = typeFactory.fetchImageType("CUSTOMDBSOFTWARE");
        System.out.println("Image type: " + type + " based on " + type.getBaseImageType());

        ImageFactory imageFactory = ImageFactory.getInstance(rep);
        Image image = imageFactory.buildImage("db19_ru1");
        image.setOwner(user);
        image.setImageType(type);
        // ImageImpl keeps the version only as text, and getVersionStr prints that text later.
        image.setdbswVersion(Version.getVersion("19.1.0.0.0"));
        imageFactory.storeImage(image);
        ImageSeriesFactory seriesFactory = ImageSeriesFactory.getInstance(rep);
        ImageSeries series = seriesFactory.buildImageSeries("db19");
        series.setOwner(user);
        // The series gets the image as fetchImage returns it after storing, not the object built
        // above.
        series.addImageToSeries(imageFactory.fetchImage("db19_ru1"));
        seriesFactory.storeImageSeries(series);
        series = seriesFactory.fetchImageSeries("db19");
        // The image printed below is the one getLastImage returns from the fetched series, so its
        // type, version text and owner come from the store.
        image = series.getLastImage();
        System.out.println("Series " + series + ": " + series.getImages() + ", last image "
                           + image + " of type " + image.getImageType() + ", version "
                           + image.getVersionStr() + ", owner " + image.getOwner());

        JobSchedulerFactory jobFactory = JobSchedulerFactory.getInstance(rep);
        // getNextJobId supplies the id the job is built under, and the same id, read back with
        // getJobId, is used to fetch the job after storing.
        JobScheduler job = jobFactory.buildJob(jobFactory.getNextJobId());
        job.setUser(user.getUserName());
        job.setJobStatusType(JobStatusType.TIMER_RUNNING);
        // The scheduled time is passed as text and printed back through getScheduledTimeAsString.
        job.setScheduledTime("2030-01-01T09:00:00");
        jobFactory.storeJob(job);
        job = jobFactory.fetchJob(job.getJobId());
        System.out.println("Job " + job.getJobId() + " of " + job.getUser() + ": "
                           + job.getJobStatusType() + " at " + job.getScheduledTimeAsString());
    }
}
