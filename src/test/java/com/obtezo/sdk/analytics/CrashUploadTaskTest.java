/*
 * Writes temporary log files around a fixed delimiter line and checks the title and body that
 * CrashUploadTask.parseCrashLog returns for crash types 1, 2 and 3, plus null for type 4.
 */
package com.obtezo.sdk.analytics;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CrashUploadTaskTest {
    private static final String DELIMITER =
            "---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ----";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The parser is called straight on files, with both constructor arguments null.
     */
    private final CrashUploadTask task = new CrashUploadTask(null, null);

    private File log(String... lines) throws Exception {
        File file = folder.newFile();
        // Lines are joined by \n with no trailing newline and written as UTF-8.
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void eachCrashTypeTakesItsTitleAndTheLogStopsAt599Lines() throws Exception {
        String[] java = new String[700];
        java[0] = "header";
        java[1] = DELIMITER;
        java[2] = "stack traces starts";
        java[3] = "java.lang.IllegalStateException: boom";
        for (int i = 4; i < java.length; i++) java[i] = "\tat frame" + i;
        Pair<String, String> parsed = task.parseCrashLog(1, log(java));
        assertEquals("java.lang.IllegalStateException: boom", parsed.first);
        // 700 lines are written, but the body holds 599 of them.
        assertEquals(599, parsed.second.split("\n").length);

        Pair<String, String> nativeCrash = task.parseCrashLog(2,
                log("header", DELIMITER, "signal 11", "backtrace:", "#00 pc 0001 libc.so", DELIMITER, "after"));
        assertEquals("#00 pc 0001 libc.so", nativeCrash.first);
        // The type 2 body runs from the line after the first delimiter up to the next delimiter,
        // with each line ending in \n. The title is the #00 frame, and "after" is left out.
        assertEquals("signal 11\nbacktrace:\n#00 pc 0001 libc.so\n", nativeCrash.second);

        Pair<String, String> anr = task.parseCrashLog(3,
                log(DELIMITER, "\"main\" prio=5 tid=1", "  | state=S", "  at android.os.MessageQueue.next", DELIMITER));
        // The type 3 title is the first "at" frame with its leading spaces removed.
        assertEquals("at android.os.MessageQueue.next", anr.first);

        // A log with only the delimiter and no content yields null.
        assertEquals(null, task.parseCrashLog(4, log(DELIMITER)));
    }
}
