package boost.clean.speed.booster.cleaner;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import boost.clean.utility.CleanManager;

/**
 * Presses force stop and OK on the app details pages CleanManager opens (action 1), and tells
 * MainActivity when the user has just turned the service on (action 5).
 */
public class MyAccessibilityService extends AccessibilityService {
    /** 0 idle, 1 force-stopping, 5 waiting to be switched on. */
    static int action = 0;
    /** Force stop was pressed; the confirm dialog's OK comes next. */
    private static boolean stopPressed = false;

    public static void setAction(int newAction) {
        action = newAction;
    }

    public static void resetAction() {
        action = 0;
        stopPressed = false;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        if (action == 5) {
            action = 0;
            sendBroadcast(new Intent("com.boost.clean.openaccessibility").setPackage(getPackageName()));
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (action != 1 || !CleanManager.enabled || CleanManager.current == null) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (stopPressed) {
            AccessibilityNodeInfo ok = find(root, "android:id/button1", null);
            if (ok != null) {
                ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                next();
            }
            return;
        }
        // Only the details page of the app being cleaned counts: it shows the app's label.
        if (find(root, null, CleanManager.current.getLabel()) == null) {
            return;
        }
        AccessibilityNodeInfo stop = find(root, "com.android.settings:id/force_stop_button", "Force stop");
        if (stop == null) {
            return;
        }
        if (stop.isEnabled()) {
            stop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            stopPressed = true;
        } else {
            // already stopped
            next();
        }
    }

    private void next() {
        stopPressed = false;
        performGlobalAction(GLOBAL_ACTION_BACK);
        CleanManager.openNext();
    }

    /** Depth-first search for a node with the view id, or with the text (case ignored). */
    private static AccessibilityNodeInfo find(AccessibilityNodeInfo node, String id, String text) {
        if (node == null) {
            return null;
        }
        if ((id != null && id.equals(node.getViewIdResourceName()))
                || (text != null && node.getText() != null && text.equalsIgnoreCase(node.getText().toString()))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onInterrupt() {
    }
}
