/*
 * Lets a presenter push gift-stream rows to a view and switch its loading and display state.
 */
package com.dallevex.giftlist.giftstream;

import java.util.ArrayList;

public interface IGiftStreamView {

    void updateList(ArrayList<GiftStreamAdapter.GiftStreamItem> data, boolean isReset);

    void refreshContent();

    void setLoading(boolean isLoading);

    /**
     * 设置几种加载状态
     */
    void setViewState(int state);
}
