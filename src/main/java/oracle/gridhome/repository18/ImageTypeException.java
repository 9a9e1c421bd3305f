/*
 * Signals image type errors as a StoreException.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class ImageTypeException extends StoreException {

	public ImageTypeException(String msg) {
		super(msg);
	}

	/**
	 * The key is turned into message text before reaching StoreException.
	 */
	public ImageTypeException(MessageKey key, Object... args) {
		super(MessageBundle.getMessage(key, true, args));
	}
}
