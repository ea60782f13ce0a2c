/*
 * Resolves on-disk folders for theme files. Debuggable builds root them in the app's external
 * files directory and other builds in internal storage. Each URL gets its own folder, named from
 * its hash, under the theme folder.
 */
package app.theme;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.File;

public class ThemeDownloadUtil {


    public static final String getThemeConfigDir(){
        File rootFile;
        if (ArkValue.debuggable()){
            rootFile = ArkValue.gContext.getExternalFilesDir("");
        } else{
            rootFile = ArkValue.gContext.getFilesDir();
        }
        // Nested inside the folder returned by getThemeDir; mkdirs also creates the missing
        // parent.
        File configDir = new File(rootFile, "theme/config");
        if (!configDir.exists()){
            configDir.mkdirs();
        }
        return configDir.getAbsolutePath();
    }

    public static final String getThemeDir(){
        File rootFile;
        if (ArkValue.debuggable()){
            rootFile = ArkValue.gContext.getExternalFilesDir("");
        } else{
            rootFile = ArkValue.gContext.getFilesDir();
        }
        File themeDir = new File(rootFile, "theme");
        if (!themeDir.exists()){
            themeDir.mkdirs();
        }
        return themeDir.getAbsolutePath();
    }



    public static String getUrlDirName(String url){
        if (url != null){
            // String.hashCode can be negative, which gives a name with a leading minus sign, and
            // different URLs can share one name.
            String dirName = String.valueOf(url.hashCode());
            L.info("ThemeDownloadUtil", "getUrlDirName: " + dirName + " url:" + url);
            return dirName;
        }

        return null;
    }

    public static String getThemeFilePath(String url){
        String dirName = getUrlDirName(url);
        String filePath = ThemeDownloadUtil.getThemeDir();
        L.info("ThemeDownloadUtil", "url:%s,filePath:%s,fileName:%s", url, filePath, dirName);
        return filePath + File.separator + dirName;
    }
}
