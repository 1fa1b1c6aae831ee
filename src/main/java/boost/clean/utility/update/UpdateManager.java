/*
 * Runs the update flow for the app. startCheck launches UpdateCheckThread, which calls check.
 * check asks the server only when a network is up and PrefsStore says a request is due, then picks
 * an APK or Google Play offer and stores it in details. showDialog presents details, and its
 * confirm button leads to openStore or an APK download. The details and checked fields are shared
 * with the helper threads in this package, and showDialog needs details to be set first.
 */
package boost.clean.utility.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import boost.clean.utility.AlertDialogBuilder;
import boost.clean.utility.BoostDialog;
import boost.clean.utility.net.NetworkTypes;
import boost.clean.utility.settings.PrefsStore;
import boost.clean.utility.support.StringUtil;
import boost.clean.utility.support.UrlUtil;

import java.util.List;

public class UpdateManager {
	Context context;

	private List updateUrls;

	public UpdateManager(Context context) {
		this.context = context;
		// The update URL list is read once, at construction.
		updateUrls = UrlUtil
				.getUpdateUrls(this.context);
	}

	/**
	 * Copies the shared fields, then sets url and isGooglePlay from the APK link or the Google
	 * Play link according to isApk.
	 */
	private UpdateDetails buildDetails(UpdateInfo updateInfo, boolean isApk) {
		UpdateDetails details = new UpdateDetails();
		details.title = updateInfo.getTitle();
		details.description = updateInfo.getDescription();
		details.forceLevel = updateInfo.getForceUpdate();
		details.versionName = updateInfo.getVersionName();
		details.versionCode = updateInfo.getVersionCode();
		details.showPage = updateInfo.getShowPage();
		details.cancelText = updateInfo.getCancelBtn();
		details.confirmText = updateInfo.getOkBtn();

		if (isApk) {
			details.isGooglePlay = false;
			details.url = updateInfo.getApkLink();
		} else {
			details.isGooglePlay = true;
			details.url = updateInfo.getGpLink();
		}

		return details;
	}

	/**
	 * Written by UpdateCheckThread and read by the dialog and by OpenStoreThread; it stays null
	 * until a check finds an update.
	 */
	UpdateDetails details = null;
	public boolean checked = false;

	public UpdateDetails check() {
		UpdateDetails details = null;

		// A network type of 0 or a request that is not yet due returns null without contacting the
		// server.
		if ((NetworkTypes.getNetworkType(context) != 0)
				&& (PrefsStore.isUpdateReqDue(context))) {
			ClientInfo clientInfo = ClientInfo.getInstance(context);

			UpdateInfo updateInfo = UpdateChecker.fetchUpdate(
					updateUrls, clientInfo);
			// The request time is recorded whether or not a reply arrived, so the next check waits
			// for the interval.
			PrefsStore.updateUpdateLastReqTime(context);
			if (updateInfo == null) {
				// A failed request sets the interval to 10800 before the next try.
				PrefsStore.setUpdateReqInterval(context, 10800);
			} else {
				// A successful reply sets the interval to the server's timeInterval, which is 0
				// when the reply omits it.
				PrefsStore.setUpdateReqInterval(context, updateInfo.getTimeInterval());

				// Only a strictly higher server version code offers an update; an equal code gives
				// null.
				if (updateInfo.getVersionCode() > clientInfo.getVersionCode()) {
					int enabled = clientInfo.getEnabled();
					int googleplayInstalled = clientInfo.getMarketInstalled();

					// Choose between the APK link and the Google Play link
					if (enabled == 0) {
						if (!StringUtil.isEmpty(updateInfo.getApkLink())) {
							details = buildDetails(updateInfo, true);
						} else {
							if (googleplayInstalled > 0
									&& updateInfo.isAllowedApk2Gp()
									&& !StringUtil
											.isEmpty(updateInfo.getGpLink())) {
								details = buildDetails(updateInfo, false);
							}
						}
					} else {
						// Otherwise the Google Play link is preferred when the store is installed,
						// with the APK link as fallback. With a blank gpLink, the APK is offered
						// only if allowedGp2Apk is set: gpLink "" with allowedGp2Apk false gives
						// null.
						if (!StringUtil.isEmpty(updateInfo.getGpLink())) {
							if (googleplayInstalled > 0) {
								details = buildDetails(updateInfo, false);
							} else {
								if (!StringUtil.isEmpty(updateInfo.getApkLink())) {
									details = buildDetails(updateInfo, true);
								}
							}
						} else if (updateInfo.isAllowedGp2Apk()
								&& !StringUtil.isEmpty(updateInfo.getApkLink())) {
							details = buildDetails(updateInfo, true);
						}
					}
				}
			}
		}
		return details;
	}

	public void startCheck() {
		new UpdateCheckThread(this).start();
	}

	public void showDialog(Context context) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		// Blank server labels fall back to "Cancel" and "Confirm"; the others are trimmed.
		String cancel = StringUtil.isEmpty(details.cancelText) ? "Cancel"
				: details.cancelText.trim();
		String confirm = StringUtil.isEmpty(details.confirmText) ? "Confirm"
				: details.confirmText.trim();

		builder.setTitle(details.title);
		builder.setMessage(details.description);
		builder.setPositiveButton(confirm, new ConfirmClickListener(this,
				context));
		builder.setNegativeButton(cancel, new CancelClickListener(this));
		BoostDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		// The dialog can't be dismissed by back or an outside touch, so one of the two buttons
		// must be chosen.
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DialogDismissListener());
		dialog.show();
	}

	final void openStore(Context context) {
		String packageName = context.getPackageName();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		try {
			intent.setData(Uri.parse("market://details?id=" + packageName));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Without an app that handles market: links, the same intent is retried with the web
			// store URL.
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ packageName));
			context.startActivity(intent);
		}
	}
}
