package com.hy.component.im.wup;

/**
 * The IM wup calls' constants, as a type their functions share (IMFunction).
 */
public interface IMWupConstants {
}
