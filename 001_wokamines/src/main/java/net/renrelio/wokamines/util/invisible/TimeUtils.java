/*
 * Formats a count of seconds as hh:mm:ss, with each part left-padded with zeros to two digits. For
 * example, 3725 gives 01:02:05, and hours above 99 keep all their digits.
 */
package net.renrelio.wokamines.util.invisible;

public class TimeUtils {
	private static String fillStartString(String string, String literal, Integer width) {
		while (string.length() < width) {
			string = literal + string;
		}

		return string;
	}

	public static String convertSecondsToTime(long seconds) {
		return String.format("%s:%s:%s",
				fillStartString(String.valueOf(seconds / 3600), "0", 2),
				fillStartString(String.valueOf((seconds / 60) % 60), "0", 2),
				fillStartString(String.valueOf(seconds % 60), "0", 2));
	}
}
