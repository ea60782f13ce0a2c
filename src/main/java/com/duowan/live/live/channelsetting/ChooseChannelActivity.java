/*
 * Lets the user pick the channel to go live in, across four pages of one ViewFlipper: main with
 * the history list, own channels, other channels grouped by main channel, and one group's
 * sub-channels. Lists come from ChannelSettingModule, whose current checked channel decides which
 * row shows as selected. Tapping a history, own or sub-channel row makes that row the current
 * channel, stores it through ChannelConfig.setLastChannel and finishes the activity. Tapping a
 * group only opens its sub-channels. Slot methods refresh the lists when module callbacks arrive,
 * and both back paths step from sub-channels to other channels to main before finishing.
 */
package com.duowan.live.live.channelsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralClickEventImp;
import com.duowan.live.common.generallistcenter.GeneralViewModel;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.common.widget.CustomTitleBar;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.one.module.channelSetting.ChannelInfos;
import com.duowan.live.one.module.channelSetting.ChannelSettingCallback;
import com.duowan.live.one.module.channelSetting.ChannelSettingModule;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.user.model.ChannelInfo;
import com.duowan.live.one.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择直播间
 */
@IAActivity(R.layout.activity_choose_channel)
public class ChooseChannelActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = ChooseChannelActivity.class.getSimpleName();

    private ArkView<TextView> mTvHistory;
    private ArkView<TextView> mTvMyChannel;
    private ArkView<TextView> mTvOtherChannel;

    private ArkView<CommonListBlock> mCommonListBlockHistory;
    private ArkView<CommonListBlock> mCommonListBlockMy;
    private ArkView<CommonListBlock> mCommonListBlockOther;
    private ArkView<CommonListBlock> mCommonListBlockOtherSub;

    private ArkView<CustomTitleBar> mCustomTitleBar;

    private ArkView<ViewFlipper> mVfMain;
    /**
     * Child indexes of mVfMain. The show methods switch to them, and both back handlers compare
     * the displayed child against them to pick the previous page.
     */
    public static final int CHILD_MAIN = 0;
    public static final int CHILD_MY = 1;
    public static final int CHILD_OTHER = 2;
    public static final int CHILD_OTHER_CHOOSE = 3;

    private ChannelSettingModule channelSettingModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The module is fetched before initViews because initViews reads every list from it.
        // initViews fills nothing when the module is null.
        channelSettingModule = Helper.getModule(ChannelSettingModule.class);

        initViews();

        setViewActions();

        Report.event("PageView/ChooseLive");
    }

    private void setViewActions() {
        mTvMyChannel.get().setOnClickListener(this);
        mTvOtherChannel.get().setOnClickListener(this);

        // Title-bar back mirrors onBackPressed: the own or other list returns to main, the
        // sub-channel page returns to the other list, and main finishes.
        mCustomTitleBar.get().setCustomTitleBarClickAction(new CustomTitleBar.CustomTitleBarClickActionImp() {
            @Override
            public void onClickBack() {
                super.onClickBack();
                if (mVfMain.get().getDisplayedChild() == CHILD_MY || mVfMain.get().getDisplayedChild() == CHILD_OTHER) {
                    showMainChannel();
                } else if (mVfMain.get().getDisplayedChild() == CHILD_OTHER_CHOOSE) {
                    showOtherChannel();
                } else {
                    finish();
                }
            }

            @Override
            public void onclickRightMenu() {
                super.onclickRightMenu();

                // The right menu acts as create only on the own-channel page. showMainChannel and
                // showOtherChannel hide it, and this check ignores it on other pages.
                if (mVfMain.get().getDisplayedChild() == CHILD_MY) {
                    showCreateChannel();
                }
            }
        });

        mCommonListBlockMy.get().setGeneralClick(new GeneralClickEventImp() {

            @Override
            protected void clickChannelMy(View v, GeneralClickEvent.GeneralData gd) {
                super.clickChannelMy(v, gd);

                ChannelInfo channelInfo = (ChannelInfo) gd.mData;

                // myChannels builds a fresh list holding at most the module's main channel, so a
                // clicked channel that is missing is appended. That way updateItemStatus finds its
                // index and stores it as the module's current checked channel.
                List<ChannelInfo> channels = myChannels();
                if (!channels.contains(channelInfo)) {
                    channels.add(channelInfo);
                }
                updateItemStatus(channels, mCommonListBlockMy.get(), channelInfo, true, 5);
                // The last argument is true here. The history handler instead passes whether the
                // channel's mOwUid equals the current uid, and the sub-channel handler passes
                // false.
                ChannelConfig.setLastChannel(Properties.uid.get(), channelInfo.mSid, channelInfo.mSubSid, channelInfo.mChannelName, true);

                finish();
            }
        });

        mCommonListBlockHistory.get().setGeneralClick(new GeneralClickEventImp() {
            @Override
            protected void clickChannelHistory(View v, GeneralClickEvent.GeneralData gd) {
                super.clickChannelHistory(v, gd);
                ChannelInfo channelInfo = (ChannelInfo) gd.mData;

                // With checkItem true, updateItemStatus records the clicked entry in the module.
                // Type 4 is the view model type this file uses for history, 5 for own channels, 6
                // for channel groups and 7 for sub-channels.
                updateItemStatus(channelSettingModule.getHistoryInfos(), mCommonListBlockHistory.get(), (ChannelInfo) gd.mData, true, 4);
                ChannelConfig.setLastChannel(Properties.uid.get(), channelInfo.mSid, channelInfo.mSubSid, channelInfo.mChannelName, channelInfo.mOwUid == Properties.uid.get());
                finish();

            }
        });

        mCommonListBlockOther.get().setGeneralClick(new GeneralClickEventImp() {

            @Override
            protected void clickChannelOther(View v, GeneralClickEvent.GeneralData gd) {
                super.clickChannelOther(v, gd);
                // Rows of this list carry a whole ChannelInfos group. Tapping one only opens its
                // sub-channels and saves nothing yet.
                ChannelInfos channelInfos = (ChannelInfos) gd.mData;
                if (channelInfos != null)
                    showOtherDetail(channelInfos.subChannelInfos);
            }
        });

        mCommonListBlockOtherSub.get().setGeneralClick(new GeneralClickEventImp() {

            @Override
            protected void clickChannelOtherSub(View v, GeneralClickEvent.GeneralData gd) {
                super.clickChannelOtherSub(v, gd);
                ChannelInfo channelInfo = (ChannelInfo) gd.mData;
                // Sub-channels do not go through updateItemStatus, so the choice is put into the
                // module directly before it is saved.
                channelSettingModule.setCurrentChecked(channelInfo);
                ChannelConfig.setLastChannel(Properties.uid.get(), channelInfo.mSid, channelInfo.mSubSid, channelInfo.mChannelName, false);
                finish();
            }
        });
    }

    private void showOtherDetail(ArrayList<ChannelInfo> channelInfoses) {
        // Returns when the sub-channel page is already showing, so a second tap does not rebuild
        // the list.
        if (mVfMain.get().getDisplayedChild() == CHILD_OTHER_CHOOSE) {
            return;
        }

        mCustomTitleBar.get().setTitle(getString(R.string.channel_live_home));

        updateOthersDetailStatus(channelInfoses);

        mVfMain.get().setDisplayedChild(CHILD_OTHER_CHOOSE);
    }

    private void updateOthersDetailStatus(ArrayList<ChannelInfo> channelInfoses) {

        // A null or empty list is still handed to the block, with status NONE instead of SUCCESS.
        if (channelInfoses == null || channelInfoses.size() == 0) {
            mCommonListBlockOtherSub.get().updateViewAndDatas(new GeneralViewModel(7, channelInfoses), new BaseCallback(BaseCallback.Status.NONE) {
                @Override
                public Status getStatus() {
                    return super.getStatus();
                }

                ;
            });
            return;
        }

        // Flags are reset and re-marked only when the module has a current checked channel, and
        // indexOf relies on ChannelInfo.equals. If that channel belongs to another group, no row
        // is flagged; with no current channel the flags stay as they were.
        if (channelSettingModule != null) {
            ChannelInfo info = channelSettingModule.getmCurrentChecked();
            if (info != null) {

                for (int i = 0; i < channelInfoses.size(); i++) {
                    channelInfoses.get(i).isChecked = false;
                }

                int index = channelInfoses.indexOf(info);
                if (index != -1)
                    channelInfoses.get(index).isChecked = true;
            }
            mCommonListBlockOtherSub.get().updateViewAndDatas(new GeneralViewModel(7, channelInfoses), new BaseCallback(BaseCallback.Status.SUCCESS) {
                                          @Override
                                          public Status getStatus() {
                                              return super.getStatus();
                                          }

                                          ;
                                      }
            );
        }
    }

    private void initViews() {
        if (channelSettingModule != null) {
            List<ChannelInfo> historys = channelSettingModule.getHistoryInfos();
            updateItemStatus(historys, mCommonListBlockHistory.get(), channelSettingModule.getmCurrentChecked(), false, 4);

            List<ChannelInfo> myChannels = myChannels();
            updateItemStatus(myChannels, mCommonListBlockMy.get(), channelSettingModule.getmCurrentChecked(), false, 5);

            List<ChannelInfos> channelInfoses = channelSettingModule.getChannelInfoses();
            // The entry to the other-channel page is hidden when the module holds no channel
            // groups.
            if (channelInfoses.size() == 0) {
                mTvOtherChannel.get().setVisibility(View.GONE);
            }
            updateOthers(channelInfoses);
        }
    }

    /**
     * The module keeps one main channel; the "my" list shows it, or nothing before it exists.
     */
    private List<ChannelInfo> myChannels() {
        List<ChannelInfo> channels = new ArrayList<>();
        if (channelSettingModule.getChannelInfo() != null) {
            channels.add(channelSettingModule.getChannelInfo());
        }
        return channels;
    }

    private void updateOthers(List<ChannelInfos> channelInfoses) {
        // A non-empty list is bound with status SUCCESS; otherwise the block gets a null list with
        // status NONE.
        if (channelInfoses != null && channelInfoses.size() > 0) {
            mCommonListBlockOther.get().updateViewAndDatas(new GeneralViewModel(6, channelInfoses), new BaseCallback(BaseCallback.Status.SUCCESS) {
                                          @Override
                                          public Status getStatus() {
                                              return Status.SUCCESS;
                                          }
                                      }
            );
        } else {
            mCommonListBlockOther.get().updateViewAndDatas(new GeneralViewModel(6, null), new BaseCallback(BaseCallback.Status.NONE) {
                                          @Override
                                          public Status getStatus() {
                                              return Status.NONE;
                                          }
                                      }
            );
        }
    }

    @IASlot(executorID = 1)
    public void onQuerySubChannel(ChannelSettingCallback.QuerySubChannel resp) {
        // The response's fields are not read. The group list is rebuilt from the module's
        // getChannelInfoses.
        updateOthers(channelSettingModule.getChannelInfoses());
    }

    @Override
    public void onClick(View view) {
        // Only the two entry texts register this activity as click listener; any other id falls
        // through with no action.
        switch (view.getId()) {
            case R.id.tv_my_channel:
                showMyChannel();
                Report.event("Click/ChooseLive/MineLive");
                break;
            case R.id.tv_other_channel:
                showOtherChannel();

                Report.event("Click/ChooseLive/OtherLive");
                break;
        }
    }

    private void showMainChannel() {
        mCustomTitleBar.get().setTitle(getString(R.string.channel_choose_title));
        mCustomTitleBar.get().setRightMenuVisible(false);

        // History marks are recomputed against the module's current checked channel each time the
        // main page is shown.
        updateItemStatus(channelSettingModule.getHistoryInfos(), mCommonListBlockHistory.get(), channelSettingModule.getmCurrentChecked(), false, 4);
        mVfMain.get().setDisplayedChild(CHILD_MAIN);
    }

    private void showOtherChannel() {

        mCustomTitleBar.get().setTitle(getString(R.string.channel_other));
        mCustomTitleBar.get().setRightMenuVisible(false);

        mVfMain.get().setDisplayedChild(CHILD_OTHER);

        // Called after switching, so the group rows get their isChecked flags refreshed from the
        // current checked channel.
        updateOtherItemStatus();

    }

    private void showMyChannel() {
        mCustomTitleBar.get().setTitle(getString(R.string.channel_my));
        mCustomTitleBar.get().setRightMenuVisible(true);
        mCustomTitleBar.get().getRightMenu().setText(getString(R.string.channel_create));
        mVfMain.get().setDisplayedChild(CHILD_MY);
        mCommonListBlockMy.get().setEmptyTip(getString(R.string.channel_my_channel_empty_tip));

        // The empty-list button opens the same create dialog as the title-bar right menu. It is
        // set again on every visit to this page.
        mCommonListBlockMy.get().setEmptyAction(new CommonListBlock.EmtpyBtnAction() {
            @Override
            public void onEmptyAction() {
                showCreateChannel();
            }
        });
        updateItemStatus(myChannels(), mCommonListBlockMy.get(), channelSettingModule.getmCurrentChecked(), false, 5);
    }

    private void updateOtherItemStatus() {

        if (channelSettingModule != null) {
            final List<ChannelInfos> channelInfoses = channelSettingModule.getChannelInfoses();
            ChannelInfo info = channelSettingModule.getmCurrentChecked();
            // Groups are matched by number, not by equals: a group is flagged when its channelId
            // equals the current channel's mSid. For example, a current channel with mSid 100
            // marks the group whose channelId is 100 and clears every other group.
            for (ChannelInfos item : channelInfoses) {
                if (info != null && info.mSid == item.channelId) {
                    item.isChecked = true;
                } else {
                    item.isChecked = false;
                }
            }
            // An empty list is bound with status NONE and a non-empty one with SUCCESS; both pass
            // the same list object.
            if (channelInfoses.size() == 0) {
                mCommonListBlockOther.get().updateViewAndDatas(new GeneralViewModel(6, channelInfoses), new BaseCallback(BaseCallback.Status.NONE) {
                                              @Override
                                              public Status getStatus() {
                                                  return super.getStatus();
                                              }

                                              ;
                                          }
                );
            } else {
                mCommonListBlockOther.get().updateViewAndDatas(new GeneralViewModel(6, channelInfoses), new BaseCallback(BaseCallback.Status.SUCCESS) {
                                              @Override
                                              public Status getStatus() {
                                                  return super.getStatus();
                                              }

                                              ;
                                          }
                );
            }
        }
    }

    /**
     * Marks at most one row of infos as checked and redraws the block. With no current channel and
     * checkItem false, every flag is cleared. Otherwise info is found with indexOf and its row is
     * flagged; when checkItem is true, the row is also stored in the module as the current checked
     * channel. The view model is rebound only when the block's item count differs from the list
     * size; otherwise notifyDataSetChange just redraws the flags. Example: rows A, B, C with info
     * B leaves only B checked, and a block already holding three items is only notified.
     */
    private void updateItemStatus(List<ChannelInfo> infos, CommonListBlock commonListBlock, ChannelInfo info, boolean checkItem, int type) {
        if (info == null && !checkItem) {
            for (ChannelInfo item : infos) {
                item.isChecked = false;
            }
            if (commonListBlock.itemCount() != infos.size()) {
                commonListBlock.updateViewAndDatas(new GeneralViewModel(type, infos), new BaseCallback(BaseCallback.Status.SUCCESS) {
                    @Override
                    public Status getStatus() {
                        return super.getStatus();
                    }

                    ;
                });
            }
            commonListBlock.notifyDataSetChange();
        } else {
            // When info is not in infos, index is -1 and currentItem stays null, so the loop below
            // clears every flag.
            int index = infos.indexOf(info);
            ChannelInfo currentItem = null;
            if (index != -1) {
                currentItem = infos.get(index);
                //如果选择了item，则将选择的item值直接传入，做了判断了、
                if (checkItem) {
                    channelSettingModule.setCurrentChecked(currentItem);
                    infos.get(index).isChecked = true;
                } else {
                    infos.get(index).isChecked = true;
                }

            }

            // Clears every row except the matched one, so a flag left from an earlier pick is
            // removed.
            for (ChannelInfo item : infos) {
                if (!item.equals(currentItem)) {
                    item.isChecked = false;
                }
            }
            if (commonListBlock.itemCount() != infos.size()) {
                commonListBlock.updateViewAndDatas(new GeneralViewModel(type, infos), new BaseCallback(BaseCallback.Status.SUCCESS) {
                    @Override
                    public Status getStatus() {
                        return super.getStatus();
                    }

                    ;
                });
            }
            commonListBlock.notifyDataSetChange();
        }

    }

    @IASlot(executorID = 1)
    public void myChannelInfos(ChannelSettingCallback.MyChannels myChannels) {
        // Marks rows in the list carried by the callback, not the one from myChannels(), against
        // the module's current checked channel.
        updateItemStatus(myChannels.getChannelInfos(), mCommonListBlockMy.get(), channelSettingModule.getmCurrentChecked(), false, 5);
    }

    @IASlot(executorID = 1)
    public void queryChannelHistory(ChannelSettingCallback.LiveListChannel rsp) {
        // Same as for own channels: the history list comes from the callback and is marked against
        // the current checked channel.
        updateItemStatus(rsp.getChannelInfos(), mCommonListBlockHistory.get(), channelSettingModule.getmCurrentChecked(), false, 4);
    }

    public void showCreateChannel() {
        int currentItemCount = mCommonListBlockMy.get().itemCount();
        // At most three own channels are allowed. With three or more rows already listed, a toast
        // is shown and no dialog opens; otherwise the current count is passed to the dialog.
        if (currentItemCount >= 3) {
            ToastUtil.showToast("最多只能建3个直播间，贪心会长胖哟~", true);
            return;
        }


        CreateChannelDialogFragment createChannelDialogFragment = CreateChannelDialogFragment.getInstance(getFragmentManager());
        createChannelDialogFragment.show(getFragmentManager(), CreateChannelDialogFragment.TAG, currentItemCount);

        Report.event("Click/MineLive/Create");
    }

    @IASlot(executorID = 1)
    public void onCreateChannel(ChannelSettingCallback.CreateChannel resp) {
        // On success the own list is rebuilt from myChannels(), that is from the module's main
        // channel, not from the response.
        if (resp.mSuccess) {
            ToastUtil.showToast(R.string.channel_create_success, true);
            updateItemStatus(myChannels(), mCommonListBlockMy.get(), channelSettingModule.getmCurrentChecked(), false, 5);
        } else {
            ToastUtil.showToast(R.string.channel_create_fail, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Same page order as the title-bar back action: own or other list goes to main,
        // sub-channels go to the other list, and main finishes.
        if (mVfMain.get().getDisplayedChild() == CHILD_MY || mVfMain.get().getDisplayedChild() == CHILD_OTHER) {
            showMainChannel();
        } else if (mVfMain.get().getDisplayedChild() == CHILD_OTHER_CHOOSE) {
            showOtherChannel();
        } else {
            finish();
        }
    }
}
