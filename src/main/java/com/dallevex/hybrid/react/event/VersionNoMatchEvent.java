/*
 * Holds a module name and an entry name in public mutable fields, both set by the constructor.
 */
package com.dallevex.hybrid.react.event;

public class VersionNoMatchEvent {

    public String moduleName;

    public String entryName;

    public VersionNoMatchEvent(String moduleName, String entryName) {
        this.moduleName = moduleName;
        this.entryName = entryName;
    }
}
