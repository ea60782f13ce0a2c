/*
 * Callback the interaction panel uses to query and drive its host: it updates the more-panel
 * components, checks enablement, open, showing and vote state, handles state codes, and opens
 * fragments.
 */
package com.dallevex.live.interact;

import androidx.fragment.app.FragmentManager;

import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;

import java.util.ArrayList;
import java.util.Map;

public interface IInteractCallback {
    /**
     * 更新更多入口可展示的组件按钮
     */
    void updateComponents(ArrayList<BaseComponentInfo> componentInfoList);
    /**
     * 根据组件的key获取它是否展示在更多面板中
     */
    boolean isComponentEnabled(String key);
    /**
     * 打开游戏互动更多面板中的Fragment
     */
    void openFragment(FragmentManager fragmentManager, String sTag, boolean bDelayInit, Map<String, Object> map);
    /**
     * 获取互动是否开启
     */
    boolean isInteractOpen();
    /**
     * 获取当前是否处于互动面板
     */
    boolean isShowing();
    /**
     * 处理互动组件状态变化
     */
    void handleStateChange(int code);
    /**
     * 获取当前是否处于投票中
     */
    boolean isVoteStarted();

    /**
     * Receives a JSON string with the FragmentManager and a raw, untyped Map; unlike openFragment,
     * it takes no tag or delay flag.
     */
    void openTalnoTo(String json, FragmentManager fm, Map bundle);

}
