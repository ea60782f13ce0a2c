/*
 * Holds an observable list and hands the whole current list to every registered handler after each
 * change. Each mutator changes the list under the object's lock, then notifies directly when
 * called on the main looper and otherwise posts the notification with JUI.post. Handlers live in
 * their own list, guarded by a separate lock.
 */
package com.duowan.live.property;

import android.os.Looper;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.utils.JUI;

import java.util.ArrayList;
import java.util.List;

public class ListProperty<T> implements IListProperty<T> {
    protected List<T> value;
    private final ArrayList<IListProperty.IListValueChangeHandler<T>> handlers
            = new ArrayList<IListProperty.IListValueChangeHandler<T>>();
    /**
     * reset installs this very list object, so items added after a reset go into it.
     */
    protected List<T> emptyValue = new ArrayList<T>();

    /**
     * reset dispatches to any subclass override, which runs before the subclass's own fields are
     * assigned.
     */
    public ListProperty(){
        reset();
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public synchronized List<T> getValue(){
        return this.value;
    }

    public synchronized void set(int index, T newValue) {
        if(value == null) {
            JLog.error(Developer.Jagle, "mValue is null");
            return;
        }
        value.set(index, newValue);
        // Off the main looper the notification is posted and reads value only when it runs, so two
        // quick changes may both deliver the latest list.
        if(Looper.getMainLooper() != Looper.myLooper()) {
            JUI.post(new Runnable() {
                @Override
                public void run() {
                    notifyHandlers(value);
                }
            });
        } else {
            notifyHandlers(value);
        }
    }

    public synchronized void setAll(List<T> newValue){
        // List.equals compares elements: setting a new [1, 2] over a stored [1, 2] keeps the old
        // object and notifies nobody, while a null current value is always replaced.
        if(value != null && value.equals(newValue))
            return;
        this.value = newValue;

        if(Looper.getMainLooper() != Looper.myLooper()) {
            JUI.post(new Runnable() {
                @Override
                public void run() {
                    notifyHandlers(value);
                }
            });
        } else {
            notifyHandlers(value);
        }
    }

    public synchronized void add(T item) {
        if(value == null) {
            JLog.error(Developer.Jagle, "mValue is null");
            return;
        }
        value.add(item);
        if(Looper.getMainLooper() != Looper.myLooper()) {
            JUI.post(new Runnable() {
                @Override
                public void run() {
                    notifyHandlers(value);
                }
            });
        } else {
            notifyHandlers(value);
        }
    }

    public synchronized void remove(T item) {
        if(value == null) {
            JLog.error(Developer.Jagle, "mValue is null");
            return;
        }
        // Removes the first equal element; handlers are notified even when nothing matched.
        value.remove(item);
        if(Looper.getMainLooper() != Looper.myLooper()) {
            JUI.post(new Runnable() {
                @Override
                public void run() {
                    notifyHandlers(value);
                }
            });
        } else {
            notifyHandlers(value);
        }
    }

    public synchronized void removeAt(int index) {
        if(value == null) {
            JLog.error(Developer.Jagle, "mValue is null");
            return;
        }
        // An out-of-range index throws before any notification.
        value.remove(index);
        if(Looper.getMainLooper() != Looper.myLooper()) {
            JUI.post(new Runnable() {
                @Override
                public void run() {
                    notifyHandlers(value);
                }
            });
        } else {
            notifyHandlers(value);
        }
    }

    public synchronized void reset(){
        setAll(this.emptyValue);
    }

    /**
     * Duplicates are allowed and each copy is called; removeHandler drops one copy.
     */
    public void addHandler(IListProperty.IListValueChangeHandler<T> handler){
        synchronized (handlers){
            handlers.add(handler);
        }
    }

    public void removeHandler(IListProperty.IListValueChangeHandler<T> handler){
        synchronized (handlers){
            handlers.remove(handler);
        }
    }

    private void notifyHandlers(List<T> lt){
        for(IListProperty.IListValueChangeHandler<T> handler:handlers){
            handler.onChanged(lt);
        }
    }
}
