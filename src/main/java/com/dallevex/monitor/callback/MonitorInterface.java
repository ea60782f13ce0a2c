/*
 * Declares a nested holder that pairs a mutable integer level with an enabled flag that starts as
 * true.
 */
package com.dallevex.monitor.callback;

public interface MonitorInterface {

    class MonitorState {

        public int level;
        public boolean enabled = true;

        public MonitorState(int level){
            this.level = level;
        }
    }
}
