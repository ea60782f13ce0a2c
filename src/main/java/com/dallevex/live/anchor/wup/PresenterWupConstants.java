/*
 * Declares a constant-holder interface that groups two empty nested interfaces, ServiceName and
 * FuncName.
 */
package com.dallevex.live.anchor.wup;

public interface PresenterWupConstants {

    interface ServiceName{
    }

    interface FuncName{
    }
}
