package com.dallevex.hybrid.react.controller;

/**
 * A page showing an RN module; ReactViewController keeps one per bridge and module so that
 * HYRNMetric can ask it to report its first contentful paint.
 */
public interface ViewController {

    void reportFCP();
}
