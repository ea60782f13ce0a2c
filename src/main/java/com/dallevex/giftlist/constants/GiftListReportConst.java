/*
 * Declares an empty interface with no constants or methods.
 */
package com.dallevex.giftlist.constants;

public interface GiftListReportConst {
}
