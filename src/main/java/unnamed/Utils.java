package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Provides a bunch of util methods.
 */
public class Utils {
	/**
	 * 32 chars hold 16 MD5 bytes as two hex digits each. The array is also md5's lock.
	 */
	private static final char[] hexBuffer = new char[32];
	private static final char[] hexChars = "0123456789abcdef".toCharArray();
	private static MessageDigest digest;

	/**
	 * Starts a thread.
	 *
	 * @param runnable the task to run; nothing is started if null
	 * @return The thread that started
	 */
	public static Thread startThread(Runnable runnable) {
		Thread thread = null;
		if (runnable != null) {
			thread = new Thread(runnable);
			thread.start();
		}
		return thread;
	}

	/**
	 * @return The md5 version of the given string. The strings hashCode as a
	 * fallback when MD5 is unavailable.
	 */
	public static String md5(String str) {

		// The shared digest and buffer need this lock, since MessageDigest is not thread-safe.
		synchronized (hexBuffer) {
			if (digest == null) {
				try {
					digest = MessageDigest.getInstance("MD5");
				}
				catch (NoSuchAlgorithmException e) {
					// falls back to hashCode below
				}
			}
			if (digest != null) {
				final char[] hexBuffer_ = hexBuffer;
				final char[] hexChars_ = hexChars;
				// getBytes uses the platform default charset.
				final byte[] messDigest = digest.digest(str.getBytes());
				final int length = messDigest.length;
				for (int i = 0; i < length; i++) {
					final int value = messDigest[i] & 0xff;
					// High nibble first, e.g. byte 0xAB gives 'a' then 'b'.
					hexBuffer_[(i << 1)] = hexChars_[value >>> 4];
					hexBuffer_[(i << 1) + 1] = hexChars_[value & 0x0f];
				}
				return new String(hexBuffer_);
			}
			// The fallback is a decimal int that may be negative and is not 32 chars.
			return Integer.toString(str.hashCode());
		}
	}
}
