/*
 * Bundles a node config, a collection effect and a Lua callback. Every method forwards to the
 * effect alone, for destroy, commands, log callback and event listeners; config and luaCallback
 * are held only as public fields.
 */
package beauty.effect;

import com.dallevex.torritix.HBKCallback1;
import com.dallevex.torritix.HBKCallback2;
import com.dallevex.torritix.HBKCustomCollectionEffect;
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback;
import com.dallevex.mint.filter.api.beatuty.config.BKNodeConfig;

public class BeautyEffectHandle {

    public BKNodeConfig config;
    public HBKCustomCollectionEffect effect;
    public BkLuaCallback luaCallback;

    public BeautyEffectHandle(BKNodeConfig config, HBKCustomCollectionEffect effect, BkLuaCallback luaCallback) {
        this.config = config;
        this.effect = effect;
        this.luaCallback = luaCallback;
    }

    /**
     * Every method dereferences effect, so a null effect throws NullPointerException on any call;
     * after destroy the handle still keeps the effect reference.
     */
    public void destroy(){
        effect.destroy();
    }

    public void pushCommand(String command){
        effect.pushCommand(command);
    }

    public void setEffectLogCallback(HBKCallback1 effectLogCallback) {
        effect.setEffectLogCallback(effectLogCallback);
    }

    public void setEventListener(String eventName, HBKCallback2 hbkCallback2){
        effect.setEventListener(eventName,hbkCallback2);
    }

}
