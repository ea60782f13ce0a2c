/*
 * Package-private enum tying each interactive SDK option to an int code, held in value.
 */
package com.dallevex.hydt.modules.StreamManagement;

enum StreamController$INTERACTIVE_SDK_TYPE {

    SDK_HY(0),
    SDK_SW(1),
    SDK_UNDEFINE(2);

    int value;

    StreamController$INTERACTIVE_SDK_TYPE(int e) {
        this.value = e;
    }

}
