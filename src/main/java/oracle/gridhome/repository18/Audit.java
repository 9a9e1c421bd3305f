package oracle.gridhome.repository18;

import java.util.Date;
import java.util.Map;

/**
 * Audit is an object that stores the auditing information into a Repository.
 * Auditing information includes information on operations performed by Grid Home
 * Server and details around it to make searching and filtering of operations
 * performed possible.
 */
public interface Audit extends Store {

	 /**
	 * Get the Id of a particular Audit Record.
	 *
	 * @return int The ID of the audit record.
	 */
	public int getId();

	/**
	 * Get the operation of a particular Audit Record.
	 *
	 * @return String The Operation being audited.
	 */
	public String getOperation();

	/**
	 * Get the entity of a particular Audit Record.
	 *
	 * @return String The entity.
	 */
	public String getEntity();

	/**
	 * Get the command-line arguments of a particular Audit Record.
	 *
	 * @return Map The command-line arguments
	 */
	public Map<String, String> getCliArgs();

	/**
	 * Get the command line utilty of a particular Audit Record.
	 *
	 * @return String The command line utility
	 */
	public String getCli();

	/**
	 * Get the User who requested this operation.
	 *
	 * @return String The user who requested this operation.
	 */
	public String getUser();

	/**
	 * Gets the IP Address of the terminal from which the CLI was run.
	 * @return String The IP Address of the terminal from which the CLI was run.
	 */
	public String getClient();

	/**
	 * Get the Node Name of the server handling the request
	 * @return String The Node Name of the server handling the request
	 */
	public String getNodeName();

	/**
	 * Get the Exit Value of an CLI Operation
	 * @return String The Exit Value of an CLI Operation
	 */
	public String getExitValue();

	/**
	 * Get the end date of a particular Audit Record.
	 * @return Date The end date
	 */
	public Date getDateEnd();

	/**
	 * Set the operation of a particular Audit Record.
	 *
	 * @param operation The Operation being audited.
	 */
	public void setOperation(String operation);

    /**
     * Set the entity of a particular Audit Record.
     *
     * @param entity The entity value.
     */
    public void setEntity(String entity);

	/**
	 * Set the command-line arguments of a particular Audit Record.
	 *
	 * @param cliArgs The command-line arguments
	 */
	public void setCliArgs(Map<String, String> cliArgs);

	/**
	 * Set the command line utilty of a particular Audit Record.
	 *
	 * @param cli The command line utility
	 */
	public void setCli(String cli);

	/**
	 * Set the User who requested this operation.
	 *
	 * @param user The user who requested this operation.
	 */
	public void setUser(String user);

	/**
	 * Sets the IP Address of the terminal from which the CLI was run.
	 * @param client The IP Address of the terminal from which the CLI was run.
	 */
	public void setClient(String client);

	/**
	 * set the node name to which the request was sent by the user.
	 * @param nodeName The name of the node
	 */
	public void setNodeName(String nodeName);

	/**
	 * set the Exit Value of an CLI Operation
	 * @param exit The exit value.
	 */
	public void setExitValue(String exit);

	/**
	 * @param date The end date of the Audit Record
	 */
	public void setDateEnd(Date date);
}
