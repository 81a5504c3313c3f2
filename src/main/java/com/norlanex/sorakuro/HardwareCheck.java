/*
 * Reads device figures straight from kernel files. The core count comes from the cpuN entries
 * under /sys, the maximum frequency from cpufreq with /proc/cpuinfo as a fallback, and total
 * memory from /proc/meminfo. All reads go through readLine, which yields null on an I/O error or
 * when no line matches, and each caller turns null into a default.
 */
package com.norlanex.sorakuro;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU and memory figures of the device, read from /sys and /proc.
 */
public class HardwareCheck {

	public static int getNumCores() {
		String[] names = new File("/sys/devices/system/cpu/").list();
		int count = 0;
		if (names != null) {
			for (String name : names) {
				if (name.matches("cpu[0-9]+")) {
					count++;
				}
			}
		}
		// If /sys cannot be listed or shows no cpuN entries, falls back to the JVM's count of
		// available processors.
		return count > 0 ? count : Runtime.getRuntime().availableProcessors();
	}

	/** The highest CPU frequency in kHz, 0 when the device does not tell it. */
	public static long getCpuFrequence() {
		String max = readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "");
		// The empty prefix matches the first line, so max is the file's single value; it is null
		// only when the file is unreadable or empty.
		if (max != null) {
			return Long.parseLong(max.trim());
		}
		// "cpu MHz : 2400.000" in /proc/cpuinfo where cpufreq is missing
		String mhz = readLine("/proc/cpuinfo", "cpu MHz");
		if (mhz != null) {
			// Takes the text after the colon as MHz and multiplies it by 1000 to get kHz: "cpu MHz
			// : 1804.5" gives 1804500.
			return (long) (Double.parseDouble(mhz.substring(mhz.indexOf(':') + 1).trim()) * 1000);
		}
		return 0;
	}

	/** The total RAM in kB, from MemTotal in /proc/meminfo. */
	public static long getTotalRAM() {
		String line = readLine("/proc/meminfo", "MemTotal");
		if (line == null) {
			return 0;
		}
		// Splits on runs of whitespace and takes field 1: "MemTotal:    3887656 kB" gives 3887656.
		return Long.parseLong(line.split("\\s+")[1]);
	}

	/** The first line of the file that starts with prefix, or null. */
	private static String readLine(String path, String prefix) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					if (line.startsWith(prefix)) {
						return line;
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
