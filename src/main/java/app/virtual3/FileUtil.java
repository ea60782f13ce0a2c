/*
 * Reads a whole text file into one string, returning an empty string when the file does not exist
 * or when opening or reading it throws.
 */
package app.virtual3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

    public static String readText(String path){
        File file = new File(path);
        if(!file.exists()){
            return "";
        }
        BufferedReader reader = null;
        try {
            // No charset is passed, so bytes are decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so a file holding
                // "a\nb" comes back as "ab".
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            // a failed read yields an empty string
        }finally {
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    // close failures are ignored
                }
            }
        }
        return "";
    }
}
