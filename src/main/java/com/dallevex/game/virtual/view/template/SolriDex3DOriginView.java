/*
 * Origin-mode variant of the three-category 3D template panel. Because isOriginMode returns true,
 * the base constructor builds every adapter in origin mode, and onLayoutReady darkens the category
 * titles. On each attach it installs an adapter listener that marks the tapped item selected
 * across all lists. It then forwards the click to the listener given through setBusListener.
 */
package com.dallevex.game.virtual.view.template;

import android.content.Context;
import android.graphics.Color;

import com.duowan.auk.util.L;
import com.dallevex.anchor.themesdk.avatar.cartoon.IThemeCartoon;
import com.dallevex.game.virtual.view.viewmodel.ViewModel3DBean;

public class SolriDex3DOriginView extends SolriDexBaseDataView {

    /**
     * May be null; clicks are forwarded only after setBusListener has supplied one.
     */
    public VirtualTemplateAdapter.Listener listener;

    public SolriDex3DOriginView(Context context, IThemeCartoon.ICallback callback) {
        super(context, callback);
    }


    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // Runs from the base onAttachedToWindow after initData, so the title views already exist.
        this.setTxtCateTitleColor(Color.parseColor("#222222"));
    }

    @Override
    public boolean isOriginMode() {
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set after super.onAttachedToWindow, so it replaces the listener on all three adapters on
        // every attach.
        setListener(new VirtualTemplateAdapter.Listener() {
            @Override
            public void onItemClick(ViewModel3DBean item, int position) {
                if (item != null && item.getBean() != null) {
                    L.info("VirtualGame3DOriginView", "onClick name =" + item.getBean().getName());
                }
                setSelectItem(item);
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    public void setBusListener(VirtualTemplateAdapter.Listener listener) {
        this.listener = listener;
    }
}
