/*
 * Enumerates the states a scheduled job can be in. Each constant stores a string form that
 * toString returns and getEnumMember maps back from.
 */
package oracle.gridhome.repository18;

import oracle.cluster.resources.PrCgMsgID;

@SuppressWarnings("restriction")
public enum JobStatusType
{
	UNKNOWN("UNKNOWN"),
	TIMER_RUNNING("TIMER_RUNNING"),
	EXECUTING("EXECUTING"),
	TERMINATED("TERMINATED"),
	EXECUTED("EXECUTED"),
	NOT_EXECUTED("NOT_EXECUTED");
	
	private String m_jobStatusType;

	private JobStatusType(String jobStatusType)
	{
		this.m_jobStatusType = jobStatusType;
	}
	
	
	@Override
	public String toString()
	{
		return this.m_jobStatusType;
	}
	
	/*
	 * static method to return the enum member which corresponds to the input string 
	 */
	public static JobStatusType getEnumMember(String jobStatus) throws JobStatusException
	{
		for (JobStatusType jobStatusType: JobStatusType.values())
		{
			// Matching ignores case, so "executed" yields EXECUTED; a null input matches no
			// constant and ends in the exception below.
			if (jobStatusType.m_jobStatusType.equalsIgnoreCase(jobStatus))
			{
				return jobStatusType;
			}
		}
		throw new JobStatusException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-JobStatusType-getEnumMember-error_1");
	}
	
}
