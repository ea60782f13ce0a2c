/*
 * Declares an interface with no members in this package.
 */
package com.duowan.live.live.living.guess;

public interface GuessReportConst {
}
