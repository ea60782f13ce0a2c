/*
 * Empty interface that declares no constants or methods.
 */
package com.duowan.live.share;

public interface Constants {
}
