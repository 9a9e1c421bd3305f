/*
 * Signals image policy errors as a StoreException.
 */
package oracle.gridhome.repository18;

import oracle.ops.mgmt.nls.MessageKey;

public class ImagePolicyException extends StoreException {
	
	public ImagePolicyException(String msg) {
		super(msg);
	}

	public ImagePolicyException(MessageKey key, Object ... args) {
		// Hands key, flag and arguments to StoreException, unlike ImageException, which resolves
		// MessageBundle text itself.
		super(key, true, args);
	}

	public ImagePolicyException(Throwable t, MessageKey key, Object ... args) {
		super(t, key, args);
	}

}
