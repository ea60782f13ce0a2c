/*
 * Groups the payload classes for live component events as nested types of one interface.
 * ComponentUpdateEvent carries no data, and the others keep their constructor arguments in public
 * fields.
 */
package com.duowan.live.live.living.component;

import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;

public interface LiveComponentEvent {
    class ComponentUpdateEvent {

    }

    class ComponentTimeEvent {
        public long timeMillis;
        public int state;

        public ComponentTimeEvent(long time, int state) {
            this.timeMillis = time;
            this.state = state;
        }
    }

    class ComponentInfoEvent {
        public BaseComponentInfo info;
        public String tag;

        public ComponentInfoEvent(BaseComponentInfo info, String tag){
            this.info = info;
            this.tag  = tag;
        }
    }

    /**
     * LotteryEntryView sends this with type LOTTERY when its entrance is clicked.
     */
    final class ComponentTypeEvent {
        public String type;

        public ComponentTypeEvent(String type){
            this.type = type;
        }
    }

    /** A click on a component's entrance in the room, by the component's name. */
    final class ComponentEntranceClick {
        public String name;

        public ComponentEntranceClick(String name) {
            this.name = name;
        }
    }

}
