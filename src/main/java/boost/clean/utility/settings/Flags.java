/*
 * One global mutable switch, false until some code assigns it.
 */
package boost.clean.utility.settings;

public class Flags {
    public static boolean enabled = false;
}
