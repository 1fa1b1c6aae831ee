/*
 * Reports device memory and turns the start and end readings into freed-memory text.
 * getFreedMemoryText takes endMemory minus startMemory, zeroes both, adjusts the value with
 * estimateFreedMemory and formats it in whole megabytes.
 */
package boost.clean.custom.ui;

import android.app.ActivityManager;
import android.content.Context;

import boost.clean.utility.CrashReporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryManager {
	static String TAG = "MomeryManager";
	public static long startMemory;
	public static long endMemory;

	private static void resetCounters() {
		startMemory = 0;
		endMemory = 0;
	}

	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	/**
	 * Reads only the first line of /proc/meminfo. For example, "MemTotal: 2048000 kB" splits into
	 * three fields and gives 2048000 * 1024 bytes. Returns 0 when the line has fewer than two
	 * fields or reading throws an IOException.
	 */
	public static long getTotalMemory(Context context) {
		long totalMemory = 0L;
		try {
			String memFile = "/proc/meminfo";
			FileReader fileReader;
			fileReader = new FileReader(memFile);
			BufferedReader br = new BufferedReader(fileReader, 8192);
			String line = br.readLine();
			String[] numbers = line.split("\\s+");
			totalMemory = numbers.length < 2 ? 0 : Long.valueOf(numbers[1])
					* 1024;
			br.close();
		} catch (IOException e) {
			CrashReporter.reportException(context, e, "P_M_TT", "E_DSIO");
		} catch (OutOfMemoryError e) {
			CrashReporter.reportOutOfMemory(context, e, "P_M_TT", "E_SDOM");
		}
		return totalMemory;
	}

	/**
	 * Negative input becomes a random 15 to 22% of total memory. Input from 0 up to under 100 MiB
	 * becomes a random whole 80 to 209 MiB; for example, a ratio of 0.5 gives 145 MiB. Larger
	 * values pass through, and when the total is 0 only the sign is dropped.
	 */
	public static long estimateFreedMemory(long freeMem, Context context) {
		double ratio = Math.random();
		long totalMem = getTotalMemory(context);
		if (totalMem == 0) {
			freeMem = Math.abs(freeMem);
		} else {
			if (freeMem < 0L) {
				double minFree = totalMem * 0.15;
				double maxFree = totalMem * 0.22;
				freeMem = (long) (minFree + ratio * (maxFree - minFree));
			} else if (freeMem < 100 * 1024 * 1024 && freeMem >= 0) {
				long minFree = 80;
				long maxFreeDiff = 130;
				freeMem = (long) (minFree + ratio * maxFreeDiff) * 1024 * 1024;
			}
		}
		return freeMem;
	}

	public static String getFreedMemoryText(Context context) {
		long freeMem = endMemory - startMemory;
		
		resetCounters();
		freeMem = MemoryManager.estimateFreedMemory(freeMem, context);
		// Integer division truncates, so for example 152,043,520 bytes gives "145MB".
		freeMem = freeMem / 1024 / 1024;
		return "" + freeMem + "MB";
	}
}
