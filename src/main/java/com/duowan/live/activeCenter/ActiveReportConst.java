/*
 * Empty marker interface that declares no constants or methods at all.
 */
package com.duowan.live.activeCenter;

public interface ActiveReportConst {
}
