/*
 * Fills the construction hooks of DefaultVideoConstructionProvider with concrete render wrapper,
 * DalvaNix manager, Lua render, beauty UI and remote invocation objects. The theme manager is not
 * built here but requested from themeProvider on each createThemeTemplateManager call.
 */
package com.dallevex.mint.client.screen;

import app.beauty.BKLuaRenderLite;
import app.beauty.BKRemoteInvocation;
import app.beauty.BKRenderWrapperImpl;
import app.beauty.BeautyUIWrapper;
import app.dalvanix.DalvaNixManager;
import app.upload.factory.DefaultVideoConstructionProvider;

import com.dallevex.mint.client.base.video.theme.IThemeTemplateManager;
import com.dallevex.mint.filter.api.beatuty.IBKLuaRenderLite;
import com.dallevex.mint.filter.api.beatuty.IBKRemoteInvocation;
import com.dallevex.mint.filter.api.beatuty.IBKRenderWrapper;
import com.dallevex.mint.filter.api.beatuty.IBeautyUI;
import com.dallevex.mint.filter.api.beatuty.smartassitant.IDalvaNixMgr;

/**
 * MediaProjectionClient constructs this when its defaultConstruction flag is false.
 */
public class ThemeConstructionProvider extends DefaultVideoConstructionProvider {

    /**
     * May be null; only the constructor sets it here, though the field is public.
     */
    public MediaProjectionClient.ThemeTemplateManagerProvider themeProvider;

    public ThemeConstructionProvider(MediaProjectionClient.ThemeTemplateManagerProvider themeProvider) {
        this.themeProvider = themeProvider;
    }

    /**
     * 业务实现的主题接口，没有时返回null
     */
    @Override
    public IThemeTemplateManager createThemeTemplateManager() {
        return themeProvider != null ? themeProvider.getThemeTemplateManager() : null;
    }

    /**
     * Each create method builds a new object per call, except createBKRemoteInvocation.
     */
    @Override
    public IBKRenderWrapper createBKRenderWrapper() {
        return new BKRenderWrapperImpl();
    }

    @Override
    public IDalvaNixMgr createDalvaNixMgr() {
        return new DalvaNixManager();
    }

    @Override
    public IBKLuaRenderLite createBKLuaRender() {
        return new BKLuaRenderLite();
    }

    @Override
    public IBeautyUI createBeautyUI() {
        return new BeautyUIWrapper();
    }

    @Override
    public IBKRemoteInvocation createBKRemoteInvocation() {
        // Delegates to BKRemoteInvocation.getInstance rather than constructing, so callers get
        // whatever instance that method returns.
        return BKRemoteInvocation.getInstance();
    }
}
