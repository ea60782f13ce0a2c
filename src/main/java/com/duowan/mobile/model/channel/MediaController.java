/*
 * Declares an empty public interface with no methods to implement.
 */
package com.duowan.mobile.model.channel;

public interface MediaController {

}
