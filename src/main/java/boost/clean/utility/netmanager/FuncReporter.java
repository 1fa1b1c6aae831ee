package boost.clean.utility.netmanager;

import android.content.Context;

import boost.clean.utility.support.FileUtil;

/**
 * Records each function use as one id per line in a private file; NetManager reports them.
 */
public class FuncReporter {
    static final String FILE_NAME = "func_uses";

    public static void addFunc(Context context, String funcId) {
        FileUtil.writeFile(context, funcId + "\n", FILE_NAME, true);
    }
}
