package boost.clean;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Finds the live threads whose stacks run code of the app's worker classes. */
public final class Threads {
    private Threads() {
    }

    /** Waits up to 3 s for every thread running one of the simple class names to end. */
    public static void assertEnded(String... simpleNames) throws InterruptedException {
        for (int i = 0; i < 300 && !running(simpleNames).isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(new ArrayList<String>(), running(simpleNames));
    }

    private static List<String> running(String... simpleNames) {
        List<String> found = new ArrayList<String>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (!e.getKey().isAlive()) {
                continue;
            }
            for (StackTraceElement frame : e.getValue()) {
                for (String name : simpleNames) {
                    if (frame.getClassName().endsWith("." + name)) {
                        found.add(name + " in " + e.getKey().getName());
                    }
                }
            }
        }
        return found;
    }
}
