package com.duowan.auk.ui;

/**
 * The same toast as {@link com.duowan.auk.ui.widget.ArkToast}, under its older package.
 */
public class ArkToast extends com.duowan.auk.ui.widget.ArkToast {
}
