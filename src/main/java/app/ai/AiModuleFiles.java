/*
 * Locates downloaded AI model folders on disk. The saved folder of each model is read from AiPrefs
 * under the model's url name and counts as present only when both the folder and its config.json
 * exist. The md5 check also requires the saved folder to equal aimodule/<url name>/<md5 of tag>.
 * getAiModuleDir picks the storage root by build type and creates the aimodule folder there.
 */
package app.ai;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.File;

import app.model2.UrlNameInfo;
import app.storage.paths.StoragePaths;
import util.Md5Util;

public class AiModuleFiles {
    /**
     * 检查ai modules是否存在
     */
    public static boolean isAiModuleExist(String urlName) {
        // AiPrefs returns an empty string for an unknown key, and that falls through to false.
        String filePath = AiPrefs.getString(urlName);
        L.info("AiModuleFileUtils", "checkAiModuleIsExist filePath:" + filePath);
        if (!TextUtils.isEmpty(filePath)) {
            File filePathFile = new File(filePath);
            // A folder without config.json counts as absent.
            File jsonFile = new File(filePath + "/config.json");
            if (filePathFile.exists() && jsonFile.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据urlName url，tag，检查ai modules是否存在
     */
    public static boolean isAiModuleExistByMd5(String urlName, String urlNameString, String tag) {
        String filePath = AiPrefs.getString(urlName);
        String aiModuleFilePathByMd5 = getAiModulePathByMd5(urlName, urlNameString, tag);
        L.info("AiModuleFileUtils", "checkAiModuleIsExist filePath:" + filePath + ",aiModuleFilePathByMd5:" + aiModuleFilePathByMd5);
        if (!TextUtils.isEmpty(filePath)) {
            File filePathFile = new File(filePath);
            File jsonFile = new File(filePath + "/config.json");
            // A folder saved for a different tag has a different md5 segment, so it is reported
            // absent even if intact; a path saved for tag v1 fails when checked against v2.
            boolean isPathExist = filePath.equals(aiModuleFilePathByMd5);
            if (filePathFile.exists() && jsonFile.exists() && isPathExist) {
                return true;
            }
        }
        return false;
    }

    public static String getAiModuleDir() {
        String rootPath;
        boolean isDebug = ArkValue.debuggable();
        // Debuggable builds keep models in external storage, the others in the app files
        // directory.
        if (isDebug) {
            rootPath = StoragePaths.INSTANCE.getExternalPath();
        } else {
            rootPath = StoragePaths.INSTANCE.getFilesPath();
        }

        File file = new File(rootPath, "aimodule");
        if (!file.exists()) {
            // mkdir creates only the last level, so the root folder must already exist.
            file.mkdir();
        }

        return file.getAbsolutePath();
    }

    /**
     * 存放位置原则 /aimodule/${urlName}/${(md5)tag}/
     */
    public static String getAiModulePath(UrlNameInfo urlNameInfo) {
        String aiDir = getAiModuleDir();
        String path = null;
        try {
            // getUrl supplies the folder name. If building the path throws, for instance on a null
            // tag, the error is printed and null is returned.
            path = aiDir + File.separator + urlNameInfo.getUrl() + File.separator + Md5Util.md5(urlNameInfo.getTag().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * tag转码md5 /aimodule/${urlName}/${(md5)tag}/
     */
    public static String getAiModulePathByMd5(String urlName, String urlNameString, String tag) {
        String aiDir = getAiModuleDir();
        String path = null;
        try {
            // For urlName face, the result is <root>/aimodule/face/<Md5Util digest of the tag
            // bytes>; getBytes uses the platform default charset, and any exception yields null.
            path = aiDir + File.separator + urlName + File.separator + Md5Util.md5(tag.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
