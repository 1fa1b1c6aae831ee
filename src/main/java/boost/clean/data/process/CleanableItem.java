package boost.clean.data.process;

/**
 * A running app that may be killed.
 */
public class CleanableItem {
    public String packageName;

    public CleanableItem(String packageName) {
        this.packageName = packageName;
    }
}
