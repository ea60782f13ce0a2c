/*
 * Declares LoginReportConstants, an interface with no constants or methods.
 */
package com.duowan.live.login;

public interface LoginReportConstants {
}
