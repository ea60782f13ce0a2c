/*
 * Holds the analytics event keys of a video editing tool as pairs of static strings: a
 * slash-separated path such as sys/pageshow/homepage/videoedit, and a Chinese label of similar
 * shape such as 系统/pv/首页/视频工具 (system/pv/home page/video tool). Paths that start with sys record
 * page shows or system events, and paths that start with usr record user clicks. The labels mirror
 * this with a first segment of 系统 or 用户. The class has no methods, so callers read the fields
 * directly. The fields are static but not final, so a reassignment is seen by every later reader.
 */
package app.tracking2;

public class TrackingPaths {
    //    1.首页-视频工具
    public static String pvHomePage = "sys/pageshow/homepage/videoedit";
    /**
     * A path and its label are linked only by position and by a shared name prefix, not by
     * anything in the code, so changing one string leaves its partner as it was.
     */
    public static String pvHomePageLabel = "系统/pv/首页/视频工具";

    public static String clickOpenDraftHome = "usr/click/opendraft/videoedit-home";
    public static String clickOpenDraftLabel = "用户/点击/打开草稿/视频工具-首页";

    public static String clickDeleteDraftHome = "usr/click/deletdraft/videoedit-home";
    public static String clickDeleteDraftLabel = "用户/点击/删除草稿/视频工具-首页";

    public static String clickHomeReleasedButton = "usr/click/home-releasedbtn/videoedit";
    public static String clickHomeReleasedButtonLabel = "用户/点击/首页已发布按钮/视频工具";

    public static String clickAddVideoHome = "usr/click/addvideo/videoedit-home";
    /**
     * Pairs with clickAddVideoHome although the names differ: the label reads add material on the
     * home page, while the path segment reads addvideo.
     */
    public static String clickAddMaterialHomeLabel = "用户/点击/添加素材/视频工具-首页";

    public static String pvOtherPageMyVideo = "sys/pageshow/otherpage/videoedit-myvideo";
    /**
     * Here the path scope videoedit-myvideo appears as 视频编辑-我的视频 (video edit - my video), while
     * the home-page labels render videoedit as 视频工具 (video tool). Labels therefore cannot be
     * produced from paths by a fixed word mapping.
     */
    public static String pvOtherPageMyVideoLabel = "系统/pv/其他页/视频编辑-我的视频";

    public static String clickOtherPageVideo = "usr/click/otherpage-video/videoedit-myvideo";
    public static String clickOtherPageVideoLabel = "用户/点击/其他页的视频/视频编辑-我的视频";
    public static String pvAuditingPageMyVideo = "sys/pageshow/auditingpage/videoedit-myvideo";
    public static String pvAuditingPageMyVideoLabel = "系统/pv/审核中页/视频编辑-我的视频";
    public static String clickAuditingPageVideo = "usr/click/auditingpage-video/videoedit-myvideo";
    public static String clickAuditingPageVideoLabel = "用户/点击/审核中页的视频/视频编辑-我的视频";
    public static String pvReleasedPageMyVideo = "sys/pageshow/releasedpage/videoedit-myvideo";
    public static String pvReleasedPageMyVideoLabel = "系统/pv/已发布页/视频编辑-我的视频";
    public static String clickReleasedPageVideo = "usr/click/releasedpage-video/videoedit-myvideo";
    public static String clickReleasedPageVideoLabel = "用户/点击/已发布页的视频/视频编辑-我的视频";
    public static String pvDeleteVideoMyVideo = "sys/pageshow/deletevideo/videoedit-myvideo";
    public static String pvDeleteVideoLabel = "系统/pv/删除视频/视频编辑-我的视频";

    public static String pvInitFailed = "sys/pageshow/initfailed/videoedit";
    public static String pvInitFailedLabel = "系统/pv/初始化失败/视频工具";

    public static String pvFinalSucceed = "sys/pageshow/finalsucceed/videoedit";
    /**
     * Partner of pvFinalSucceed. Unlike most labels it has only three segments and no page scope.
     */
    public static String pvReleaseSucceedLabel = "系统/pv/发布成功";

    //  2.主菜单-通用素材库或本地视频
    public static String pvMainMenu = "sys/pageshow/main-menu/videoedit-mainmenu";
    public static String pvMainMenuLabel = "系统/pv/主菜单/视频工具-主界面菜单";
    /**
     * Its scope segment is cutpage rather than a videoedit form, which gives a four-segment path
     * of actor, event, action and page.
     */
    public static String clickConfirmCutPage = "usr/click/confirm/cutpage";
    public static String clickConfirmCutPageLabel = "用户/点击/确认/裁剪页面";

