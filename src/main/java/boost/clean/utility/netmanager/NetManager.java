package boost.clean.utility.netmanager;

import android.content.Context;

import boost.clean.ads.AdConfigFetcher;
import boost.clean.utility.net.HttpPoster;
import boost.clean.utility.net.NetworkTypes;
import boost.clean.utility.net.PayloadCodec;
import boost.clean.utility.settings.ApiEndpoints;
import boost.clean.utility.settings.Flags;
import boost.clean.utility.settings.PrefsStore;
import boost.clean.utility.support.FileUtil;
import boost.clean.utility.support.StringUtil;
import boost.clean.utility.update.UpdateManager;

import org.json.JSONObject;

/**
 * Starts the server exchanges of an app start: update check, placement config and, when due,
 * the report of recorded function uses.
 */
public class NetManager {

    public static void startAll(Context context) {
        new UpdateManager(context).startCheck();
        new AdConfigFetcher(context).start();
        if (PrefsStore.isFuncReqDue(context) && NetworkTypes.getNetworkType(context) != 0) {
            new FuncReportThread(context.getApplicationContext()).start();
        }
    }

    /**
     * Posts {"id": count, ...} of the recorded uses; after an answer the reported lines are
     * dropped and the report time stamped.
     */
    static void reportFuncUses(Context context) {
        String records = FileUtil.readFile(context, FuncReporter.FILE_NAME);
        if (StringUtil.isEmpty(records)) {
            return;
        }
        try {
            JSONObject counts = new JSONObject();
            for (String id : records.split("\n")) {
                if (!StringUtil.isEmpty(id)) {
                    counts.put(id.trim(), counts.optInt(id.trim()) + 1);
                }
            }
            new HttpPoster().postWithFallback(ApiEndpoints.getInstance().funcUrls,
                    PayloadCodec.deflate(counts.toString()));
            // Uses recorded while the post ran stay for the next report.
            String now = FileUtil.readFile(context, FuncReporter.FILE_NAME);
            FileUtil.writeFile(context, now == null ? "" : now.substring(records.length()),
                    FuncReporter.FILE_NAME, false);
            PrefsStore.updateFuncLastReqTime(context);
        } catch (Exception e) {
            if (Flags.enabled) {
                e.printStackTrace();
            }
        }
    }
}
