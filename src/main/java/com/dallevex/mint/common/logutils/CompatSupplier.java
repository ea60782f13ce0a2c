package com.dallevex.mint.common.logutils;

/**
 * A no-argument producer of T, usable as a lambda or method-reference target.
 */
@FunctionalInterface
public interface CompatSupplier<T> {
    /**
     * Gets a T.
     *
     * @return T
     */
    T get();
}
