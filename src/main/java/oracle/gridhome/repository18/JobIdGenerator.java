/*
 * Stored record holding an id and the current job id, with setters that can throw
 * JobIdGeneratorException.
 */
package oracle.gridhome.repository18;

public interface JobIdGenerator extends Store {
	//id
	public void setId(int id) throws JobIdGeneratorException;
	public int getId();
	
	//Current Job Id
	public void setCurrentJobId(int currentJobId) throws JobIdGeneratorException;
	public int getCurrentJobId();
}
