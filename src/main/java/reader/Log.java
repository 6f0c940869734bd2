package reader;

public final class Log {

	/**
	 * Holds log info
	 */
	public static String log = "";

	/**
	 * Adds entry to the log
	 */

	public static void append(String add) {
		// Each entry is followed by " | ", keeping entries separable.
		log = log + add + " | ";

	}
}
