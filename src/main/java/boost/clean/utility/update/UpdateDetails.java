/*
 * Holds the update offer that UpdateManager builds and that the threads and the dialog read;
 * forceLevel is compared with typeApk and typeGooglePlay.
 */
package boost.clean.utility.update;

public class UpdateDetails {
	public final int typeApk = 1;
	public final int typeGooglePlay = 2;
	public boolean isGooglePlay = false;
	public String url = "";
	public int forceLevel = 2;
	public String title = "";
	public String description = "";
	public String versionName = "";
	public int versionCode = -1;
	public String showPage = "";
	public String cancelText = "";
	public String confirmText = "";
}
