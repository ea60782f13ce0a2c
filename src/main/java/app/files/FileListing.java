/*
 * Lists a directory's entry names, sorts them, and rewrites each slot in place as the absolute
 * path under that directory. It returns null for an empty path, a path that is missing or not a
 * directory, or an empty directory.
 */
package app.files;

import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;

import util.SafeArrays;

/**
 * 文件列表提供类
 */
public class FileListing {

    /**
     * 返回某个文件夹下的文件列表，拼装全路径
     */
    public static String[] listSortedFiles(String dirPath) {
        // 文件名称为空的场景不需要处理
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }

        String[] fileNames = null;
        File dir = new File(dirPath);

        // 当前文件必须存在，且是文件夹才需要处理
        if (dir.exists() && dir.isDirectory()) {
            fileNames = dir.list();
        }

        // 文件为空，或者文件夹为空的场景不需要处理
        if (fileNames == null || fileNames.length <= 0) {
            return null;
        }

        // 对文件执行排序
        Arrays.sort(fileNames);

        // 将文件名称，拼装成全路径返回
        for (int index = 0; index < fileNames.length; ++index) {
            // The names were sorted with String.compareTo before this prefixing, so uppercase
            // sorts first (e.g. "B.txt" before "a.txt"). The same array is then reused to hold the
            // paths.
            String fileName = SafeArrays.getString(fileNames, index, "");
            String filePath = dir.getAbsolutePath() + File.separator + fileName;

            SafeArrays.setObject(fileNames, index, filePath);
        }

        return fileNames;
    }

}
