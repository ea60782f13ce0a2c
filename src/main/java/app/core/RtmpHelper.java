/*
 * Builds the query-string key appended to a push stream name. buildRtmpKey asks buildVerifyCode
 * for a stream code, then adds the transcode flag, an optional codec marker and extra parameters.
 * buildVerifyCode formats id, uid, type and ticket fields into one string. deflateBase64Url then
 * compresses, Base64-encodes and URL-escapes that string. toShiftedBigInteger supplies the liveid
 * value as the id multiplied by 2^32.
 */
package app.core;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.zip.Deflater;

import log.MintLogFacade;

public class RtmpHelper {
    // 业务含义：构建RTMP流地址密钥，整合ticket、流名、uid、多流标记与H265开关
    public static String buildRtmpKey(String ticket, int ticketType, int bizType, String streamName, long liveId, long saltUid, long mediaId, String ext, boolean h265) {
        // A mediaId above 0 gives transcode=1. Zero or negative values give 0.
        int isMaster = 0;
        if (mediaId > 0) {
            isMaster = 1;
        }
        // By position, the literal 0 goes to buildVerifyCode's bizType and this method's bizType
        // goes to its appId. The code text therefore carries appid=<bizType> and biztype=0.
        String streamCode = buildVerifyCode(ticket, ticketType, streamName, 0, bizType, liveId, saltUid);
        StringBuilder builder = new StringBuilder();
        builder.append(streamName);
        builder.append(String.format(Locale.US, "?streamcode=%s", streamCode));
        builder.append(String.format(Locale.US, "&transcode=%d", isMaster));
        if (h265) {
            builder.append("&codec=265");
        }
        // ext is appended raw. A value such as "&a=1", as encodeParams produces, becomes extra
        // query parameters.
        builder.append(ext);
        String key = builder.toString();
        // streamcode 中含登录票据，日志中隐去
        String logKey = streamCode.isEmpty() ? key : key.replace(streamCode, "***");
        MintLogFacade.infoArgs("RtmpHelper", "createRtmpKey, key=%s", new Object[]{logKey});
        return key;
    }

    // 业务含义：构建推流校验码，需要liveid、uid、cid、scid、appid、streamname、ticket及ticketType、biztype
    public static String buildVerifyCode(String ticket, int ticketType, String streamName, int bizType, long appId, long liveId, long saltUid) {
        // liveid uses the shifted value while cid and scid use the raw id. Example: liveId 5 gives
        // liveid=21474836480, cid=5 and scid=5.
        String codeText = String.format(Locale.US, "liveid=%s&uid=%d&cid=%d&scid=%d&appid=%d&streamname=%s", new Object[]{toShiftedBigInteger(liveId).toString(), Long.valueOf(saltUid), Long.valueOf(liveId), Long.valueOf(liveId), Long.valueOf(appId), streamName});
        String ticketText = String.format(Locale.US, "&ticket=%s&ticketType=%d", ticket, Integer.valueOf(ticketType));
        String bizText = String.format(Locale.US, "&biztype=%d", Integer.valueOf(bizType));
        // ticket 为登录票据，不写入日志
        MintLogFacade.infoArgs("RtmpHelper", "verifyCode, resultCode=%s", new Object[]{codeText + bizText});
        return deflateBase64Url(codeText + ticketText + bizText);
    }

    // 业务含义：将Long值左移32位转为BigInteger，用于校验码中的liveid
    public static BigInteger toShiftedBigInteger(long value) {
        Long longValue = Long.valueOf(value);
        // Goes through the decimal string, so negative ids shift too. For example, -1 becomes
        // -4294967296.
        return new BigInteger(longValue.toString()).shiftLeft(32);
    }

    // 业务含义：对字符串进行deflate压缩、base64编码并URL转义，用于verifyCode生成
    public static String deflateBase64Url(String input) {
        String result = "";
        try {
            byte[] inputBytes = input.getBytes("UTF-8");
            Deflater deflater = new Deflater();
            deflater.setInput(inputBytes);
            deflater.finish();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Keeps draining into the 8 KB buffer until the deflater reports that all input has
            // been compressed.
            while (!deflater.finished()) {
                int count = deflater.deflate(buffer);
                outStream.write(buffer, 0, count);
            }
            deflater.end();
            // Flag 2 is Base64.NO_WRAP, which leaves no line breaks. URL encoding then escapes
            // '+', '/' and '='.
            result = Base64.encodeToString(outStream.toByteArray(), 2);
            result = URLEncoder.encode(result, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // An encoding failure returns an empty string. buildRtmpKey then logs the key
            // unmasked.
            ex.printStackTrace();
        }
        return result;
    }
}
