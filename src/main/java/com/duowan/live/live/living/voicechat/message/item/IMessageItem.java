/*
 * Contract for a message list row: its layout, its view type, holder creation and binding.
 */
package com.duowan.live.live.living.voicechat.message.item;

import android.view.View;

public interface IMessageItem {
    int getLayoutId();
    int getViewType();
    ViewHolder createViewHolder(View root);
    void bindView(ViewHolder holder);
}
