/*
 * Empty interface that declares no constants or methods of its own.
 */
package com.duowan.liveroom.live.living.report;

public interface ReportConst {
}
