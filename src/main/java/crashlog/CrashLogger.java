package crashlog;

import com.duowan.auk.ArkValue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends one line per crash to crash.log in the app's files folder.
 */
public class CrashLogger {

    public static synchronized void write(String line) {
        if (ArkValue.gContext == null) {
            return;
        }
        File file = new File(ArkValue.gContext.getFilesDir(), "crash.log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException ignored) {
        }
    }
}
