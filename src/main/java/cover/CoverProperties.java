/*
 * Shared observable properties for cover state: cover info and item lists keyed by a long, the
 * current bitmap, the size string, split width and height, and the RN cover switch with its two
 * URL defaults. splitWidth and splitHeight compute a fallback whenever their own stored value is
 * 0.
 */
package cover;

import android.graphics.Bitmap;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.MapProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;

import java.util.List;

public class CoverProperties {
    public static final MapProperty<Long,CoverInfo> coverInfoProperty = new MapProperty<>("coverInfoProperty");
    public static final MapProperty<Long,List<CoverItem>> multiCoverInfoProperty = new MapProperty<>("MultiCoverInfoProperty");

    public static final Property<Bitmap> coverBitmapProperty = new Property(null, "coverBitmap");
    public static final StringProperty coverSizeProperty = new StringProperty("", "coverSize", true);
    public static StringProperty getCoverSizeProperty() {
        return coverSizeProperty;
    }

    /**
     * Returns the stored width if it is non-zero. Otherwise it returns part 0 of the cover size
     * string when that is 0 or more, and 1280 as a last resort. For example, stored 0 and part 0
     * of 1920 give 1920.
     */
    public static final Property<Integer> splitWidth = new Property(Integer.valueOf(0)){
        @Override
        public synchronized Integer get(){
            if (((Integer) this.mValue).intValue() != 0){
                return (Integer) this.mValue;
            }
            int i = CoverProperties.getCoverSizeProperty().getSplitInt(0).intValue();
            if (i > -1){
                return Integer.valueOf(i);
            }
            return Integer.valueOf(1280);
        }
    };

    /**
     * Same rule as splitWidth, using part 1 with a fallback of 720. A parsed part of 0 is returned
     * as it is, not replaced by 720.
     */
    public static final Property<Integer> splitHeight = new Property(Integer.valueOf(0)){
        @Override
        public synchronized Integer get(){
            if (((Integer) this.mValue).intValue() != 0){
                return (Integer) this.mValue;
            }
            int i = CoverProperties.getCoverSizeProperty().getSplitInt(1).intValue();
            if (i > -1){
                return Integer.valueOf(i);
            }
            return Integer.valueOf(720);
        }
    };

    public static final BooleanProperty useRnCover =new BooleanProperty(false, "useRNCover");
    public static final StringProperty rnCoverUrl=new StringProperty("?hyaction=newrn&rnmodule=live-LiveCover&rnentry=LiveSingleCover&rntitle=LiveCover&hideBar=true&rnbusi=live-BaseSDK","rnCoverUrl");
    public static final StringProperty rnMultiCoverUrl=new StringProperty("?hyaction=newrn&rnmodule=live-LiveCover&rnentry=LiveMultiCover&rntitle=LiveCover&hideBar=true&rnbusi=live-BaseSDK","rnMultiCoverUrl");

}
