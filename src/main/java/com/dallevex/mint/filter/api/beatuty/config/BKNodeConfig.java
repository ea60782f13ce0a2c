/*
 * Describes one render node by a placement flag, an id, an effect path, a start parameter and an
 * optional width and height; nodeId and effectPath are final and cannot change after construction.
 */
package com.dallevex.mint.filter.api.beatuty.config;

import androidx.annotation.IntDef;

public class BKNodeConfig {

    public boolean needOutPushUpdate;

    public int zOrder = 0;


    @IntDef({
            NodeFlg.Layer,
            NodeFlg.Front,
            NodeFlg.Back
    })
    public @interface NodeFlg {
        int Layer = 1;
        /**
         * 前景
         */
        int Front = 2;
        /**
         * 后景
         */
        int Back = 4;
    }

    public int flag;
    public final String nodeId;
    public final String effectPath;
    public String initParam;
    public int width;
    public int height;

    /**
     * Uses ==, so a flag combining bits, such as 2 | 4 = 6, counts as neither pre nor post.
     */
    public boolean isPreLua(){
        return flag == NodeFlg.Front;
    }

    public boolean isPostLua(){
        return flag == NodeFlg.Back;
    }


    /**
     * Width and height stay 0 with this constructor.
     */
    public BKNodeConfig(@NodeFlg int flag, String key,String luaPath,String param){
        this.flag = flag;
        nodeId = key;
        effectPath = luaPath;
        initParam = param;
    }

    public BKNodeConfig(@NodeFlg int flag, String key, String luaPath, int w, int h, String param) {
        this.flag = flag;
        nodeId = key;
        effectPath = luaPath;
        initParam = param;
        width = w;
        height = h;
    }
}
