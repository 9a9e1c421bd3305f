/*
 * Signals job id generator errors as a StoreException.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class JobIdGeneratorException extends StoreException
{
	public JobIdGeneratorException(String msg) {
		super(msg);
	}

	/**
	 * Resolves the key to MessageBundle text here; the cause form below passes the key on to
	 * StoreException instead.
	 */
	public JobIdGeneratorException(MessageKey key, Object ... args) {
		super(MessageBundle.getMessage(key, true, args));
	}

	public JobIdGeneratorException(Throwable t, MessageKey key, Object ... args) {
		super(t, key, args);
	}
}
