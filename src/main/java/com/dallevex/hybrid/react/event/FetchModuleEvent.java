/*
 * Holds a success flag with module and entry names in public fields; toString joins all three as
 * comma-separated key=value pairs, for example success=true,moduleName=m,entryName=e.
 */
package com.dallevex.hybrid.react.event;

public class FetchModuleEvent {

    public boolean success;
    /**
     * module 名称
     */
    public String moduleName;

    /**
     * 业务名称
     */
    public String entryName;

    public FetchModuleEvent(boolean success, String moduleName, String entryName) {
        this.success = success;
        this.moduleName = moduleName;
        this.entryName = entryName;
    }

    @Override
    public String toString() {
        return "success=" + success + ",moduleName=" + moduleName + ",entryName=" + entryName;
    }
}
