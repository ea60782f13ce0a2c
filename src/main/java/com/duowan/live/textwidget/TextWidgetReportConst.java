/*
 * Empty marker interface; it declares no constants or methods at all.
 */
package com.duowan.live.textwidget;

public interface TextWidgetReportConst {
}
