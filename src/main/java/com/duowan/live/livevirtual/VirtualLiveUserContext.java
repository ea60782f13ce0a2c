/*
 * Gives static access to the virtual live user id through one pluggable provider. setProvider must
 * be called before lookups can return anything.
 */
package com.duowan.live.livevirtual;

import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;

/**
 * 虚拟直播的UserId信息提供类
 */
public class VirtualLiveUserContext {

    public static VirtualLiveUserContextProvider provider;

    /**
     * 获取虚拟直播的用户Id
     */
    public static UserId getUserId2(){
        // Without a provider this returns null rather than throwing.
        if(provider != null){
            return provider.getUserId();
        }
        return null;
    }

    public static long getUid(){
        UserId userId = getUserId2();
        if(userId != null){
            return userId.lUid;
        }else{
            L.error("VirtualLiveUserContext","UserId is null");
        }
        // Zero means the provider or the user id was missing, after the error above has been
        // logged.
        return 0;
    }

    /**
     * 设置虚拟直播数据提供类
     */
    public static void setProvider(VirtualLiveUserContextProvider provider){
        VirtualLiveUserContext.provider = provider;
    }

    public interface VirtualLiveUserContextProvider{
        UserId getUserId();
    }
}
