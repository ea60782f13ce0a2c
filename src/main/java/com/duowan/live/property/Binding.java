/*
 * Keeps JListAdapter instances in step with ListProperty instances: bind registers a change
 * handler on the property that passes every new list to the adapter's setData, and unbind takes it
 * off again. One shared instance, reached only through the static methods, remembers for each
 * adapter its handler and the property it was bound to, so binding an adapter again first detaches
 * it from its old property.
 */
package com.duowan.live.property;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.view.JListAdapter;

import java.util.HashMap;
import java.util.List;

public class Binding {
    private Binding() {}
    private static class InstanceCls {
        private static Binding instance = new Binding();
    }
    public static Binding getInstance() { return InstanceCls.instance; }

    /**
     * Per adapter, the handler from the last bind and the property it sits on; the two maps gain
     * and lose entries together.
     */
    private HashMap<JListAdapter<?>, IListProperty.IListValueChangeHandler<?>> adapterHandlers = new HashMap<>();
    private HashMap<JListAdapter<?>, ListProperty<?>> adapterProperties = new HashMap<>();
    private <T> void doBind(final ListProperty<T> data, final JListAdapter<T> adapter) {
        if(data == null || adapter == null)
            throw new IllegalArgumentException("data or adapter is null");
        // If the adapter already has a handler, it is removed from the data it was bound to before
        // the new handler is registered.
        IListProperty.IListValueChangeHandler<T> oldHandler = (IListProperty.IListValueChangeHandler<T>)adapterHandlers.get(adapter);
        ListProperty<T> oldData = (ListProperty<T>)adapterProperties.get(adapter);
        if(oldHandler != null)
            oldData.removeHandler(oldHandler);

        IListProperty.IListValueChangeHandler<T> changeHandler = new IListProperty.IListValueChangeHandler<T>() {
            @Override
            public void onChanged(List<T> value) {
                // Runs on whichever thread ListProperty notifies from, and receives the property's
                // own list object.
                adapter.setData(value);
            }
        };
        adapterHandlers.put(adapter, changeHandler);
        adapterProperties.put(adapter, data);
        data.addHandler(changeHandler);
        // Pushes the current list at once, so the adapter does not wait for the next change to
        // show data.
        adapter.setData(data.getValue());
    }
    public static <T> void bind(final ListProperty<T> data, final JListAdapter<T> adapter) {
        getInstance().doBind(data, adapter);
    }

    private <T> void doUnbind(ListProperty<T> data, JListAdapter<T> adapter) {
        if (data == null || adapter == null) {
            throw new IllegalArgumentException("data or adapter is null");
        } else {
            // The handler is looked up by adapter and removed from the data passed in here; when
            // none is recorded only an error is logged, and the map entries are cleared either
            // way.
            IListProperty.IListValueChangeHandler<T> changeHandler = (IListProperty.IListValueChangeHandler<T>) this.adapterHandlers.get(adapter);
            if (changeHandler == null) {
                JLog.error(Developer.Jagle, "no bind before");
            } else {
                data.removeHandler(changeHandler);
            }

            this.adapterHandlers.remove(adapter);
            this.adapterProperties.remove(adapter);
        }
    }
    public static <T> void unbind(ListProperty<T> data, JListAdapter<T> adapter) {
        getInstance().doUnbind(data, adapter);
    }
}
