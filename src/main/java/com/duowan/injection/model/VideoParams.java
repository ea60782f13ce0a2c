/*
 * Mutable width and height pair; both stay 0 until a caller assigns them.
 */
package com.duowan.injection.model;

import javax.inject.Inject;
import javax.inject.Singleton;

//注意@Singleton注解.即使多次依赖注入本数据实体.也是同一个实例
@Singleton
public class VideoParams {

    public int width;
    public int height;

    @Inject
    VideoParams() {}
}
