/*
 * Treats null, empty and whitespace-only strings as empty.
 */
package boost.clean.utility.support;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return (s == null) || ("".equals(s.trim()));
	}
}
