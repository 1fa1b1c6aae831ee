/*
 * Uses binary units with one decimal for MB and GB, while KB uses integer division that truncates:
 * 1536 bytes gives "1KB" and 1572864 gives "1.5MB".
 */
package boost.clean.utility;

import java.util.Locale;

/**
 * Short byte sizes without a Context: "512KB", "123.4MB", "1.2GB".
 */
public class ByteFormatter {
    public static String formatBytes(long bytes) {
        if (bytes >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fGB", bytes / (1024.0 * 1024 * 1024));
        }
        if (bytes >= 1024L * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
        }
        return bytes / 1024 + "KB";
    }
}
