package boost.clean.custom.ui;

/**
 * Plain data holder; the fields are public and start at zero or null.
 */
public class AppSummary {

	public String label;
	public int sortRank;
	public int sortKey;
}
