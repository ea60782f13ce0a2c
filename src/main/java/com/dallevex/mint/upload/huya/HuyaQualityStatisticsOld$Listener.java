/*
 * Empty interface with no methods, so implementing it adds no behavior.
 */
package com.dallevex.mint.upload.huya;

public interface HuyaQualityStatisticsOld$Listener {
}
