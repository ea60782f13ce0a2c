/*
 * Turns a Request into a StnLogic.Task and hands it to a DecoderMessage dispatcher, which later
 * reports back through onResponse. The call runs once: enqueue stores the callback and either lets
 * the dispatcher process the call directly or dispatches the task. execute wraps enqueue in a
 * latch to block until the reply arrives. The executed and canceled flags are read and written
 * under this object's monitor in enqueue and cancel.
 */
package netcall;

import com.dallevex.hysignal.core.Call;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.packet.PacketInterceptor;
import com.dallevex.mtp.hyns.api.Request;
import com.tencent.mars.stn.StnLogic;

import java.util.concurrent.CountDownLatch;

import eo.NetLogger;

public final class RealCall implements Call {

    public final DecoderMessage dispatcher;
    public final Request request;
    public final StnLogic.Task task;
    public Callback callback;
    public boolean executed;
    public boolean canceled;
    public boolean responded;

    /**
     * Copies the request's routing and tuning settings into the task, so later changes to those
     * settings do not reach a task already built.
     */
    public RealCall(String taskId, Request request, DecoderMessage dispatcher) {
        this.request = request;
        this.task = new StnLogic.Task(request.channel(), request.cmdId(), request.cgi(), request.traceId(), taskId);
        this.task.retryCount = request.retryCount();
        this.task.limitFlow = request.limitFlow();
        this.task.limitFrequency = request.limitFrequency();
        this.task.networkStatusSensitive = request.networkStatusSensitive();
        this.task.encrypt = request.isEncrypt();
        this.task.priority = request.priority();
        this.task.totalTimeout = request.totalTimeout();
        this.task.sendOnly = request.isSendOnly();
        this.task.needStat = request.needStat;
        this.dispatcher = dispatcher;
    }

    public static RealCall create(String taskId, Request request, DecoderMessage dispatcher) {
        return new RealCall(taskId, request, dispatcher);
    }

    @Override
    public void enqueue(com.dallevex.hysignal.core.Callback callback) {
        // Locking keeps the executed check, the routing choice and cancel's flag update from
        // interleaving. A second enqueue or execute throws IllegalStateException.
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;

            this.callback = callback;

            boolean direct = PacketInterceptor.getInstance().shouldIntercept(getModule(),getService());
            // A call canceled before enqueue, or one that PacketInterceptor chooses by module and
            // service, goes to dispatcher.process instead of being dispatched as a network task.
            if(canceled||direct){
                dispatcher.process(this);
            }else {
                dispatcher.dispatch(task, this);
            }

        }
    }

    /**
     * Only the first response reaches the callback; later ones return at once. The flag is checked
     * outside the monitor. The callback is whatever enqueue stored.
     */
    public void onResponse(byte[] response,int error, int errorMessage) {
        if (responded) return;
        responded = true;
        NetLogger.info("RealCall","rsp taskid:%d, cgi:%s, traceId:%s", task.taskID,task.cgi,task.traceId);
        callback.onResponse(response,new NetError(error, errorMessage));
    }

    @Override
    public void cancel() {
        synchronized (this) {
            this.canceled = true;
            // Before enqueue this only marks the call, so enqueue then routes it through process.
            // After enqueue it also asks the dispatcher to cancel the task.
            if(executed) {
                dispatcher.cancelTask(task);
            }
        }
    }

    // cgi has the form "/module/service"
    public final String getService(){
            String cgi = request.cgi;
            if(cgi != null) {
                    String[] cgiStrS = cgi.split("/");
                    // Splitting "/live/start" gives ["", "live", "start"], so service is "start".
                    // Any other part count, as with "start" or "/a/b/c", returns null.
                    if (cgiStrS.length == 3) {
                        return cgiStrS[2];
                    }
            }

        return null;
    }
    public final String getModule(){

        String cgi = request.cgi;
        if(cgi != null) {
            String[] cgiStrS = cgi.split("/");
            if (cgiStrS.length == 3) {
                // The module is the middle part of the same split: "live" for "/live/start".
                return cgiStrS[1];
            }
        }

        return null;
    }

    @Override
    public Response execute() throws Exception {
        // The one-element array lets the anonymous callback hand its result back. The latch makes
        // this thread wait, with no timeout, until onResponse runs, and an interrupt ends the wait
        // with InterruptedException.
        final Response[] response = new Response[1];
        final CountDownLatch latch = new CountDownLatch(1);
        enqueue(new com.dallevex.hysignal.core.Callback() {
            @Override
            public void onResponse(byte[] result, NetError netError) {
                response[0] = new Response(result,netError);
                latch.countDown();
            }
        });
        latch.await();
        return response[0];
    }

    @Override
    public Request request() {
        return request;
    }
}
