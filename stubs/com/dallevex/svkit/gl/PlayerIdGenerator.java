package com.dallevex.svkit.gl;

import com.dallevex.svkit.edit.SvAudioPlayer;

/**
 * Stand-in for the video-edit engine's per-player id source (SvKit, no registry serves it).
 */
public class PlayerIdGenerator extends IdGenerator {
    public final SvAudioPlayer player;

    public PlayerIdGenerator(SvAudioPlayer player) {
        this.player = player;
    }
}
