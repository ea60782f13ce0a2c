/*
 * Process-wide registry that maps an identity string to a BKRenderWrapper so that other classes
 * can find a wrapper by id. The singleton is created when Holder is first loaded, which is the
 * first getInstance call. Wrappers live in a ConcurrentHashMap, so any thread can call these
 * methods. A put replaces any wrapper already stored for the same id.
 */
package app.beauty;

import com.dallevex.torritix.BKRenderWrapper;

import java.util.concurrent.ConcurrentHashMap;

import log.MintLogFacade;

// 管理beautyKit实例（BKRenderWrapper）
public class BKInstanceMgr {
    public static class Holder {
        public static BKInstanceMgr instance = new BKInstanceMgr();
    }

    public static BKInstanceMgr getInstance() {
        return Holder.instance;
    }

    public final ConcurrentHashMap<String, BKRenderWrapper> renderWrappers = new ConcurrentHashMap<>();

    public void addWrapper(String bkIdentify, BKRenderWrapper renderWrapper) {
        MintLogFacade.info("BKInstanceMgr", "add bkIdentity:" + bkIdentify);
        renderWrappers.put(bkIdentify, renderWrapper);
    }

    public BKRenderWrapper getWrapper(String bkIdentify) {
        return renderWrappers.get(bkIdentify);
    }

    public void removeWrapper(BKRenderWrapper removeWrapper) {
        MintLogFacade.info("BKInstanceMgr", "remove bkRenderWrapper:" + removeWrapper);
        // Matches by reference (==) and drops every id that maps to this instance.
        // ConcurrentHashMap's weakly consistent key iterator allows removing entries during the
        // loop.
        for (String bkIdentify : renderWrappers.keySet()) {
            if (renderWrappers.get(bkIdentify) == removeWrapper) {
                renderWrappers.remove(bkIdentify);
            }
        }
    }

    public void removeWrapperByIdentity(String bkIdentify) {
        MintLogFacade.info("BKInstanceMgr", "remove bkIdentity:" + bkIdentify);
        renderWrappers.remove(bkIdentify);
    }
}
