/*
 * Empty interface that declares no members.
 */
package com.duowan.live.user;

public interface WebViewReportConst {
}
