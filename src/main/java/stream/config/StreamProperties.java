/*
 * Declares dynamic config properties, with defaults, for choosing the stream source. Most are
 * plain typed values. gameSourceMap overrides onConfigGetImpl to parse its raw string into a map
 * from game id to source.
 */
package stream.config;

import android.text.TextUtils;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.util.L;

import java.util.HashMap;
import java.util.Map;

import parse.NumberParser;
import util.SafeArrays;
import util.SafeMaps;

public class StreamProperties {
    public static final IntegerProperty sourceType = new IntegerProperty(11, "sourceType");
    public static final BooleanProperty enableAllSourceType = new BooleanProperty(true, "enableAllSourceType");
    public static final IntegerProperty rtspTransType = new IntegerProperty(0, "rtspTransType");
    // 配置格式: gameId,source|gameId,source|...
    public static final Property<HashMap<Long, Integer>> gameSourceMap = new Property<HashMap<Long, Integer>>(null, "", "gameSourceMap") {
        @Override
        public HashMap<Long, Integer> onConfigGetImpl(Map<String, String> config, long version, boolean force) {
            String configStr = SafeMaps.get(config, mDynamicMark, "");
            // An absent or empty config string gives null rather than an empty map.
            if (TextUtils.isEmpty(configStr)) {
                return null;
            }
            // split takes a regex, so the pipe is escaped. For example, "2,3|5,7" yields "2,3" and
            // "5,7", which become the entries 2→3 and 5→7.
            String[] configArray = configStr.split("\\|");
            HashMap<Long, Integer> gameSourceMap = new HashMap<>();
            for (String item : configArray) {
                // Empty segments, such as one from a doubled pipe, are skipped.
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                String[] items = item.split(",");
                try {
                    // Items with fewer than two comma-separated fields are skipped, and any fields
                    // after the second are ignored.
                    if (items.length >= 2) {
                        // The game id goes through parseInt with 0 as the fallback argument and is
                        // then widened to long.
                        long gameId = NumberParser.parseInt(SafeArrays.getString(items, 0, ""), 0);
                        int source = NumberParser.parseInt(SafeArrays.getString(items, 1, ""), 0);

                        // A zero in either field drops the pair. For example, "0,3" or "4,0" adds
                        // nothing.
                        if (gameId != 0 && source != 0) {
                            SafeMaps.put(gameSourceMap, gameId, source);
                            L.info("game", "add new game %d,%d", gameId, source);
                        }
                    }
                } catch (Exception e) {
                    // An exception skips only the current item, and parsing continues with the
                    // rest.
                    L.error("initGameSourceMap error:" + e);
                    e.fillInStackTrace();
                }
            }
            return gameSourceMap;
        }
    };
}
