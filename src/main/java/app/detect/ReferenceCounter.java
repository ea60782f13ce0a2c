package app.detect;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @className: ReferenceCounter
 */
public class ReferenceCounter extends MutableLiveData<Integer> {

    public final AtomicInteger lock = new AtomicInteger(0);

    public int count = 0;

    public void decrement(){
        // The change and the postValue call share the lock, so values are passed in order. The count has
        // no lower bound.
        synchronized (lock) {
            count--;
            postValue(count);
        }
    }
    public void increment(){
        synchronized (lock) {
            count++;
            postValue(count);
        }
    }
}
