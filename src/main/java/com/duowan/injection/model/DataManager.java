/*
 * Singleton holder of the shared VideoParams, which it gets through its injectable constructor.
 */
package com.duowan.injection.model;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 数据管理
 * 注意关闭此处需要写@Singleton注解,这样所有使用DataManager都是同一个实例对象,引用了VideoParams
 */
@Singleton
public class DataManager {

    public VideoParams videoParams;

    @Inject
    DataManager(VideoParams videoParams) {
        this.videoParams = videoParams;
    }


}
