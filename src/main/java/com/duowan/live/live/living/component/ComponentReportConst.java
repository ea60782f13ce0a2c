/*
 * Declares an interface with no members in this package.
 */
package com.duowan.live.live.living.component;

public interface ComponentReportConst {
}
