/*
 * Plain holder of two public int fields, first and second.
 */
package boost.clean.battery;

public class PowerRange {
    public int first;
    public int second;
}
