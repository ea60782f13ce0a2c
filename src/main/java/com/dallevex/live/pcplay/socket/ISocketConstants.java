/*
 * Namespace interface whose ServiceName and FuncName groups declare no constants.
 */
package com.dallevex.live.pcplay.socket;

public interface ISocketConstants {

    interface ServiceName {

    }

    interface FuncName {

    }
}
