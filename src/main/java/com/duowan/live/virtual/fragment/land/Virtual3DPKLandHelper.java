/*
 * Drives the landscape game panel. initView binds the views, makes the game button open the panel
 * and the back button return to the model list, and fills a two-column grid with the single PK
 * game entry. Tapping the entry logs a click, then runs its checks in order: live started; ready
 * checker and session connected; isReady false; isAvailable false. It shows a toast and stops at
 * the first check that fails. When every check passes it opens the PK panel, stops interaction and
 * posts VirtualDialogEvent(true). The emotion, game and model-list layouts are switched together.
 */
package com.duowan.live.virtual.fragment.land;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.virtual.ui.VirtualLiveConfig;
import app.virtual.ui.VirtualProviders;
import app.report4.ReportUtils2;
import config.ConfigStore;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.virtual.event.ClickVirtualModel;
import com.duowan.live.virtual.event.VirtualDialogEvent;
import com.duowan.live.virtual.util.session.VirtualSessionBusUtils;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaReadyChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Virtual3DPKLandHelper {
    private static final String TAG = "Virtual3DPKLandHelper";
    private LinearLayout mLlVirtualModelLand;
    private ImageView ivSolriDex;
    private LinearLayout emotionRootLayout;
    private RecyclerView rlSolriDexLand;
    private LinearLayout gameRootLayout;
    private ImageView ivBack;
    private SolriDexLandAdapter mAdapter;
    /**
     * Reuses an existing adapter. It reads emotionRootLayout and rlSolriDexLand, so it must run
     * after initView has found them, or it throws NullPointerException.
     */
    private void initEmotionRecycleView() {
        if (mAdapter == null) {
            mAdapter = new SolriDexLandAdapter();
        }
        GridLayoutManager layoutManager = new GridLayoutManager(emotionRootLayout.getContext(), 2);
        mAdapter.setDatas(getDatas());
        rlSolriDexLand.setLayoutManager(layoutManager);
        rlSolriDexLand.setAdapter(mAdapter);
        mAdapter.setListener(new SolriDexLandAdapter.Listener() {
            @Override
            public void onClickEmotion(int position, Virtual3DPKGameModel emotion) {
                // The report comes before the checks, so every tap is reported while live;
                // reportGame itself skips when not live.
                reportGame(true);
                if (!VirtualLiveConfig.getInstance().isLivingSuccess()){
                    ToastHelper.showToastShort("先开播，才能对决哟");
                    return;
                }
                if (TelbeRaReadyChecker.isTelbeRaReady() && VirtualSessionBusUtils.hasConnectVirtualLiving()) {
                    Boolean anchorLink = VirtualLiveConfig.getInstance().isAvailable();
                    Boolean enableIxleVik = VirtualLiveConfig.getInstance().isReady();
                    L.info(TAG, "anchorLink=" + anchorLink + "--enableIxleVik" + enableIxleVik);
                    // isReady is tested before isAvailable, so when both are true only the first
                    // toast shows.
                    if (enableIxleVik) {
                        ToastHelper.showToastShort("处于PK中，不可以对决哟");
                        return;
                    }
                    if (anchorLink) {
                        ToastHelper.showToastShort("处于连麦中，不可以对决哟");
                        return;
                    }
                    // The panel opens first, then interaction stops, then the dialog event is
                    // posted.
                    VirtualProviders.getInteractProvider().openPkPanel();
                    L.info(TAG, "virtual3DPk--TelbeRaModul-- - openPkPanel");
                    VirtualProviders.stopInteract();
                    ArkUtils.send(new VirtualDialogEvent(true));
                } else {
                    // This branch runs when the ready checker or the session check fails, before
                    // either flag is read.
                    ToastHelper.showToastShort("操作失败，请稍后重试");
                }
            }
        });
    }
    /**
     * Builds a fresh list each call, always with exactly one entry.
     */
    private List<Virtual3DPKGameModel> getDatas() {
        Virtual3DPKGameModel pk = new Virtual3DPKGameModel();
        pk.setIconResId(R.drawable.virtual_game_duijue);
        pk.setName("巅峰对决");
        List<Virtual3DPKGameModel> datas = new ArrayList<>();
        datas.add(pk);
        return datas;
    }
    /**
     * The null check allows a call before initView. INVISIBLE keeps the button's space in the
     * layout.
     */
    public void hideBack() {
        if (ivBack == null) {
            return;
        }
        ivBack.setVisibility(View.INVISIBLE);
    }
    /**
     * Has no null checks, so it needs initView to have run.
     */
    public void hideGameLayout() {
        emotionRootLayout.setVisibility(View.GONE);
        gameRootLayout.setVisibility(View.GONE);
        mLlVirtualModelLand.setVisibility(View.VISIBLE);
    }
    /**
     * The views are found before initEmotionRecycleView runs, because that method uses them.
     */
    public void initView(View view) {
        rlSolriDexLand = view.findViewById(R.id.rl_virtual_game_land);
        mLlVirtualModelLand = view.findViewById(R.id.ll_virtual_model_land);
        ivSolriDex = view.findViewById(R.id.iv_virtual_Game);
        ivSolriDex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGameLayout();
                reportGame(false);
            }
        });
        emotionRootLayout = view.findViewById(R.id.ll_virtual_emotion);
        gameRootLayout = view.findViewById(R.id.ll_virtual_game);
        ivBack = view.findViewById(R.id.iv_virtual_game_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGameLayout();
            }
        });
        initEmotionRecycleView();
    }
    /**
     * The button shows only for a non-null event with is3D set. The config flag then overrides it,
     * so is3D true with solriDexEnabled false still ends GONE.
     */
    public void onClickVirtualModel(ClickVirtualModel clickVirtualModel) {
        if (clickVirtualModel!=null&&clickVirtualModel.is3D) {
            ivSolriDex.setVisibility(View.VISIBLE);
        } else {
            ivSolriDex.setVisibility(View.GONE);
        }
        if(!ConfigStore.solriDexEnabled.get()) {
            ivSolriDex.setVisibility(View.GONE);
        }
    }

    public void showGameLayout() {
        emotionRootLayout.setVisibility(View.GONE);
        gameRootLayout.setVisibility(View.VISIBLE);
        mLlVirtualModelLand.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless live. haveGame true sends "pkgame" and false sends "none"; the panel
     * button passes false and the game entry passes true. A JSONException is only printed, and the
     * event is still sent.
     */
    public static void reportGame(boolean haveGame) {
        if (!VirtualLiveConfig.getInstance().isLivingSuccess()) {
            return;
        }
        JSONObject properties = new JSONObject();
        String gameName = "none";
        if (haveGame) {
            gameName = "pkgame";
        }
        try {
            properties.put("gamename", gameName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/click/avatargame/live", " 用户/点击/虚拟互动游戏/直播中", "", properties.toString());
    }
}
