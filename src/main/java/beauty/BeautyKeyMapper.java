/*
 * Converts a registry CameraBeautyKey into the filter's BeautyKey. It uses the father value when
 * that is non-empty and the key's own value otherwise, and always takes the effect path from the
 * key itself; null gives null.
 */
package beauty;

import android.text.TextUtils;

import com.dallevex.gallery.base.bean.CameraBeautyKey;
import com.dallevex.mint.filter.api.beatuty.config.BeautyKey;

public class BeautyKeyMapper {

    public static BeautyKey toBeautyKey(CameraBeautyKey key) {
        if (key == null) {
            return null;
        }
        String str1;
        String str2;
        if (TextUtils.isEmpty(key.getFatherValue())) {
            str1 = key.getValue();
            str2 = key.getEffectPath();
            return new BeautyKey(str1, str2);
        } else {
            str1 = key.getFatherValue();
            str2 = key.getEffectPath();
            return new BeautyKey(str1, str2);
        }

    }
}
