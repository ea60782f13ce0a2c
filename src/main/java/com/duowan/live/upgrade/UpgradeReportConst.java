/*
 * Holder type for upgrade reporting constants; it declares no members.
 */
package com.duowan.live.upgrade;

public interface UpgradeReportConst {
}
