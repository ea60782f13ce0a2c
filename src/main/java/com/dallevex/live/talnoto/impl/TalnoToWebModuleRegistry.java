/*
 * Builds the JS module list for an extension's web page. Twelve modules are always constructed
 * directly, then modules from four optional services found through ServiceManager are appended in
 * a fixed order: link, PK, new PK, then game. Any service that is not registered is skipped, as is
 * any null module or module list it returns. The list therefore always starts with the fixed
 * twelve and grows only by what the services supply.
 */
package com.dallevex.live.talnoto.impl;

import com.dallevex.live.talnoto.module.TalnoToStream;
import com.dallevex.giftlist.extModule.NMExtAudienceModule;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.live.api.INewPkService;
import com.dallevex.live.link.api.ILinkRnService;
import com.dallevex.live.rn.modules.TalnoToFeedback;
import com.dallevex.live.rn.modules.api.IPKRnService;
import com.dallevex.live.rnai.module.TalnoToReg;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.sollavo.module.TalnoToInteractModule;
import com.dallevex.live.sollavo.module.TalnoToLeafModule;
import com.dallevex.live.sollavo.module.TalnoToMiniGame;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.module.TalnoToDc;
import com.dallevex.live.talnoto.nmmodule.NMExtFsModule;
import com.dallevex.live.talnoto.nmmodule.NMExtLiveAudio;
import com.dallevex.live.talnoto.nmmodule.NMExtLiveBeauty;
import com.dallevex.live.talnoto.nmmodule.NMExtLiveMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The JS modules of an extension's web page: the host's own mini-app modules and the ones that the
 * link, PK and game services hand out. Each call makes new instances, as each web view needs its own.
 */
public class TalnoToWebModuleRegistry implements IWebModuleRegistry {

    @Override
    public List<BaseJsModule> getModules() {
        // A fresh list on each call, so callers may keep or change it without touching another web
        // view's modules.
        List<BaseJsModule> modules = new ArrayList<>();
        modules.add(new NMExtLiveMode());
        modules.add(new NMExtFsModule());
        modules.add(new NMExtLiveBeauty());
        modules.add(new NMExtLiveAudio());
        modules.add(new TalnoToStream());
        modules.add(new TalnoToDc());
        modules.add(new TalnoToMiniGame());
        modules.add(new TalnoToLeafModule());
        modules.add(new TalnoToInteractModule());
        modules.add(new TalnoToFeedback());
        modules.add(new NMExtAudienceModule());
        modules.add(new TalnoToReg());
        // When no link service is registered, the page simply gets no link modules and the other
        // services are still consulted.
        ILinkRnService link = ServiceManager.getInstance().getService(ILinkRnService.class);
        if (link != null) {
            addAll(modules, link.createTalnoToLink());
        }
        IPKRnService pk = ServiceManager.getInstance().getService(IPKRnService.class);
        // The PK service hands out a single module rather than a list, so both a missing service
        // and a null module fall through to the same skip below.
        BaseMiniAppModule pkModule = pk != null ? pk.createTalnoToPk() : null;
        if (pkModule != null) {
            modules.add(pkModule);
        }
        INewPkService newPk = ServiceManager.getInstance().getService(INewPkService.class);
        if (newPk != null) {
            addAll(modules, newPk.getTalnoToModule());
        }
        IRenbeRiaService game = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (game != null) {
            addAll(modules, game.getTalnoToGameModule());
        }
        return modules;
    }

    /**
     * Treats a null list from a service as empty, so one service with nothing to offer does not
     * stop the rest from being added.
     */
    private static void addAll(List<BaseJsModule> modules, List<BaseMiniAppModule> more) {
        if (more != null) {
            modules.addAll(more);
        }
    }
}
