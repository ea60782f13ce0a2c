/*
 * Reads a text config file at YYPushService/config/config.txt under external storage and returns
 * its whole contents, or an empty string when the file is missing, empty or cannot be read.
 */
package com.yy.pushsvc;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class ConfigLoader {
    private static final String CONFIG_FILE_DIR = File.separator + CommonHelper.getPushIdentification() + "/config/";
    private static final String CONFIG_FILE_NAME = "config.txt";

    //读配置文件
    public static String readConfig() {
        // Starts empty so every failure path returns an empty string rather than null.
        String strRet = "";
        String path = Environment.getExternalStorageDirectory().getPath();
        String sno_file = path + CONFIG_FILE_DIR + CONFIG_FILE_NAME;
        if(isFileExist(sno_file)) {
            // 判断文件是否存在
            try {
                strRet = readSDFile(sno_file);
            } catch (Throwable e1) {
                Log.e("PushSDK", "loadConfig.readSDFile exception, " + e1);
                strRet = "";
            }
        } else{
            Log.i("PushSDK", "loadConfig.readSDFile file not exist");
        }

        return strRet;
    }

    // 判断SD卡上的文件是否存在且不为空
    public static Boolean isFileExist(String fileName){
        if( (fileName == null) || fileName.equals("") ) {
            return false;
        }

        Boolean ret = false;

        try {
            File file = new File(fileName);
            // A zero-length file counts as absent, so an empty config takes the same path as a
            // missing one.
            if(file.exists() && file.length() > 0){
                ret = true;
            }
        }catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    public static String readSDFile(String fileName) throws IOException {
        File file = new File(fileName);

        FileInputStream fis = new FileInputStream(file);

        // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
        int length = fis.available();

        byte [] buffer = new byte[length];
        fis.read(buffer);

        String res = EncodingUtils.getString(buffer, "UTF-8");

        fis.close();
        return res;
    }
}
