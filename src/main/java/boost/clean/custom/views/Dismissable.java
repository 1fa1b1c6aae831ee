/*
 * Single-method contract for anything that can be closed through dismiss().
 */
package boost.clean.custom.views;

public interface Dismissable {
    public void dismiss();
}
