/*
 * Builds a mint BeautyKey from a LiveBeautyKey, returning null for null input.
 */
package beauty.convert;

import android.text.TextUtils;

import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.mint.filter.api.beatuty.config.BeautyKey;

public class BeautyKeyConverter
{
    /**
     * 转换为美颜模块所需的美颜类型
     *
     * @return 美颜模块中美颜类型
     */
    public static BeautyKey toBeautyKey(LiveBeautyKey liveBeautyKey)
    {
        if (liveBeautyKey == null)
        {
            return null;
        }

        // TextUtils.isEmpty is true for null or "", so father "" with raw "a" gives key "a"; a
        // non-empty father value wins instead. Effect path and type are copied in both cases.
        if (TextUtils.isEmpty(liveBeautyKey.getFatherValue()))
        {
            return new BeautyKey(liveBeautyKey.getRawValue(), liveBeautyKey.getEffectPath(), liveBeautyKey.getType());
        }
        return new BeautyKey(liveBeautyKey.getFatherValue(), liveBeautyKey.getEffectPath(), liveBeautyKey.getType());
    }
}
