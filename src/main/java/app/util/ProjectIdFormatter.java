package app.util;

/**
 * The project id sent with an update query: the device's hardware version as the system reports it.
 */
public class ProjectIdFormatter {
    public static String format(String hardwareVersion) {
        return hardwareVersion == null ? "" : hardwareVersion.trim();
    }
}
