/*
 * Reads and writes whole text files in the app's private file storage through the Context it
 * holds. Neither method throws. A failure prints the stack trace and is passed to SdkConfig's log
 * callback, and a failed read returns an empty string.
 */
package udb.login.internal;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {
    public Context context;

    public FileUtil(Context context) {
        this.context = context;
    }

    public String readFile(String filename) {
        String readString = "";
        try {
            FileInputStream pref = context.openFileInput(filename);
            byte[] buffer = new byte[64];
            int len;
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            // read returns -1 at end of stream, so the loop copies chunks of up to 64 bytes until
            // the file is exhausted.
            while ((len = pref.read(buffer)) > 0) {
                sb.write(buffer, 0, len);
            }
            pref.close();
            // The bytes are decoded with the platform default charset, which matches the getBytes
            // call in writeFile.
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            SdkConfig.getInstance().log("FileUtil", "readFileString error:" + e.getMessage());
        }
        return readString;
    }

    public void writeFile(String filename, String content) {
        try {
            // MODE_PRIVATE replaces any existing content of the file rather than appending to it.
            FileOutputStream pref = context.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                // A null content throws here; the outer catch logs it, and the finally block still
                // closes the stream.
                pref.write(content.getBytes());
            } finally {
                pref.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkConfig.getInstance().log("FileUtil", "writeFileString error:" + e.getMessage());
        }

    }
}
