/*
 * Supplies identifier strings and file hashes. It provides an MD5 hex digest of a file, a GUID
 * taken from the error reporter, and a GUID fetched by reflection and cached in a static field.
 */
package app.device2;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;

import error.report.ErrorLogger;

public class DeviceIdentity {

    public static String guid = "";

    public static String getGuid() {
        // This local variable shadows the static guid field, so the method neither reads nor
        // updates the cache used by getWupGuid.
        String guid = ErrorLogger.toJson();
        return guid;
    }

    /**
     * 获取文件MD5值
     * @param fName 文件路径
     * @return MD5字符串
     */
    public static String getFileMd5(String fName) {
        try {
            File f = new File(fName);
            byte[] bytes = new byte[1024];
            int byteRead;
            // Reads the file in 1024-byte chunks, so large files are hashed without loading them
            // whole.
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(fName);
            while ((byteRead = in.read(bytes)) != -1) {
                mDigest.update(bytes, 0, byteRead);
            }
            in.close();

            BigInteger mBigInteger = new BigInteger(1, mDigest.digest());
            // BigInteger drops leading zeros. A digest beginning with 0x0f yields hex starting
            // with "f", so the string can be shorter than 32 characters.
            return mBigInteger.toString(16);
        } catch (Exception e) {
            // Any failure, including a missing file, yields an empty string.
            return "";
        }
    }


    public static String getWupGuid() {
        String wupGuid;
        try {
            if (null != guid && !guid.isEmpty()) {
                return guid;
            }
            // Reflection lets this class load when that helper is absent. In that case
            // ClassNotFoundException lands in the catch and the method returns "".
            Class<?> wupHelperClazz = Class.forName("com.duowan.biz.wup.WupHelper");
            Method getGuid = wupHelperClazz.getDeclaredMethod("getGuid");
            // A null result is stored here but fails the non-empty check above, so the next call
            // tries again.
            guid = (String) getGuid.invoke(null);
            wupGuid = guid;
        } catch (Exception e) {
            wupGuid = "";
        }
        return wupGuid;
    }
}
