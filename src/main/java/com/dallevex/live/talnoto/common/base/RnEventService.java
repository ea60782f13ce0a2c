package com.dallevex.live.talnoto.common.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The live mini-app modules (each adds itself on initialize and leaves on destroy), so native code
 * can send an event to one module of one extension.
 */
public final class RnEventService {

    private static final RnEventService INSTANCE = new RnEventService();

    private final List<BaseMiniAppModule> modules = new ArrayList<>();

    private RnEventService() {
    }

    public static RnEventService getInstance() {
        return INSTANCE;
    }

    public synchronized void addModule(BaseMiniAppModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    public synchronized void removeModule(BaseMiniAppModule module) {
        modules.remove(module);
    }

    /** Dispatches to every module named moduleName that runs in the extension extUuid. */
    public void sendEventToRN(String extUuid, String moduleName, String eventName, Map<String, Object> data) {
        List<BaseMiniAppModule> targets;
        synchronized (this) {
            targets = new ArrayList<>(modules);
        }
        for (BaseMiniAppModule module : targets) {
            if (moduleName != null && moduleName.equals(module.getName()) && extUuid != null
                    && extUuid.equals(module.getUuid())) {
                module.dispatchEvent(eventName, data);
            }
        }
    }
}
