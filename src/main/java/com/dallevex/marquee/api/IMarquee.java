package com.dallevex.marquee.api;

/**
 * The marquee (scrolling notices) of a live room.
 */
public interface IMarquee {
}