    public static String pvOnlineVideoPool = "sys/pageshow/onlinevideo/videoedit-videopool";
    public static String pvOnlineVideoPoolLabel = "系统/pv/在线素材库/视频工具-素材库";
    public static String clickOnlineVideoTab = "usr/click/onlinevideo-tab/videoedit-videopool";
    public static String clickOnlineVideoTabLabel = "用户/点击/在线素材库-一级tab/视频工具-素材库";
    public static String clickOnlineVideoShowMore = "usr/click/onlinevideo-showmore/videoedit-videopool";
    public static String clickOnlineVideoShowMoreLabel = "用户/点击/在线素材库-展开更多/视频工具-素材库";
    public static String clickOnlineVideoVideo = "usr/click/onlinevideo-video/videoedit-videopool";
    public static String clickOnlineVideoVideoLabel = "用户/点击/在线素材库-视频/视频工具-素材库";
    /**
     * These two hold a single segment rather than a full label, such as the 一级tab (first-level
     * tab) text that also appears inside clickOnlineVideoTabLabel.
     */
    public static String firstLevelTabLabel = "一级tab";
    public static String secondLevelTabLabel = "二级tab";

    public static String pvLocalVideoTab = "sys/pageshow/localvideotab/videoedit";
    public static String pvLocalVideoTabLabel = "系统/pv/本地视频tab/视频工具";
    public static String clickLocalVideoTabVideo = "usr/click/localvideotab-video/videoedit";
    public static String clickLocalVideoTabVideoLabel = "用户/点击/本地视频-视频/视频编辑";

    public static String clickLocalVideoMoreEdit = "usr/click/localvideotab-more/videoedit";
    public static String clickLocalVideoMoreLabel = "用户/点击/本地视频-更多/视频编辑";

    //  3.主界面菜单-剪辑菜单
    public static String clickActivityEdit = "sys/click/activity/videoedit";
    public static String clickMainMenuLabel = "用户/点击/主菜单/视频工具-主界面菜单";
    public static String pvActivityEdit = "sys/pageshow/activity/videoedit";
    /**
     * These two labels have no path constants of their own and use a shorter home/activity-list
     * shape; the second adds a click segment.
     */
    public static String homeActivityListLabel = "首页/活动列表";
    public static String homeActivityListClickLabel = "首页/活动列表/点击";

    public static String clickMosaicFreeScale = "usr/click/mosaic-freescale/videoedit";
    public static String clickMosaicFreeScaleLabel = "用户/点击/马赛克自由缩放/视频工具";

    public static String clickMosaicUniformScale = "usr/click/mosaic-uniformscale/videoedit";
    public static String clickMosaicUniformScaleLabel = "用户/点击/马赛克等比缩放/视频工具";

    /**
     * Edit-menu paths like this one end in the menu name alone, without the videoedit scope that
     * the page-show paths carry.
     */
    public static String clickTransparencyEditMenu = "usr/click/transparency/editmenu";
    public static String clickTransparencyEditMenuLabel = "用户/点击/透明度/剪辑菜单";

    public static String clickCutEditMenu = "usr/click/cut/editmenu";
    public static String clickCutEditMenuLabel = "用户/点击/裁剪/剪辑菜单";

    public static String clickSpeedEditMenu = "usr/click/speed/editmenu";
    public static String clickSpeedCutMenuLabel = "用户/点击/变速/剪辑菜单";

    public static String clickDivideEditMenu = "usr/click/divide/editmenu";
    public static String clickDivideEditMenuLabel = "用户/点击/分割/剪辑菜单";

    public static String clickChangeFaceCuttingMenu = "usr/click/changeface/videoedit-cuttingmenu";
    /**
     * The click path and page-show path for the change-face button come first, and their two
     * labels follow. Pairs here are matched by the ChangeFace prefix rather than by sitting next
     * to each other.
     */
    public static String pvChangeFaceCuttingMenu = "sys/pageshow/changeface/videoedit-cuttingmenu";
    public static String pvChangeFaceButtonLabel = "系统/pv/换脸按钮/视频工具-剪辑菜单";
    public static String clickChangeFaceButtonLabel = "用户/点击/换脸按钮/视频工具-剪辑菜单";

    public static String pvChangeFacePage = "sys/pageshow/changefacepage/videoedit-changeface";
    public static String pvChangeFacePageLabel = "系统/pv/换脸页/视频工具-换脸";
    public static String pvChangeFaceSucceed = "sys/pageshow/changeface-succeed/videoedit-changeface";
    public static String pvChangeFaceSucceedLabel = "系统/pv/换脸成功/视频工具-换脸";

//  4.视频编辑-视频tab
    public static String clickRecordPageVideo = "usr/click/recordpage-video/videoedit";
    public static String clickRecordPageLabel = "用户/点击/录像页-录像/视频编辑";
    public static String pvRecordPageEdit = "sys/pageshow/recordpage/videoedit";
    /**
     * Uses 曝光 (exposure) where most page-show labels use pv, although the path still says
     * pageshow. pvReleaseGoodsSelectedLabel uses the same wording.
     */
    public static String pvRecordPageEditLabel = "系统/曝光/录像页/视频编辑";

