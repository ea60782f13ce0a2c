/*
 * Resolves a beauty filter key to a local resource path: resolveFilterPath unwraps the key's raw
 * value and mapFilterKey switches on it, returning null for a null key or any unmapped value.
 */
package beauty.filter;

import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

public class FilterKeys {

    /** 滤镜 key 到本地资源的映射表。 */
    public static String mapFilterKey(String key) {
        switch (key) {
            case "filter_none":
                return "filter/" + "yuanhua";
            default:
                return null;
        }
    }

    /** 将滤镜 key 转换为本地资源路径。 */
    public static String resolveFilterPath(LiveBeautyKey filterKey) {
        if (filterKey == null) {
            return null;
        }

        String key = filterKey.getRawValue();
        return mapFilterKey(key);
    }
}
