package oracle.gridhome.repository18;

import java.io.Serializable;
import java.util.Date;

import oracle.ops.mgmt.cluster.Version;

/**
 * The Store Interface contains methods for meta data between 
 * database objects.
 *  
 * Store declares Serializable so that all objects
 * implement this Interface can be used for cross machine
 * ships.
 */

public interface Store extends Serializable
{
  // return the store version of this object
  public Version getVersion () throws StoreException;  
  
  /**
   * Every persisted entity carries version, creator and creation time; only getVersion declares
   * StoreException.
   */
  public void setVersion (Version version);
  
  public String getCreator() ;
  
  public void setCreator(String creator) ;
  
  public void setCreationTime(Date crtTime);
  
  public Date getCreationTime() ;
  
  /**
   * Marks whether this object has been stored.
   * @param stored
   */ 
  public void setStored(boolean stored);      
  /**
   * Because Store extends Serializable, every field an implementation holds must itself be
   * serializable for the object to be shipped.
   */
  public boolean isStored();
  
  /**
   * Returns a string representation of this object.
   *
   * @return String
   */ 
  public String toString();
}
