package com.duowan.networkmars.stand;

import com.duowan.HUYA.GetPresenterFunctionEntryReq;
import com.duowan.HUYA.GetPresenterFunctionEntryRsp;
import com.duowan.HUYA.GetPresenterResourceReq;
import com.duowan.HUYA.GetPresenterResourceRsp;
import com.duowan.HUYA.PresenterFunctionEntry;
import com.duowan.HUYA.PresenterFunctionLabel;
import com.duowan.HUYA.PresenterResourceConf;
import com.duowan.HUYA.ResourceTagInfo;
import com.duowan.live.HUYA.GetPresenterTaskResourceRsp;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceReq;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaActorResourceInfo;
import com.duowan.jce.wup.UniPacket;
import com.duowan.networkmars.wup.WupHelper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The wup stand-in's answers on the virtual avatar's way (part of {@link WupStandIn}, which
 * installs them): the function entries of a panel (wupui.getPresenterFunctionEntry, e.g. the
 * go-live screen's beauty board, whose "virtual image" entry opens the avatar panel), as the
 * server holds them by panel (class flag), less those that the request's section is barred from or
 * that are held for other room templates (the game, camera or voice-chat room);
 * the presenter resources of a source (presenterui.getPresenterResource: model and material
 * packages, e.g. the avatar's gesture and expression detection models): this machine holds none,
 * so the list is empty (the app then goes on without downloading), save the sticker editor's
 * source "2": a text widget and an image sticker, each with its archive, served by the stand-in
 * (its config.json and, for an image, its picture); the task stickers
 * (presenterui.getPresenterTaskResource): none held; the avatars that anchors can
 * go live as (virtualgameui.getPelsaRiaCommResource: the 2D actors the server holds, each with
 * its model archive, served by the stand-in: a model package of the actor's name (its model json
 * naming its moc, texture, physics and idle motion files), whose files hold only their names, since
 * the avatar renderer on this machine is a stand-in that draws nothing).
 */
final class VirtualReplies {

    /** The entries the server holds, by panel (class flag). */
    private final Map<String, List<PresenterFunctionEntry>> mEntries = new ConcurrentHashMap<>();
    /** The label that the entries of a panel are shown under. */
    private final Map<String, PresenterFunctionLabel> mLabels = new ConcurrentHashMap<>();

    /** The presenter resources held, by source id: only the sticker editor's on this machine. */
    private final Map<String, List<PresenterResourceConf>> mResources = new ConcurrentHashMap<>();
    /** The sticker editor's source, and the sticker type (config.json's stickerType) of each sticker held, by id. */
    private static final String STICKERS = "2";
    private final Map<Integer, Integer> mStickerTypes = new ConcurrentHashMap<>();

    /** The avatars (actors) the server holds: id, name, shown name, detail type (1 male, 2 female). */
    private final List<PelsaRiaActorResourceInfo> mActors = new ArrayList<>();

    private VirtualReplies() {
        // the beauty board of the go-live screen and the living room: one entry per beautify action of the app's router
        String board = "beauty_setting_board";
        mLabels.put(board, new PresenterFunctionLabel(1, "美化", 1));
        entry(board, 1, "美颜", "livebeautifybeauty", 60);
        entry(board, 2, "特效", "livebeautifyeffect", 50);
        entry(board, 3, "素材", "livebeautifymaterial", 40);
        entry(board, 4, "虚拟形象", "livebeautifyvirtual", 30);
        entry(board, 5, "手势魔法", "livebeautifygesturemagic", 20);
        // the living room's settings board (its more button): one entry per setting that the board's router module
        // (Sub$$settingboard) hands to the board; ext content {"specialFlag": ...} where the board treats an entry apart
        String more = "more_setting_board";
        mLabels.put(more, new PresenterFunctionLabel(2, "更多", 1));
        setting(more, 11, "标题", "liveedittitle", 90, "");
        setting(more, 12, "清晰度", "livequality", 80, "HYLMoreActionClarity");
        setting(more, 13, "镜像", "livemirror", 70, "HYLMoreActionMirror");
        setting(more, 14, "闪光灯", "livetorch", 60, "HYLMoreActionTorch");
        setting(more, 15, "公屏设置", "livebannersettings", 50, "");
        setting(more, 16, "私信", "liveprivatemessage", 40, "HYLMoreActionPriMessage");
        setting(more, 17, "分享", "liveshare", 30, "");
        setting(more, 18, "反馈", "livefeedback", 20, "");
        // the game board's send-barrage entry (its ShareEvent2 opens the live input): held for the game template (1) only
        setting(more, 19, "发弹幕", "livesendbanner", 10, "");
        templates(more, 1);
        // the living room's music board (its music button): the settings of the music module's router (Sub$$music)
        String music = "music_setting_board";
        mLabels.put(music, new PresenterFunctionLabel(3, "音乐", 1));
        setting(music, 21, "音乐库", "livemusiclibrary", 90, "");
        // the song list only for the rooms whose music manager opens it: camera (2) and voice chat (6), not the game (1)
        templates(music, 2, 6);
        setting(music, 22, "音效", "livemusiceffect", 80, "");
        setting(music, 23, "麦克风音量", "livemicvolume", 70, "");
        setting(music, 24, "变声", "livemusicchange", 60, "");
        setting(music, 25, "降噪", "livenoisereduction", 50, "");
        setting(music, 26, "氛围", "livemusicatmosphere", 40, "");
        // the living room's play center (its interact entrance): the interactive plug-ins that the room's router opens
        String play = "play_center";
        mLabels.put(play, new PresenterFunctionLabel(4, "玩法", 1));
        setting(play, 31, "你画我猜", "livedrawgame", 90, "");
        setting(play, 32, "投票", "livevote", 80, "");
        setting(play, 33, "主播PK", "livepk", 70, "");
        setting(play, 34, "主播连麦", "livelinkmic", 60, "");
        // the anchor centre's function grid: one entry per screen of the app's anchor router module (Anchor$$impl)
        String centre = "personal_center";
        mLabels.put(centre, new PresenterFunctionLabel(5, "功能", 1));
        entry(centre, 41, "主播公告", "liveannouncement", 90);
        entry(centre, 42, "最近直播", "liveadvancenotice", 80);
        entry(centre, 43, "我的房管", "liveauditor", 70);
        entry(centre, 44, "开播画质", "livequalitysettingpage", 60);
        entry(centre, 45, "封面", "livecover", 50);
        entry(centre, 46, "游戏绑定", "bindgamecenter", 40);
        entry(centre, 47, "实名认证", "liveverfied", 30);
        sticker(601, "文字", 1, "文字", "0", 0);
        sticker(602, "爱心", 2, "贴纸", "2", 2);
        actor(101, "xiaomei", "小美", 2);
        actor(102, "xiaoshuai", "小帅", 1);
    }

    /** Adds a 2D actor (space type 2) to what the server holds. */
    private void actor(int id, String name, String shownName, int detailType) {
        PelsaRiaActorResourceInfo actor = new PelsaRiaActorResourceInfo();
        actor.iActorId = id;
        actor.sActorName = name;
        actor.sChineseActorName = shownName;
        actor.sActorType = name;
        actor.sVersion = "1";
        actor.iActorDetailType = detailType;
        actor.iSpaceType = 2;
        mActors.add(actor);
    }

    /** Adds a sticker to the editor's source, under one tab (tag id, name, paster type), with its sticker type. */
    private void sticker(int id, String name, int tagId, String tabName, String pasterType, int stickerType) {
        ResourceTagInfo tag = new ResourceTagInfo();
        tag.iTagId = tagId;
        tag.sTabName = tabName;
        tag.sSecondaryId = pasterType;
        PresenterResourceConf conf = new PresenterResourceConf();
        conf.iId = id;
        conf.sName = name;
        conf.vTagInfo = new ArrayList<>(Collections.singletonList(tag));
        List<PresenterResourceConf> list = mResources.get(STICKERS);
        if (list == null) {
            list = new ArrayList<>();
            mResources.put(STICKERS, list);
        }
        list.add(conf);
        mStickerTypes.put(id, stickerType);
    }

    static void install(WupStandIn standIn) {
        final VirtualReplies replies = new VirtualReplies();
        for (PresenterResourceConf conf : replies.mResources.get(STICKERS)) {
            standIn.serve(stickerPath(conf), stickerArchive(replies.mStickerTypes.get(conf.iId)));
        }
        standIn.reply("presenterui", "getPresenterTaskResource", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                GetPresenterTaskResourceRsp rsp = new GetPresenterTaskResourceRsp();
                rsp.vConf = new ArrayList<>();
                return rsp;
            }
        });
        for (PelsaRiaActorResourceInfo actor : replies.mActors) {
            standIn.serve(archivePath(actor), modelArchive(actor.sActorName));
        }
        standIn.reply("wupui", "getPresenterFunctionEntry", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return replies.functionEntries(request.get("tReq", new GetPresenterFunctionEntryReq()));
            }
        });
        standIn.reply("virtualgameui", "getPelsaRiaCommResource", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return replies.actors(request.get("tReq", new GetPelsaRiaCommResourceReq()));
            }
        });
        standIn.reply("presenterui", "getPresenterResource", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                return replies.resources(request.get("tReq", new GetPresenterResourceReq()));
            }
        });
    }

    private void entry(String classFlag, int id, String title, String action, int weight) {
        PresenterFunctionEntry entry = new PresenterFunctionEntry();
        entry.iId = id;
        entry.sTitle = title;
        entry.sIconUrl = "";
        entry.sActionUrl = "live://action?hyaction=" + action;
        entry.iWeight = weight;
        entry.sClassFlag = classFlag;
        entry.sExtContent = "";
        entry.vLabelId = new ArrayList<>(Collections.singletonList(mLabels.get(classFlag).iLabelId));
        entry.vBlackGid = new ArrayList<>();
        entry.vWhiteGid = new ArrayList<>();
        entry.vTemplateId = new ArrayList<>();
        entry.vIconUrlEx = new ArrayList<>();
        List<PresenterFunctionEntry> list = mEntries.get(classFlag);
        if (list == null) {
            list = new ArrayList<>();
            mEntries.put(classFlag, list);
        }
        list.add(entry);
    }

    /** An entry of a board that shows its icon (a board drops entries with none) and names its special flag. */
    private void setting(String classFlag, int id, String title, String hyAction, int weight, String specialFlag) {
        entry(classFlag, id, title, hyAction, weight);
        List<PresenterFunctionEntry> list = mEntries.get(classFlag);
        PresenterFunctionEntry entry = list.get(list.size() - 1);
        entry.sIconUrl = "/icons/" + hyAction + ".png";
        entry.sExtContent = specialFlag.isEmpty() ? "" : "{\"specialFlag\":\"" + specialFlag + "\"}";
    }

    /** Holds the last entry of a panel for these room templates only (an entry with none is held for every room). */
    private void templates(String classFlag, Integer... templateIds) {
        List<PresenterFunctionEntry> list = mEntries.get(classFlag);
        list.get(list.size() - 1).vTemplateId.addAll(Arrays.asList(templateIds));
    }

    /** The entries of the panel asked for, for a signed-in presenter and the request's room template; none for another panel. */
    private Object functionEntries(GetPresenterFunctionEntryReq req) {
        GetPresenterFunctionEntryRsp rsp = new GetPresenterFunctionEntryRsp();
        rsp.vEntry = new ArrayList<>();
        rsp.vLabel = new ArrayList<>();
        rsp.vClass = new ArrayList<>();
        List<PresenterFunctionEntry> entries = mEntries.get(req.sClassFlag);
        if (entries == null || req.tId == null || req.tId.lUid == 0) {
            return rsp;
        }
        for (PresenterFunctionEntry entry : entries) {
            if (!entry.vBlackGid.contains(req.iGameId) && (entry.vTemplateId.isEmpty() || entry.vTemplateId.contains(req.iTemplateId))) {
                rsp.vEntry.add(entry);
            }
        }
        rsp.vLabel.add(mLabels.get(req.sClassFlag));
        return rsp;
    }

    /**
     * The resources held for the request's source (the same for every presenter: the live code asks
     * through BaseApi.getUserId(), which carries no uid unless the video-edit SDK was started).
     */
    private Object resources(GetPresenterResourceReq req) {
        GetPresenterResourceRsp rsp = new GetPresenterResourceRsp();
        List<PresenterResourceConf> held = mResources.get(req.sSourceId);
        rsp.vConf = new ArrayList<>();
        if (held != null) {
            for (PresenterResourceConf conf : held) {
                PresenterResourceConf copy = (PresenterResourceConf) conf.clone();
                copy.sFileUrl = mStickerTypes.containsKey(conf.iId) ? WupHelper.getWupAddress() + stickerPath(conf).substring(1) : conf.sFileUrl;
                rsp.vConf.add(copy);
            }
        }
        return rsp;
    }

    private static String stickerPath(PresenterResourceConf conf) {
        return "/sticker/sticker_" + conf.iId + ".zip";
    }

    /**
     * A sticker's archive, as the app unpacks it into the sticker's folder: config.json with its
     * type and, for an image sticker (any type but the text ones 0, 1 and 8), the picture it names.
     */
    private static byte[] stickerArchive(int stickerType) {
        boolean image = stickerType != 0 && stickerType != 1 && stickerType != 8;
        String config = "{\"stickerType\":" + stickerType + (image ? ",\"stickerImageName\":\"sticker.png\"" : "") + "}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write(config.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            if (image) {
                BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        picture.setRGB(x, y, 0xFFE0457B);
                    }
                }
                zip.putNextEntry(new ZipEntry("sticker.png"));
                ImageIO.write(picture, "png", zip);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * The actors held, for a signed-in presenter (nothing without one), each with the address of
     * its model archive on this server.
     */
    private Object actors(GetPelsaRiaCommResourceReq req) {
        GetPelsaRiaCommResourceRsp rsp = new GetPelsaRiaCommResourceRsp();
        rsp.vResource = new ArrayList<>();
        rsp.vUnit = new ArrayList<>();
        if (req.tId == null || req.tId.lUid == 0) {
            return rsp;
        }
        for (PelsaRiaActorResourceInfo held : mActors) {
            PelsaRiaActorResourceInfo actor = (PelsaRiaActorResourceInfo) held.clone();
            actor.sModelFile = WupHelper.getWupAddress() + archivePath(actor).substring(1);
            rsp.vResource.add(actor);
        }
        return rsp;
    }

    private static String archivePath(PelsaRiaActorResourceInfo actor) {
        return "/virtual/actor_" + actor.sActorName + "_" + actor.sVersion + ".zip";
    }

    /**
     * The model package of an actor, as the app unpacks it into its model folder NAME: NAME.model3.json
     * and the files that it names.
     */
    private static byte[] modelArchive(String name) {
        String json = "{\"Version\":3,\"FileReferences\":{\"Moc\":\"" + name + ".moc3\","
                + "\"Textures\":[\"" + name + ".2048/texture_00.png\"],\"Physics\":\"" + name + ".physics3.json\","
                + "\"Motions\":{\"Idle\":[{\"File\":\"motions/idle.motion3.json\"}]}}}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            String[][] files = {
                    {name + ".model3.json", json},
                    {name + ".moc3", name},
                    {name + ".2048/texture_00.png", name},
                    {name + ".physics3.json", "{}"},
                    {"motions/idle.motion3.json", "{}"},
            };
            for (String[] file : files) {
                zip.putNextEntry(new ZipEntry(file[0]));
                zip.write(file[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
