/*
 * Empty interface that declares no constants and no methods.
 */
package com.duowan.live.share;

public interface ShareReportConst {
}
