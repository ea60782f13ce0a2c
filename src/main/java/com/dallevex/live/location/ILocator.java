package com.dallevex.live.location;

import android.content.Context;

import com.dallevex.live.listener.ReceiveListener;

/**
 * getLocation returns [longitude, latitude] and should be read only after hasLocation returns
 * true.
 */
public interface ILocator {

    /**
     *  开始定位请求，发起定位
     */
    void startLocation();

    /**
     * 初始化定位服务
     */
    void initLocationService(Context context);

    /**
     * 添加定位监听器
     */
    void addReceiveListener(ReceiveListener listener);

    /**
     * 停止定位
     */
    void stopLocation();

    /**
     * 是否有效的定位数据
     * @return  true：有定位数据；false：无定位数据
     */
    boolean hasLocation();

    /**
     * 获取定位数据
     * @return   经度、纬度 矫正值 具体看CoordinateTransform
     */
    double [] getLocation();

    /**
     * 销毁资源
     */
    void onDestroy();

}
