package com.dallevex.svkit.gl.text;

/**
 * Stand-in for the video-edit engine's caption-text shadow style (SvKit's GL text renderer, no
 * registry serves it): a plain holder that caption paint parameters carry; nothing is drawn on the host.
 */
public class TextShadow {
}
