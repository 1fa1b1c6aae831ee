package boost.clean.custom.ui;

/**
 * A popup menu entry: the key its click listener matches on, a title string id and an icon
 * drawable id.
 */
public class PopupMenuAction {

	public String label;
	public int titleResId;
	public int iconResId;
}
