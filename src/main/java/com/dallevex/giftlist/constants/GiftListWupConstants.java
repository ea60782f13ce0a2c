/*
 * Declares an otherwise empty interface holding two empty nested interfaces.
 */
package com.dallevex.giftlist.constants;

public interface GiftListWupConstants {

    public static interface ServiceName {
    }

    public static interface FuncName {
    }

}
