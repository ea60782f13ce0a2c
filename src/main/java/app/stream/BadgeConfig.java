/*
 * Holds badge and logging settings as named observable properties, plus a map from uid to vip-bar
 * info with helpers that read a user's level or count from it. Both helpers look the uid up in the
 * map's current value and return 0 when no entry is found. The nested classes carry badge text and
 * image data, and their isInvalid checks decide whether a record has the text it needs.
 */
package app.stream;

import android.text.TextUtils;

import com.duowan.HUYA.CustomBadgeLevelControl;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.LongProperty;
import com.duowan.auk.asignal.MapProperty;
import com.duowan.auk.asignal.Property;

import java.util.HashMap;

import util.SafeMaps;

public class BadgeConfig {
    public static final BooleanProperty dyBadgeEnabled = new BooleanProperty(true, "enableDyBadge");
    /**
     * Its default of -1 differs from the 500 default of the older counterpart below.
     */
    public static final IntegerProperty dyBadgeAnimCount = new IntegerProperty(-1, "dyBadgeAnimCnt");
    public static final IntegerProperty dyBadgeAnimCountOld = new IntegerProperty(500, "dyBadgeAnimCntOld");

    public static final BooleanProperty msgBoardLogEnabled = new BooleanProperty(true, "enableMsgBoardLog");
    public static final BooleanProperty diffResVersionEnabled = new BooleanProperty(true, "enableDiffResVersion");
    public static final LongProperty logMilliTimes = new LongProperty(5000L, "logMilliTimes");
    public static final IntegerProperty logQueueCapacity = new IntegerProperty(20, "logQueueCapacity");

    public static final MapProperty<Long, VipBarInfo> vipBarList = new MapProperty<>("VipBarList");
    /**
     * Unlike vipBarList this is a plain Property holding a HashMap, and it starts as an empty map
     * rather than null.
     */
    public static final Property<HashMap<Long, Boolean>> superFansPermission = new Property<>(new HashMap<Long, Boolean>(), "superFansPermission");

    public static int getVipBarLevel(long uid){
        // The lookup passes null as its fallback and a null result becomes 0, so callers cannot
        // tell an absent user from one at level 0.
        VipBarInfo vipBarInfo = SafeMaps.get(vipBarList.get(), uid, null);
        return vipBarInfo != null ? vipBarInfo.level : 0;
    }

    public static int getVipBarCount(long uid){
        VipBarInfo vipBarInfo = SafeMaps.get(vipBarList.get(), uid, null);
        return vipBarInfo != null ? vipBarInfo.count : 0;
    }

    public static class BadgeBaseInfo {
        public String name;
        public String url;
        public String description;
        /**
         * A record is invalid when name or description is null or empty; url is not checked, so a
         * badge without an image still passes.
         */
        public boolean isInvalid() {
            return TextUtils.isEmpty(name) || TextUtils.isEmpty(description);
        }
    }

    public static class BadgeLevelInfo extends BadgeBaseInfo {
        public String badgeName = "";
        public CustomBadgeLevelControl levelControl = null;
        public CustomBadgeLevelControl backupLevelControl = null;
        public String levelUrl = "";
        public String sfUrl = "";
        public String floorAstrictUrl = "";

        @Override
        public boolean isInvalid() {
            // Adds badgeName to the required fields; because badgeName defaults to "", a level
            // record stays invalid until it is set.
            return super.isInvalid() || TextUtils.isEmpty(badgeName);
        }
    }

    public static class VipBarInfo {
        public int count;
        public int level;
        public int type;
        public long time;

        public VipBarInfo(int count, int level, int type, long time) {
            this.count = count;
            this.level = level;
            this.type = type;
            this.time = time;
        }
    }
}
