/*
 * Empty interface that declares no report constants.
 */
package com.duowan.live.music;

public interface SubMusicReportConst {

}
