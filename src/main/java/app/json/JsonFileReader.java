/*
 * Loads JSON files found under a base path and deserializes them with one shared Gson instance
 * into the requested class. readJson returns null for an empty path, a missing file, a directory
 * or unparsable text; exists applies the same path checks without reading.
 */
package app.json;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import app.trace.LogDelegate;

public class JsonFileReader {
    public static final Gson gson = new Gson();
    public String basePath;

    public JsonFileReader(String basePath) {
        this.basePath = basePath;
    }

    /**
     * Only null or zero length count as empty; a whitespace-only path passes.
     */
    public static boolean isNullOrEmpty(String str) {
        if (str == null
                || str.length() == 0
                )
            return true;
        return false;
    }

    public <T> T readJson(String relativeFilePath, Class<T> class1) {
        if (isNullOrEmpty(relativeFilePath))
            return null;
        // Plain concatenation with no separator added, so basePath must end with one; for example
        // "/data/" plus "a.json" gives "/data/a.json".
        String filePath = basePath + relativeFilePath;
        File file = null;
        file = new File(filePath);
        if (!file.exists() || file.isDirectory())
            return null;

        StringBuilder builder = new StringBuilder();
        try {
            // Reads one char at a time in the platform default charset and drops every '\r',
            // turning CRLF line endings into LF.
            Reader is = new InputStreamReader(new FileInputStream(file));
            int tmp = 0;
            while ((tmp = is.read()) != -1) {
                char c = (char) tmp;
                if (c != '\r')
                    builder.append(c);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        T result = null;
        try {
            result = gson.fromJson(builder.toString(), class1);
        } catch (Exception e) {
            LogDelegate.infoMessage("gson parse error, " + e.getMessage() + e.getClass() + "json str=" + builder.toString());
            e.printStackTrace();
        }
        return result;
    }

    public boolean exists(String rltFilePath) {
        if (isNullOrEmpty(rltFilePath))
            return false;
        // Same path rules as readJson: true only for an existing non-directory file.
        File file = new File(basePath + rltFilePath);
        if (!file.exists() || file.isDirectory())
            return false;
        return true;
    }
}
