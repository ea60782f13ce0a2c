/*
 * Decodes two little-endian binary layouts: a mosaic layout of a view count, a base size and
 * 10-byte view records rescaled to a target frame size, and an SEI bundle of a count followed by
 * type-length-payload entries. Both parsers read their fields through readUnsignedShort or
 * readInt32LE and stop at the first truncated record.
 */
package render.mosaic;

import java.util.ArrayList;
import java.util.Arrays;

import app.render7.Logger;
import app.render7.MultiViewConfig;
import app.render7.SeiData;
import app.render7.ViewInfo;

public class MosaicParser {

    public static MultiViewConfig parseMosaic(byte[]bytes,int width, int height ){
        MultiViewConfig mosaicInfo = null;
        // The six header bytes hold the view count, base width and base height, two bytes each.
        if(bytes == null || bytes.length < 6|| width <= 0 || height <= 0 ){
            return null;
        }
        int viewNum =readUnsignedShort(bytes[0], bytes[1]);
        int baseWidth= readUnsignedShort(bytes[2],bytes[3]);
        int baseHeight= readUnsignedShort(bytes[4],bytes[5]);
        int index = 6;
        // A zero base size is rejected here because scaleCoord divides by it.
        if(baseWidth <= 0 || baseHeight <= 0){
            return null;
        }
        mosaicInfo = new MultiViewConfig();
        mosaicInfo.viewCount = Math.max(viewNum, 0);
        mosaicInfo.width = width;
        mosaicInfo.height = height;
        mosaicInfo.views = new ViewInfo[mosaicInfo.viewCount];
        int viewIndex = 0;
        // Each record is 10 bytes (type, x, y, width, height); a trailing record shorter than that
        // is ignored, and records may outnumber viewCount.
        while( index + 10 <= bytes.length) {
            ViewInfo view = new ViewInfo();
            int viewType = readUnsignedShort(bytes[index],bytes[index+1]);
            view.type = viewType;
            view.x = scaleCoord(bytes[index + 2], bytes[index + 3], width, baseWidth);
            view.y = scaleCoord(bytes[index + 4], bytes[index + 5], height, baseHeight);
            view.width = scaleCoord(bytes[index + 6], bytes[index + 7], width, baseWidth);
            view.height = scaleCoord(bytes[index + 8], bytes[index + 9], height, baseHeight);
            index+=10;
            // Types below 1000 are ordinary views, 1000 only sets the mode, and 1001 and 1002 set
            // the mode and the special view; any other type is dropped.
            if(viewType < 1000){
                //按顺序放入views，超出数量的忽略
                if(viewIndex < mosaicInfo.viewCount) {
                    mosaicInfo.views[viewIndex] = view;
                    viewIndex++;
                }
            }else if(viewType == 1000){
                //只记录模式
                mosaicInfo.mode = viewType;
            }else if(viewType == 1001 ||viewType == 1002 ){
                //记录模式和特殊视图
                mosaicInfo.mode = viewType;
                mosaicInfo.specialView = view;
            }
        }
        return mosaicInfo;
    }
    /**
     * Low byte first: bytes 0x34 then 0x12 give 0x1234, which is 4660; masking with 0xFF stops
     * sign extension, so the result is 0 to 65535.
     */
    public static int readUnsignedShort(byte low, byte high) {
        return (low & 0xFF) | ((high & 0xFF) << 8);
    }
    public static int  scaleCoord(byte low, byte high, int newSize, int oldSize) {
        int oldValue = readUnsignedShort(low, high);
        // Multiplying before dividing keeps precision, and integer division truncates: x 100 on a
        // 1920 base scaled to width 960 gives 100 * 960 / 1920 = 50.
        return oldValue * newSize / oldSize;
    }

    public static ArrayList<SeiData> splitSei(byte[] sei) {
        ArrayList<SeiData> dataList = new ArrayList<>();
        if (sei == null) {
            return dataList;
        }
        try {
            // A buffer of four bytes or fewer holds no entries and yields an empty list.
            if (sei.length > 4) {
                int index = 0;
                // index += 4 inside the call passes the old index as the start and the advanced
                // one as the end, so each read consumes its four bytes. A count whose top bit is
                // set reads as negative, and the loop is then skipped.
                int seiNum = readInt32LE(Arrays.copyOfRange(sei, index, index += 4));
                while (seiNum > 0) {
                    if (sei.length < index + 8) {
                        Logger.e("HYCSEIParser", "HYCSEIParser splitSEI seiData header error, sei:" + Arrays.toString(sei));
                        return dataList;
                    }
                    int seiType = readInt32LE(Arrays.copyOfRange(sei, index, index += 4));
                    int seiLen = readInt32LE(Arrays.copyOfRange(sei, index, index += 4));
                    // A negative length passes this check but then makes copyOfRange throw, which
                    // the catch below turns into returning the entries parsed so far.
                    if (sei.length < seiLen + index) {
                        Logger.e("HYCSEIParser", "HYCSEIParser splitSEI seiData body error, index:" + index + ", seiLen:" + seiLen + ", total:" + sei.length + ", sei:" + Arrays.toString(sei));
                        return dataList;
                    }
                    byte[] seiPayload = Arrays.copyOfRange(sei, index, index + seiLen);
                    SeiData seiData = new SeiData();
                    seiData.type = seiType;
                    seiData.payload = seiPayload;
                    dataList.add(seiData);
                    //update index
                    index += seiLen;
                    seiNum--;
                }
            }
        } catch (Throwable e) {
            Logger.e("HYCSEIParser", "HYCSEIParser splitSEI fail:" + e);
        }
        return dataList;
    }

    //读取4字节 int，小端模式
    public static int readInt32LE(byte[] src) {
        if (src == null || src.length < 4) {
            return 0;
        }
        return  src[0] & 0xFF |
                (src[1] & 0xFF) << 8 |
                (src[2] & 0xFF) << 16 |
                (src[3] & 0xFF) << 24;
    }
}
