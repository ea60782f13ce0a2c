package com.duowan.monitor.core;

/**
 * Marks a monitor part that holds resources until it is stopped.
 */
public interface IReleasable {
}
