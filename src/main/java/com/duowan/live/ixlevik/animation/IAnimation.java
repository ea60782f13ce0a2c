/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package com.duowan.live.ixlevik.animation;

public interface IAnimation {
}