    /**
     * Has no label of its own. It differs from clickChangeFaceCuttingMenu only in its final scope
     * segment, mainmenu instead of cuttingmenu.
     */
    public static String clickChangeFaceMainMenu = "usr/click/changeface/videoedit-mainmenu";

//  5.视频编辑-剪辑页面
    public static String clickStickyTab = "usr/click/sticky-tab/videoedit-sticky";
    public static String clickStickyTabLabel = "用户/点击/贴纸-tab/视频编辑-贴纸";

    public static String clickStickyMosaic = "usr/click/sticky-mosaic/videoedit-sticky";
    public static String clickStickyMosaicLabel = "用户/点击/贴纸-马赛克/视频编辑-贴纸";
    public static String pvStickyMosaic = "sys/pageshow/sticky-mosaic/videoedit-sticky";
    public static String pvStickyMosaicLabel = "系统/pv/贴纸-马赛克/视频编辑-贴纸";

    public static String clickSoundTab = "usr/click/sound-tab/videoedit-sound";
    public static String clickSoundTabLabel = "用户/点击/声音-tab/视频编辑-声音tab";

    public static String pvAddVideoToEdit = "sys/pageshow/add-video-to-edit/videoedit";
    public static String pvAddVideoToEditLabel = "系统/pv/添加视频到轨道/视频工具";

//  6.视频编辑-弹层-音频菜单
    public static String clickVoiceAudioMenu = "usr/click/voice/audiomenu";
    public static String clickVoiceAudioMenuLabel = "用户/点击/变声/音频菜单";

    public static String pvAddSoundToEdit = "sys/pageshow/add-sound-to-edit/videoedit";
    public static String pvAddSoundToEditLabel = "系统/pv/添加声音到轨道/视频工具";

    /**
     * The confirm paths invert that order: confirm is the action and the panel, here voice, is the
     * scope. The label calls it 变声面板 (voice-change panel).
     */
    public static String clickConfirmVoice = "usr/click/confirm/voice";
    public static String clickConfirmVoiceLabel = "用户/点击/确认/变声面板";

    public static String clickDubbingAudioMenu = "usr/click/dubbing/audiomenu";
    public static String clickComposeDubbingLabel = "用户/点击/合成配音/音频菜单";

    /**
     * Declared inside the audio-menu block even though the path describes adding a sticker to the
     * track, so it sits apart from the sticker entries above.
     */
    public static String pvAddStickyToEdit = "sys/pageshow/add-sticky-to-edit/videoedit";
    public static String pvAddStickyToEditLabel = "系统/pv/添加贴纸到轨道/视频工具";

    public static String clickConfirmDubbing = "usr/click/confirm/dubbing";
    public static String clickConfirmDubbingLabel = "用户/点击/确认/合成配音面板";

//  7.视频编辑-画中画
    public static String clickPip = "usr/click/pip/editingtool";
    public static String clickPipDrawLabel = "用户/点击/画中画/剪辑工具";

    public static String clickAddPipMenu = "usr/click/addpip/pipmenu";
    public static String clickAddPipMenuLabel = "用户/点击/添加画中画/画中画菜单";

    public static String clickAddMaterialPipMenu = "usr/click/addmaterial/pipmenu";
    public static String clickAddMaterialPipMenuLabel = "用户/点击/添加素材/画中画菜单";

    public static String clickDividePipMenu = "usr/click/divide/pipmenu";
    public static String clickDividePipMenuLabel = "用户/点击/分割/画中画菜单";

    public static String clickSpeedPipMenu = "usr/click/speed/pipmenu";
    public static String clickSpeedPipMenuLabel = "用户/点击/变速/画中画菜单";

    public static String clickTransparencyPipMenu = "usr/click/transparency/pipmenu";
    public static String clickTransparencyPipMenuLabel = "用户/点击/透明度/画中画菜单";

    public static String clickCutPipMenu = "usr/click/cut/pipmenu";
    public static String clickCutPipMenuLabel = "用户/点击/裁剪/画中画菜单";

//  8.发布页
    public static String pvReleaseGoodsSelected = "sys/pageshow/release-goodsselected/videoedit";
    public static String pvReleaseGoodsSelectedLabel = "系统/曝光/发布页-已选择商品/视频工具";

    public static String clickReleaseGoods = "usr/click/release-goods/videoedit";
    public static String clickReleaseGoodsButtonLabel = "用户/点击/发布页-商品发布按钮/视频工具";

    /**
     * The only event type here besides pageshow and click. The path has three segments, actor,
     * event type and scope, with no element segment, and the label keeps the same three-part
     * shape.
     */
    public static String sourcePackageEvent = "sys/sourcepackage/videoedit";
    public static String sourcePackageEventLabel = "系统/来源包/视频工具";

}
