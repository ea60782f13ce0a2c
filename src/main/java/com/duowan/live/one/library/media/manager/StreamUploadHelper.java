/*
 * Builds the string passed as the secure key to the native RTMP Connect. It joins a stream name
 * from channel ids, a live id, the uid, the appId, a time and a serial number with a streamcode
 * made by deflating the parameter text, Base64-encoding it and URL-encoding the result. Then it
 * appends a transcode flag, the caller's extra parameters and, for stream type 1, a resolver URL.
 * Channel ids and the uid are read from Properties each time.
 */
package com.duowan.live.one.library.media.manager;

import android.util.Base64;

import com.duowan.auk.util.L;
import com.duowan.live.one.module.yysdk.Properties;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.zip.Deflater;

/**
 *
 *         流上传信息等辅助处理
 */

public class StreamUploadHelper {

    private static final String TAG = "StreamUploadHelper";

    /**
     * Returns "" when params is null or the verify code comes out empty. Otherwise the result
     * looks like "name?streamcode=code&transcode=1" followed by getSAdditionParam, which is
     * appended as it is, so it must carry its own leading "&".
     */
    public static String makeupFullVerifyCode(String tmpTicket, int tmpTicketType, int serialNo,
                                              int bizType, long appId, LivingParams params) {
        String uploadName = "";
        if (params == null) {
            L.error(TAG, "makeupFullVerifyCode, params == null");
        } else {
            Long multiFlag = params.getLMultiStreamFlag();
            String streamName = makeupStreamName(true, serialNo, appId, params);
            String verifyCode = makeupVerifyCode(tmpTicket, tmpTicketType, streamName, bizType, appId);
            if (verifyCode.isEmpty()) {
                uploadName = "";
            } else {
                uploadName = streamName + "?streamcode=" + verifyCode;
                if (multiFlag > 0) {
                    uploadName += "&transcode=1";
                } else {
                    uploadName += "&transcode=0";
                }
                uploadName += params.getSAdditionParam();
                // Stream type 1 also carries the same resolver URL format that getRtmpIp queries,
                // but with channel ids taken from Properties.
                if (params.getIStreamType() == 1) {
                    String rsIp = "hls.stream.example";
                    long longChannelTopSid = Properties.longChannelTopSid.get();
                    long longChannelSubSid = Properties.longChannelSubSid.get();
                    long uid = Properties.uid.get();
                    String rsApi = String.format(Locale.US, "http://%s/%d_%d_%d.rtmp?uid=%d", rsIp, longChannelTopSid, longChannelSubSid, appId, uid);
                    uploadName += String.format("&yycdnurl=%s", rsApi);
                }
            }
        }
        return uploadName;
    }

    /**
     * Produces names such as "100-200-858993459200-…-A-time-1", with the time in seconds, so calls
     * made in different seconds give different names.
     */
    private static String makeupStreamName(boolean newPublish, int serialNo, long appId,
                                           LivingParams params) {
        long longChannelTopSid = Properties.longChannelTopSid.get();
        long longChannelSubSid = Properties.longChannelSubSid.get();
        long uid = Properties.uid.get();

        String streamName = "";

        BigInteger liveId = getLiveId(longChannelSubSid);
        long time = System.currentTimeMillis() / 1000;
        uid = uid * 2 + 123456;

        streamName = String.format(Locale.US, "%d-%d-%s-%d-%d-A-%d-%d", longChannelTopSid, longChannelSubSid,
                liveId.toString(), uid, appId, time, serialNo);

        return streamName;
    }

    /**
     * The name=value text is deflated with zlib, Base64-encoded without line breaks, then
     * URL-encoded, because Base64 can contain "+", "/" and "=". The method returns "" if the UTF-8
     * encoding throws.
     */
    private static String makeupVerifyCode(String tmpTicket, int tmpTicketType, String streamName,
                                           int bizType, long appId) {
        String verifyText = "";

        long longChannelTopSid = Properties.longChannelTopSid.get();
        long longChannelSubSid = Properties.longChannelSubSid.get();
        long uid = Properties.uid.get();

        BigInteger liveId = getLiveId(longChannelSubSid);

        String tmpString = String.format(Locale.US,
                "liveid=%s" +
                        "&uid=%d" +
                        "&cid=%d" +
                        "&scid=%d" +
                        "&appid=%d" +
                        "&streamname=%s",
                liveId.toString(), uid, longChannelTopSid, longChannelSubSid, appId, streamName);
        verifyText = tmpString;
        verifyText += "&ticket=" + tmpTicket;
        verifyText += "&ticketType=" + tmpTicketType;

        tmpString = String.format(Locale.US, "&biztype=%d", bizType);
        verifyText += tmpString;

        String encoded = "";
        try {
            byte[] input = verifyText.getBytes("UTF-8");
            Deflater compresser = new Deflater();
            compresser.setInput(input);
            compresser.finish();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024 * 8];
            // Drains the deflater through an 8 KB buffer until it is finished, so output larger
            // than the buffer is still collected completely.
            while (!compresser.finished()) {
                int count = compresser.deflate(buff);
                bos.write(buff, 0, count);
            }
            // Releases the deflater's native zlib memory.
            compresser.end();
            byte[] output = bos.toByteArray();

            encoded = Base64.encodeToString(output, Base64.NO_WRAP);
            encoded = URLEncoder.encode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * Shifts subsid into the upper 32 bits: subsid 200 gives 858993459200. BigInteger keeps large
     * subsids from overflowing a long.
     */
    private static BigInteger getLiveId(long subsid) {
        Long lsub = subsid;
        return new BigInteger(lsub.toString()).shiftLeft(32);
    }
}
