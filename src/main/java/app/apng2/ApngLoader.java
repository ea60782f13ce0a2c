/*
 * Gives callers one shared scheduled executor: getInstance returns the ApngLoader created when
 * InstanceHolder is first initialized, and getExecutor hands out the executor that its constructor
 * built.
 */
package app.apng2;

import com.didiglobal.booster.instrument.ShadowScheduledThreadPoolExecutor;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public class ApngLoader {

    public ScheduledThreadPoolExecutor executor ;

    public ApngLoader () {
        // DiscardPolicy makes the executor drop tasks it rejects, such as those submitted after
        // shutdown, without throwing.
        executor = new ShadowScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardPolicy(),
                "\u200bcom.huya.component.png.view.ApngLoader", true);
    }

    public static class InstanceHolder{

        public static ApngLoader instance = new ApngLoader();

        public static ApngLoader get(){
            return instance;
        }
    }

    public static ApngLoader getInstance (){
        return InstanceHolder.get();
    }

    public ScheduledThreadPoolExecutor getExecutor(){
        return executor;
    }
}
