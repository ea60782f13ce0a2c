/*
 * Copies a live beauty filter config into the mint filter bean, carrying over only the id and the
 * file path. A null argument throws NullPointerException.
 */
package beauty.convert;

import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.mint.filter.api.beatuty.bean.BeautyFilterConfigBean;

/**
 * 美颜配置信息转换工具类
 */
public class BeautyConfigConverter
{
    /**
     * 转换为mint所需的滤镜数据类
     * @return mint中滤镜数据类
     */
    public static BeautyFilterConfigBean toBeautyFilterConfig(LiveBeautyFilterConfigBean liveBeautyFilterConfigBean)
    {
        BeautyFilterConfigBean beautyFilterConfigBean = new BeautyFilterConfigBean();
        beautyFilterConfigBean.setId(liveBeautyFilterConfigBean.getId());
        beautyFilterConfigBean.setFilePath(liveBeautyFilterConfigBean.getFilePath());
        return beautyFilterConfigBean;
    }
}
