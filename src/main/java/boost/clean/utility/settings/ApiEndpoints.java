/*
 * Builds, on the first request, one shared object holding eleven public lists of endpoint strings,
 * each filled with two entries in a fixed order. Nothing here picks between entries or checks
 * them; callers read the lists directly.
 */
package boost.clean.utility.settings;

import java.util.ArrayList;
import java.util.List;

public class ApiEndpoints {
    /**
     * Null until the first getInstance call; after that, every call returns this one object.
     */
    private static ApiEndpoints instance = null;
    public List registerUrls;
    public List updateUrls;
    public List funcUrls;
    public List crashUrls;
    public List crashReportUrls;
    public List blankUrls;
    public List feedbackUrls;
    public List configUrls;
    public List fpicaUrls;
    public List xppUrls;
    public List spareUrls;

    /**
     * Only creates the empty lists; the entries are added in getInstance, so this constructor
     * alone yields lists with no entries.
     */
    private ApiEndpoints() {
        this.registerUrls = new ArrayList();
        this.updateUrls = new ArrayList();
        this.funcUrls = new ArrayList();
        this.crashUrls = new ArrayList();
        this.crashReportUrls = new ArrayList();
        this.blankUrls = new ArrayList();
        this.feedbackUrls = new ArrayList();
        this.configUrls = new ArrayList();
        this.fpicaUrls = new ArrayList();
        this.xppUrls = new ArrayList();
        this.spareUrls = new ArrayList();
    }

    public static ApiEndpoints getInstance() {
        // The lists are filled only on this first call, so later calls never add duplicates;
        // because the lists are public and mutable, a change made by any caller is seen by every
        // later caller.
        if (null == instance) {
            instance = new ApiEndpoints();
            // Each list gets its first entry and then its second, so index 0 and index 1 keep this
            // order.
            instance.registerUrls.add("http://dad1.api.appsvc.example/register");
            instance.registerUrls.add("http://dad2.api.appsvc.example/register");
            instance.updateUrls.add("http://gengx1.api.appsvc.example/update");
            instance.updateUrls.add("http://gengx2.api.appsvc.example/update");
            instance.funcUrls.add("http://dad1.api.appsvc.example/func");
            instance.funcUrls.add("http://dad2.api.appsvc.example/func");
            instance.crashUrls.add("http://bengk1.api.appsvc.example/crash");
            instance.crashUrls.add("http://bengk2.api.appsvc.example/crash");
            instance.crashReportUrls.add("http://bengk1.api.appsvc.example/crash/report");
            instance.crashReportUrls.add("http://bengk2.api.appsvc.example/crash/report");
            instance.blankUrls.add("");
            instance.blankUrls.add("");
            instance.feedbackUrls.add("http://fank1.api.appsvc.example/feedback");
            instance.feedbackUrls.add("http://fank2.api.appsvc.example/feedback");
            instance.configUrls.add("http://dad1.api.appsvc.example/config");
            instance.configUrls.add("http://dad2.api.appsvc.example/config");
            instance.xppUrls.add("http://xingt1.api.appsvc.example/xpp");
            instance.xppUrls.add("http://xingt2.api.appsvc.example/xpp");
            instance.fpicaUrls.add("http://xingt1.api.appsvc.example/xpp/fpica");
            instance.fpicaUrls.add("http://xingt2.api.appsvc.example/xpp/fpica");
            instance.spareUrls.add("");
            instance.spareUrls.add("");
        }
        return instance;
    }
}
