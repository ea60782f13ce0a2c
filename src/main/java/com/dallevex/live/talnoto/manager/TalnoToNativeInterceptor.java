/*
 * Keeps a list of native events, each tied to an event name and an extension uuid with a priority,
 * a callback and an intercept flag. When an operation named eventName begins,
 * commonInterceptOperation either runs onCallback at once or opens the first flag-1 extension and
 * holds the callback. endInterceptOperation later runs or drops that held callback. Every list
 * access holds this instance's lock, the list is re-sorted after each change, and onStop clears
 * it.
 */
package com.dallevex.live.talnoto.manager;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.dallevex.live.talnoto.api.IHYExtNativeInterceptor;
import com.dallevex.live.talnoto.api.INMCallback;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.event.TalnoToEndLiveEvent;
import com.dallevex.live.talnoto.event.TalnoToNativeEvent;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.ServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import util.SafeLists;

@InitServiceType
public class TalnoToNativeInterceptor extends BaseService implements IHYExtNativeInterceptor {

    /**
     * Kept in TalnoToNativeEvent's natural order, and addEvent and onCatchInterceptFlag keep at
     * most one entry per name and uuid pair.
     */
    private final List<TalnoToNativeEvent> events = new ArrayList<>();

    @Override
    public synchronized void addEvent(String uuid, String name, int priority, INMCallback callback) {
        // An existing entry only gets a new priority and callback and keeps its flag, while a new
        // entry starts with flag 0.
        boolean isAdd = true;
        for (TalnoToNativeEvent evt : events) {
            if (TextUtils.equals(evt.getName(), name) && TextUtils.equals(evt.getUuid(), uuid)) {
                evt.setPriority(priority);
                evt.setCallback(callback);
                isAdd = false;
                break;
            }
        }

        if (isAdd) {
            SafeLists.add(events, new TalnoToNativeEvent(uuid, name, priority, callback, 0));
        }

        // Re-sorting is needed because the priority may have changed.
        Collections.sort(events);
    }

    @Override
    public synchronized void commonInterceptOperation(FragmentManager fragmentManager, OnCallback onCallback, String eventName) {
        // If any event with this name is already intercepting, the call does nothing at all, and
        // onCallback is not run either.
        boolean isContinue = true;
        for (TalnoToNativeEvent event : events) {
            if (TextUtils.equals(event.getName(), eventName) && event.isIntercept()) {
                isContinue = false;
            }
        }

        if (isContinue) {
            isContinue = false;
            Iterator<TalnoToNativeEvent> it = SafeLists.iterator(events);
            while (it.hasNext()) {
                TalnoToNativeEvent event = it.next();
                if (TextUtils.equals(event.getName(), eventName)) {
                    // An event whose invoke returns false is removed together with its callback.
                    if (!event.invoke()) {
                        event.removeCallback();
                        it.remove();
                        continue;
                    }

                    // Only the first flag-1 event in sorted order intercepts. If A and B are both
                    // flag 1, A opens its module and holds onCallback, while B is only invoked.
                    if (event.getFlag() == 1 && !isContinue) {
                        isContinue = true;
                        event.setAction(onCallback);
                        // The event's uuid is passed as the module to open.
                        onOpenTalnoTo(event.getUuid(), fragmentManager);
                        event.setTimeOut();
                    }
                }
            }

            // With no interceptor, the operation goes ahead at once.
            if (!isContinue) {
                onCallback.onCallback();
            }
        }

    }

    @Override
    public synchronized void endInterceptOperation(String eventName, String NMExtId, int operate) {
        for (TalnoToNativeEvent event : events) {
            if (TextUtils.equals(eventName, event.getName())
                    && TextUtils.equals(NMExtId, event.getUuid())) {
                if (event.isIntercept()) {
                    event.removeTimeOut();
                    if (operate == 1) {
                        event.doAction();
                    }

                    event.removeAction();
                }
            }
        }
    }

    @Override
    public synchronized void endLiveOperation(String NMExtId, int operate) {
        for (TalnoToNativeEvent event : events) {
            if (TextUtils.equals("event_end_live", event.getName())
                    && TextUtils.equals(NMExtId, event.getUuid())) {
                event.removeTimeOut();
                event.removeAction();
                if (operate == 1) {
                    ArkUtils.send(new TalnoToEndLiveEvent(NMExtId));
                }

                break;
            }
        }
    }

    @Override
    public synchronized void onCatchInterceptFlag(int flag, String eventName, String NMExtId) {

        boolean isFind = false;
        for (TalnoToNativeEvent evt : events) {
            if (TextUtils.equals(eventName, evt.getName()) && TextUtils.equals(NMExtId, evt.getUuid())) {
                evt.setFlag(flag);
                isFind = true;
                break;
            }
        }

        if (!isFind) {
            SafeLists.add(events, new TalnoToNativeEvent(NMExtId, eventName, 0, null, flag));
        }

        Collections.sort(events);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers with the ArkUtils event bus, and onStop unregisters it.
        ArkUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ArkUtils.unregister(this);
        // Clears under the same lock as the other methods, so it cannot overlap an operation in
        // progress.
        synchronized (this) {
            SafeLists.clear(events);
        }
    }

    @Override
    public synchronized void removeEvent(String name, String uuid) {
        // Removes every match, dropping any held action so that an intercepted operation never
        // continues.
        Iterator<TalnoToNativeEvent> it = SafeLists.iterator(events);
        while (it.hasNext()) {
            TalnoToNativeEvent event = it.next();
            if (TextUtils.equals(event.getName(), name) && TextUtils.equals(event.getUuid(), uuid)) {
                if (event.isIntercept()) {
                    event.removeAction();
                }
                event.removeCallback();
                it.remove();
            }
        }

        Collections.sort(events);
    }

    private void onOpenTalnoTo(String moduleUrl, FragmentManager fragmentManager) {
        IReactService service = ServiceManager.getInstance().getService(IReactService.class);
        if (service == null) {
            return;
        }
        service.openTalnoTo(moduleUrl, fragmentManager);
    }
}
