/*
 * Declares an empty interface that holds no constants and no methods.
 */
package com.dallevex.live.pridator;

public interface PridaTorReportConst {
}
