/*
 * Empty marker event posted to Ark when a non-empty stream name switches the session's upload
 * type.
 */
package com.dallevex.game.virtual.event;

import androidx.annotation.Keep;

import com.duowan.auk.NoProguard;

@Keep
public class SolriDexSwitchToUpLoadEvent implements NoProguard {
}
