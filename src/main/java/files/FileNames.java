/*
 * Turns text into a file-name part: reserved and control characters become '_', so "x/y" gives
 * "x_y", and then the ends are trimmed.
 */
package files;

/** Names of the files the app writes into its cache dir. */
public final class FileNames {

    /** Replaces the characters a file name cannot hold (path separators, reserved marks, control characters) by '_'. */
    public static String sanitize(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }
}
