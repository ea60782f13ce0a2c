/*
 * Decodes into a fresh PlayBackInfo and stores it in result only at the very end. Each field is
 * read in tag order as optional. A missing tag leaves the fresh object's default in place.
 */
package wn;

import com.dallevex.hydt.modules.StreamManagement.PlayBackInfo;
import com.duowan.taf.jce.JceInputStream;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * The playback details of one line and bitrate of a stream, read from the bytes the native
 * stream manager returns (JCE, the fields of {@link PlayBackInfo} at tags 0 to 14 in their order).
 */
public class PlaybackInfoResponse {
    /**
     * These single-element lists only give the JCE list reads their element type; their contents
     * never reach the result.
     */
    private static final List<String> cache_ipList = Collections.singletonList("");
    private static final List<Integer> cache_bitRateList = Collections.singletonList(0);

    public PlayBackInfo result = new PlayBackInfo();

    public void decode(byte[] data) {
        JceInputStream is = new JceInputStream(data);
        // Each read is given this new object's current field as its default, so an absent tag
        // keeps the value set by the PlayBackInfo constructor.
        PlayBackInfo info = new PlayBackInfo();
        info.streamName = is.read(info.streamName, 0, false);
        info.lineId = is.read(info.lineId, 1, false);
        info.bitrate = is.read(info.bitrate, 2, false);
        info.width = is.read(info.width, 3, false);
        info.height = is.read(info.height, 4, false);
        info.url = is.read(info.url, 5, false);
        info.reUrl = is.read(info.reUrl, 6, false);
        List<String> ips = is.read(cache_ipList, 7, false);
        // If tag 7 is absent, ipList stays as the constructor left it; otherwise the list that was
        // read is copied into a Vector.
        if (ips != null) {
            info.ipList = new Vector<>(ips);
        }
        List<Integer> bitRates = is.read(cache_bitRateList, 8, false);
        if (bitRates != null) {
            info.bitRateList = new Vector<>(bitRates);
        }
        info.lineStreamType = is.read(info.lineStreamType, 9, false);
        info.disPlayName = is.read(info.disPlayName, 10, false);
        info.busiGearIndex = is.read(info.busiGearIndex, 11, false);
        info.isHlsAbr = is.read(info.isHlsAbr, 12, false);
        info.isLowLatency = is.read(info.isLowLatency, 13, false);
        info.isP2pSupport = is.read(info.isP2pSupport, 14, false);
        // If any read throws before this line, result still holds the previous object.
        result = info;
    }
}
