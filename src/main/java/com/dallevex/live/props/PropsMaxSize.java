/*
 * Declares an empty interface that has no methods or constants.
 */
package com.dallevex.live.props;

public interface PropsMaxSize {
}
