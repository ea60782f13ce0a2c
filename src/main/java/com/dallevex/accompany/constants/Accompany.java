/*
 * Empty namespace interface whose nested FuncName interface declares no members.
 */
package com.dallevex.accompany.constants;

public interface Accompany {

    interface FuncName {
    }

}
