/*
 * Defines the props module's signals: each enum constant wraps a SignalReal built from the payload
 * types it declares, or from none, as for ActivePropsReady and End. Listeners attach by object and
 * method name; the Slot is built with this signal's parameter types. Loading the class registers a
 * handler with SS that maps IAEvent_Props annotations to the signal and main-thread flag they
 * carry.
 */
package com.duowan.live.one.module.props;

import android.util.SparseArray;

import com.duowan.auk.event.Signal;
import com.duowan.auk.event.SignalReal;
import com.duowan.auk.event.Slot;
import com.duowan.live.one.framework.SS;
import com.duowan.sdk.yyprotocol.game.GamePacket;

import java.lang.annotation.Annotation;

public enum Event_Props implements Signal
{
    SendGameItemSuccess(GamePacket.SendItemSuccess.class),
    
    SendGameItemFailed(GamePacket.SendItemFailed.class),
    
    SendGameItemConfirm(GamePacket.SendItemFailed.class),
    
    SendGameItemPayWithYBConfirm(GamePacket.SendItemFailed.class),
    
    SendItemServiceBroadcast(GamePacket.SendItemNotify.class),
    
    GetUserCardPackage(SparseArray.class),
    
    ActivePropsReady(),
    ActivePropsFailed(Integer.class),

    End;

    /**
     * Static fields initialise after every constant exists, so the constructor's SS registration
     * runs once, during class initialisation.
     */
    private static ThirdPathAnnotationImpl mThirdPathAnnotationImpl = new ThirdPathAnnotationImpl();
    private SignalReal mSignalReal = null;

    private Event_Props(Class<?>... parameterTypes)
    {
        mSignalReal = new SignalReal(parameterTypes);
    }

    public void connect(Object object, String method)
    {
        connect(object, method, false);
    }

    /**
     * When invokeInMain is true, it is handed to the Slot, which controls the thread the listener
     * runs on.
     */
    public void connect(Object object, String method, boolean invokeInMain)
    {
        connect(new Slot(object, invokeInMain, method, getParameterTypes()));
    }

    /**
     * The lookup Slot is always built with invokeInMain false, whatever flag the listener was
     * connected with.
     */
    public void disconnect(Object object, String method)
    {
        disconnect(new Slot(object, false, method, getParameterTypes()));
    }

    /**
     * Synchronized on the constant itself, so send, connect and disconnect on one signal never
     * overlap, while different signals run independently.
     */
    public synchronized void send(Object... parameters)
    {
        mSignalReal.send(parameters);
    }

    @Override
    public Class<?>[] getParameterTypes()
    {
        return mSignalReal.getParameterTypes();
    }

    @Override
    public synchronized void connect(Slot slot)
    {
            mSignalReal.connect(slot);
    }

    @Override
    public synchronized void disconnect(Slot slot)
    {
            mSignalReal.disconnect(slot);
    }

    private static class ThirdPathAnnotationImpl implements SS.ThirdPathAnnotation
    {

        public ThirdPathAnnotationImpl()
        {
            SS.registerThirdPathAnnotation(this);
        }

        @Override
        public boolean isThirdPathAnnotation(Annotation annotation)
        {
            return annotation instanceof IAEvent_Props;
        }

        @Override
        public Signal getSignal(Annotation annotation)
        {
            IAEvent_Props an = (IAEvent_Props) annotation;
            return an.value();
        }

        @Override
        public boolean invokeInMain(Annotation annotation)
        {
            IAEvent_Props an = (IAEvent_Props) annotation;
            return an.invokeInMain();
        }
    }
}
