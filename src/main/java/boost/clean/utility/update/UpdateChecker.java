/*
 * Sends the deflated ClientInfo JSON to the update URLs through HttpPoster, passes the reply
 * through PayloadCodec.inflateBase64 into UpdateInfo.parse, and returns null on any exception.
 */
package boost.clean.utility.update;

import boost.clean.utility.net.HttpPoster;
import boost.clean.utility.net.PayloadCodec;

import java.util.List;

public class UpdateChecker {
	public static UpdateInfo fetchUpdate(List updateUrls, ClientInfo clientInfo) {
		HttpPoster httpPoster = new HttpPoster();
		byte[] bytes = PayloadCodec.deflate(clientInfo.toJson());
		UpdateInfo updateInfo = null;
		try {
			updateInfo = UpdateInfo.parse(PayloadCodec.inflateBase64(httpPoster.postWithFallback(updateUrls, bytes)));
		} catch (Exception e) {
		}
		return updateInfo;
	}
}
