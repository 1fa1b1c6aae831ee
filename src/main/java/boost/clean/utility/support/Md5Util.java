/*
 * Produces lowercase hex MD5 digests of strings by hashing the string's bytes and rendering each
 * byte as two hex characters.
 */
package boost.clean.utility.support;

import java.security.MessageDigest;

public class Md5Util {
	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	public static String md5(String str) {
		String digestStr = null;
		try {
			// A null input skips hashing and returns null.
			if (str != null) {
				MessageDigest md = MessageDigest
						.getInstance("MD5");
				byte[] digestBytes = md.digest(str.getBytes());
				digestStr = bytesToHex(digestBytes).toLowerCase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return digestStr;
	}

	private static String bytesToHex(byte[] bytes) {
		StringBuffer bf = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			bf.append(byteToHex(bytes[i]));
		}
		return bf.toString();
	}

	private static String byteToHex(byte b) {
		int n = b;
		// Maps the signed byte to 0..255, so byte -1 becomes 255 and renders as "ff".
		if (n < 0) {
			n += 256;
		}
		// Splits the value into high and low nibbles: 10 gives "0a", so a 16-byte digest becomes
		// 32 characters.
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}
}
