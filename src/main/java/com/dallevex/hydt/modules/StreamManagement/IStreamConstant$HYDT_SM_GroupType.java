/*
 * Pairs each broadcast group type with a fixed integer code, 0 to 2, returned by getType.
 */
package com.dallevex.hydt.modules.StreamManagement;

public enum  IStreamConstant$HYDT_SM_GroupType {
    SM_Default_Broadcast(0),
    SM_Common_Broadcast(1),
    SM_SytaTo_Broadcast(2);

    private final int type;
    IStreamConstant$HYDT_SM_GroupType(int type){
        this.type=type;
    }
    public int getType(){
        return type;
    }
}
