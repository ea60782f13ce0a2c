/*
 * Keeps two process-wide LRU maps of byte arrays and packs a primary and a secondary blob into one
 * versioned array and back. The packed form is the version int, then a length and the bytes of the
 * primary blob, then the same for the secondary, with a missing or empty blob written as length 0.
 */
package com.dallevex.svkit.gl;

import android.util.LruCache;

import com.dallevex.svkit.basic.utils.ALog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FastCreateCache {
    /**
     * LruCache counts each entry as 1 unless sizeOf is overridden, so 30 is an entry count, not a
     * byte size.
     */
    public static LruCache<String, byte[]> secondaryCache = new LruCache<>(30);
    public static LruCache<String, byte[]> primaryCache = new LruCache<>(30);

    public static int version = 1;

    public static void putPrimary(String key, byte[] bytes){
        // Null or empty arrays are not stored, so a lookup miss and an empty blob look the same to
        // callers.
        if (bytes != null && bytes.length > 0){
            primaryCache.put(key, bytes);
        }
    }

    public static void putSecondary(String key, byte[] bytes){
        if (bytes != null && bytes.length > 0){
            secondaryCache.put(key, bytes);
        }
    }

    public static byte[] getPrimary(String key){
        return primaryCache.get(key);
    }

    public static byte[] getSecondary(String key){
        return secondaryCache.get(key);
    }


    public static byte[] pack(byte[] primaryData, byte[] secondaryData){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // DataOutputStream writes each int as 4 big-endian bytes; a 3-byte primary with no
            // secondary packs to 4 + 4 + 3 + 4 = 15 bytes.
            dos.writeInt(version);
            if (primaryData != null && primaryData.length > 0){
                dos.writeInt(primaryData.length);
                dos.write(primaryData);
            }else {
                dos.writeInt(0);
            }
            if (secondaryData != null && secondaryData.length > 0){
                dos.writeInt(secondaryData.length);
                dos.write(secondaryData);
            }else {
                dos.writeInt(0);
            }
            return bos.toByteArray();
        }catch (Exception e){
            ALog.e("FastCreateMgr", e);
        }finally {
            try {
                dos.close();
            } catch (IOException e) {
                ALog.e("FastCreateMgr", e);
            }
        }
        return null;
    }

    public static byte[][] unpack(byte[] src){
        // Both slots stay null when the input is null or empty or the version differs; a stored
        // length of 0 gives an empty array instead.
        byte[][] result = new byte[2][];
        if (src != null && src.length > 0) {
            ByteArrayInputStream bis = new ByteArrayInputStream(src);
            DataInputStream dis = new DataInputStream(bis);
            try {
                int ver = dis.readInt();
                if (ver != version) {
                    return result;
                }
                int len = dis.readInt();
                result[0] = new byte[len];
                dis.read(result[0]);
                len = dis.readInt();
                result[1] = new byte[len];
                dis.read(result[1]);
            } catch (Exception e) {
                ALog.e("FastCreateMgr", e);
            } finally {
                try {
                    dis.close();
                } catch (IOException e) {
                    ALog.e("FastCreateMgr", e);
                }
            }
        }
        return result;
    }
}
