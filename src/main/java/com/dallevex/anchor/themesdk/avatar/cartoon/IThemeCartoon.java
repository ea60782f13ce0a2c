/*
 * One cartoon source. It reports whether it handles a config type, updates for a type with a
 * progress callback, and creates its selectable view, which reports the chosen material back
 * through ICallback.
 */
package com.dallevex.anchor.themesdk.avatar.cartoon;

public interface IThemeCartoon {


    interface IView {
        String getType();

        String getName();

        /**
         * true:素材已下载
         */
        boolean isDownloaded();

        /**
         * 素材是否可用
         */
        boolean isAvailable();

        /**
         * Selects material in the view. ThemeCartoonLayout passes the config extra only when the
         * config type equals this view's type, and passes an empty string otherwise.
         */
        void select(String extra);
    }

    interface ICallback {
        /**
         * 选择漫画素材后的回调
         */
        void onViewAction(IView iView, boolean isDownloaded,
                          String path, Object object, String extra);
    }

    boolean isSupported(String cartoonConfigType);

    /**
     * 返回类型
     */
    String getType();

    boolean update(String type, IUpdateCallback iUpdateCallback);

    BaseCartoonView createView(ICallback iCallback);

}
