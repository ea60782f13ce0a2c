/*
 * Routes clicks and long clicks from views whose tag is a GeneralData to handlers chosen by the
 * data's type. Only DEFAULT has a handler, onDefaultClick, supplied by subclasses; other types,
 * and views with no GeneralData tag, are ignored. Long clicks call no handler but are always
 * reported handled.
 */
package com.duowan.live.common.generallistcenter;

import android.view.View;

import ui.list.ListItem;

/**
 * 处理子view点击事件<br>
 *
 */
public abstract class GeneralClickEvent implements View.OnClickListener, View.OnLongClickListener {

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        if (object != null && object instanceof GeneralData) {
            GeneralData generalData = (GeneralData) object;
            switch (generalData.type) {
                case DEFAULT:
                    onDefaultClick(v, generalData);
                    break;
            }

        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object object = v.getTag();
        if (object != null && object instanceof GeneralData) {
            GeneralData generalData = (GeneralData) object;
            switch (generalData.type) {
                case DEFAULT:
                    break;
            }
        }
        // Returning true marks the long click as consumed, so Android does not also deliver a
        // click for the same press.
        return true;
    }

    public abstract void onDefaultClick(View v, GeneralData data) ;

    public static class GeneralData {
        public enum Type {
            DEFAULT, CHANNEL_TYPE, CHANNEL_MY, CHANNEL_HISTORY, CHANNEL_OTHER, CHANNEL_OTHER_SUB,
            ENCODE_MODE, LIVE_MODE, VIDEO_GAME
        }

        public Type type = Type.DEFAULT;
        public int viewType;
        public Object payload;
        public ListItem viewModel;

        /**
         * Leaves type at DEFAULT and mData null, so a click with this data reaches onDefaultClick.
         */
        public GeneralData(ListItem viewModel, Object payload) {
            this.viewType = 0;
            this.viewModel = viewModel;
            this.payload = payload;
        }

        /** The row data of a list row of the given type; GeneralClickEventImp hands it on by type. */
        public Object mData;

        /**
         * Only type and mData are set; viewModel and payload stay null and viewType stays 0.
         */
        public GeneralData(Type type, AbstractGeneralViewModel model, Object data) {
            this.type = type;
            this.mData = data;
        }
    }

}
