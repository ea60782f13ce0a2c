/*
 * Turns SEI payloads from a video stream into SeiBean objects, taking either a packed byte buffer
 * or a vector of entries that are already separated. Both entry points decode each payload as a
 * string. They try parseSei first with the six-field short tag and then with the four-field
 * complete tag, and keep only entries that match one of them. bytesToInt reads the little-endian
 * integers of the packed buffer, and parseSei holds the shared field rules.
 */
package com.dallevex.mint.common.huyasdk.player;

import android.util.Log;

import com.dallevex.sdk.live.MediaEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import log.MintLogFacade;

public class SeiHelper {

    /**
     * Assembles four bytes starting at offset in little-endian order, masking each so sign
     * extension cannot leak into higher bits; for example 0x02 0x00 0x00 0x00 gives 2, and 0x00
     * 0x01 0x00 0x00 gives 256. The caller must keep offset+3 inside the array.
     */
    public static int bytesToInt(byte[] src, int offset) {
        return (src[offset] & 0xFF)
                | ((src[offset + 1] << 8) & 0xFF00)
                | ((src[offset + 2] << 16) & 0xFF0000)
                | ((src[offset + 3] << 24) & 0xFF000000);
    }


    /**
     * Reads a 4-byte entry count, then for each entry a 4-byte type, a 4-byte data length and that
     * many data bytes, advancing offset past each field. Returns null for a null buffer or a count
     * below one, otherwise a list that may be empty.
     */
    public static List<SeiBean> parseHardDecodeSei(byte[] seiBuffer) {
        final String TAG = "SeiHelper";
        final String TAG_SHORT = "HUYA:00000230";
        final String TAG_COMPLETE = "HUYA:00000301";
        final int SEI_BEAN_LEN_SHORT = 6;
        final int SEI_BEAN_LEN_COMPLETE = 4;
        List<SeiBean> seiList = null;

        if (null == seiBuffer) {
            return null;
        }
        try {
            //byte数组前四位表示包的数量
            byte[] lenBytes = Arrays.copyOfRange(seiBuffer, 0, 4);
            int seiCount = bytesToInt(lenBytes, 0);
            if (seiCount < 1) {
                return null;
            }
            int offset = 4;
            seiList = new ArrayList<>();
            for (int i = 0; i < seiCount; i++) {
                //4bytes type
                byte[] typeBytes = Arrays.copyOfRange(seiBuffer, offset, offset + 4);
                int type = bytesToInt(typeBytes, 0);
                offset = offset + 4;
                //4bytes 表示sei数据的长度
                lenBytes = Arrays.copyOfRange(seiBuffer, offset, offset + 4);
                int seiDataLen = bytesToInt(lenBytes, 0);
                offset = offset + 4;
                // 具体的数据
                byte[] seiByteData = Arrays.copyOfRange(seiBuffer, offset, offset + seiDataLen);
                String seiTagAndContent = new String(seiByteData);
                offset = offset + seiDataLen;

                Log.i(TAG, "parseSeiByHardDecode: seiTagAndContent = " + seiTagAndContent);


                if (!seiTagAndContent.isEmpty()) {
                    // The short form is tried first; an entry matching neither tag is dropped.
                    SeiBean seiBean = parseSei(seiTagAndContent, type, TAG_SHORT, SEI_BEAN_LEN_SHORT);
                    if (null == seiBean) {
                        seiBean = parseSei(seiTagAndContent, type, TAG_COMPLETE, SEI_BEAN_LEN_COMPLETE);
                    }
                    if (null != seiBean) {
                        seiList.add(seiBean);
                    }
                }
            }
        } catch (Exception e) {
            // The try wraps the whole loop, so the first failing entry, such as one with a
            // non-numeric length field, ends parsing and the entries collected so far are
            // returned.
            MintLogFacade.logError(TAG, "parseSeiByHardDecode exception:" + e.getMessage());
        } catch (OutOfMemoryError e) {
            MintLogFacade.logError(TAG, "parseSeiByHardDecode outOfMemoryError:" + e.getMessage());
        }

        return seiList;
    }


    /**
     * Uses the same tag matching as the buffer path, but each entry already carries its type and
     * bytes. The try sits inside the loop, so a bad entry is logged and skipped while the rest are
     * still parsed. Returns null for a null or empty vector.
     */
    public static List<SeiBean> parseSoftDecodeSei(Vector<MediaEvent.OneVideoSei> oneVideoSeis) {
        final String TAG = "SeiHelper";
        final String TAG_SHORT = "HUYA:00000230";
        final String TAG_COMPLETE = "HUYA:00000301";
        final int SEI_BEAN_LEN_SHORT = 6;
        final int SEI_BEAN_LEN_COMPLETE = 4;
        List<SeiBean> seiList = null;

        if (null == oneVideoSeis || oneVideoSeis.size() == 0) {
            return null;
        }
        seiList = new ArrayList<>();
        for (MediaEvent.OneVideoSei videoSei : oneVideoSeis) {
            try {
                String source = new String(videoSei.sei);
                int type = videoSei.type;
                if (!source.isEmpty()) {
                    SeiBean seiBean = parseSei(source, type, TAG_SHORT, SEI_BEAN_LEN_SHORT);
                    if (null == seiBean) {
                        seiBean = parseSei(source, type, TAG_COMPLETE, SEI_BEAN_LEN_COMPLETE);
                    }
                    if (null != seiBean) {
                        seiList.add(seiBean);
                    }
                }
            } catch (Exception e) {
                MintLogFacade.logError(TAG, "parseSeiBySoftDecode exception:" + e.getMessage());
            } catch (OutOfMemoryError e) {
                MintLogFacade.logError(TAG, "parseSeiBySoftDecode outOfMemoryError:" + e.getMessage());

            }
        }

        return seiList;
    }

    //SEI 格式有两种：
    //TAG1:TAG2:len:content
    //TAG1:TAG2:len:TAG4:TAG5:content
    public static SeiBean parseSei(String source, int type, String mTag, int minLen) {
        SeiBean bean = null;

        // Rejects sources that do not start with the tag, and refuses any minLen below 4.
        if (!source.startsWith(mTag) || minLen < 4) {
            return null;
        }
        // Splitting on every colon means content that itself contains a colon yields extra fields,
        // and the entry is rejected; split also drops trailing empty strings. Example:
        // "HUYA:00000230:3:7:1000:abcdef" gives six fields, param 7, timestamp 1000 and content
        // cut to "abc".
        String[] elementList = source.split(":");
        if (elementList.length != minLen) {
            return null;
        }

        String suffix = null;
        // Throws NumberFormatException for a non-numeric length, which both callers catch.
        int sei_len = Integer.parseInt(elementList[2]);

        bean = new SeiBean();
        if (minLen == 6) {
            bean.param = Integer.parseInt(elementList[3]);
            bean.timestamp = Long.parseLong(elementList[4]);
            suffix = elementList[minLen - 1];
        } else if (minLen == 4) {
            suffix = elementList[minLen - 1];
        }
        //对SEI数据内容限长
        if (sei_len > 0 && suffix != null && suffix.length() > sei_len) {
            suffix = suffix.substring(0, sei_len);
        }

        bean.type = type;
        // The tag is rebuilt from the first two fields, which together matched the tag prefix.
        bean.tag = elementList[0] + ":" + elementList[1];
        bean.content = suffix;

        return bean;
    }

}
