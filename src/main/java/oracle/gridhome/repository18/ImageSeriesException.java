/*
 * Signals image series errors as a StoreException, from plain text or a localized message key.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class ImageSeriesException extends StoreException {

	public ImageSeriesException(String msg) {
		super(msg);
	}
	
	public ImageSeriesException(MessageKey key, Object ... args) {
		super(MessageBundle.getMessage(key, true, args));
	}
}
