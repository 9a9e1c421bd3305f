/*
 * Signals image repository errors, built from plain text, a cause, or a message key with
 * arguments.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class ImageException extends StoreException {

	public ImageException(String msg) {
		super(msg);
	}

	public ImageException(Throwable t) {
		super(t);
	}

	/**
	 * Resolves the key to message text here instead of handing the key to StoreException.
	 */
	public ImageException(MessageKey key, Object ... args) {
		super(MessageBundle.getMessage(key, true, args));
	}

	public ImageException(Throwable t, MessageKey key, Object ... args) {
		super(t, key, args);
	}
}
