/*
 * Groups small payload classes as static nested types of one outer class, so each is named as
 * TelbeRaInterface.Name. Every field is public and mutable, and no class does more than store what
 * its constructor or setter receives. Several classes have no fields at all, so their type is
 * their only content. IVirtualEditCallBack receives IdolInfoListResult, SaveResult and
 * UpdateResult from this set.
 */
package com.dallevex.live.virtual3d.telbera.bean;

import com.duowan.HUYA.PelsaRiaInfo;
import com.dallevex.live.virtualbase.util.VirtualNoProguard;

import java.util.ArrayList;

public class TelbeRaInterface implements VirtualNoProguard {
    public static class FlagHolder {
        public boolean enabled;

        public FlagHolder(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class UpdateResult {
        public boolean success;

        public UpdateResult(boolean b) {
            this.success = b;
        }
    }

    public static class NameList {
        public ArrayList<String> names;

        public NameList(ArrayList<String> list) {
            // The list is stored by reference, so later changes the caller makes to it show
            // through names.
            this.names = list;
        }
    }

    public static class NameListWithTitle {
        public String title;
        public ArrayList<String> names;

        public NameListWithTitle(ArrayList<String> list, String title) {
            this.names = list;
            this.title = title;
        }
    }

    public static class IdolInfoEvent {
        public PelsaRiaInfo idolInfo;

        /**
         * Same shape as IdolInfoHolder below; the two differ only by type.
         */
        public IdolInfoEvent(PelsaRiaInfo pelsaRiaInfo) {
            this.idolInfo = pelsaRiaInfo;
        }
    }

    public static class IdolInfoHolder {
        public PelsaRiaInfo idolInfo;

        public IdolInfoHolder(PelsaRiaInfo pelsaRiaInfo) {
            this.idolInfo = pelsaRiaInfo;
        }
    }

    public static class IdolInfoListResult {
        public ArrayList<PelsaRiaInfo> idols;
        public boolean success;

        /**
         * Arguments come as (success, list), the reverse of the field order above.
         */
        public IdolInfoListResult(boolean b, ArrayList<PelsaRiaInfo> list) {
            this.success = b;
            this.idols = list;
        }
    }

    public static class NameHolder {
        public String value;

        /**
         * Leaves value null; the one-argument form sets it.
         */
        public NameHolder() {
        }

        public NameHolder(String str) {
            this.value = str;
        }
    }

    public static class UrlHolder {
        public String url;

        public UrlHolder(String str) {
            this.url = str;
        }
    }

    public static class TitleHolder {
        public String title;

        public TitleHolder(String str) {
            this.title = str;
        }
    }

    /**
     * No fields; the type itself is the whole payload, as with the other empty classes below.
     */
    public static class ReloadResult {
    }

    public static class LoadResult {
    }

    public static class ShowResult {
    }

    public static class DismissResult {
    }

    public static class SaveResult {
        public String message;
        public boolean success;

        /**
         * SuccessMessage below has the same (success, message) shape; only the type tells them
         * apart.
         */
        public SaveResult(boolean b, String str) {
            this.success = b;
            this.message = str;
        }
    }

    public static class RefreshResult {
    }

    public static class CloseResult {
    }

    /**
     * An image other than the user's own is used (none, when sId is empty).
     */
    public static class OtherImageEvent {
        public String sId = "";
    }

    public static class SuccessMessage {
        public String message;
        public boolean success;

        public SuccessMessage(boolean b, String str) {
            this.success = b;
            this.message = str;
        }
    }

    public static class SubtitleBuilder {
        public String subtitle;
        public String title;

        public SubtitleBuilder(String str) {
            this.title = str;
        }

        /**
         * Returns this so the subtitle can be chained onto construction; until then subtitle stays
         * null.
         */
        public SubtitleBuilder setSubtitle(String str) {
            this.subtitle = str;
            return this;
        }
    }

    public static class ItemBuilder {
        public boolean enabled;
        /**
         * index starts at 0 and enabled at false unless the chainable setters below change them.
         */
        public int index = 0;
        public String name;

        public ItemBuilder(String str) {
            this.name = str;
        }

        public ItemBuilder setIndex(int i) {
            this.index = i;
            return this;
        }

        public ItemBuilder setEnabled(boolean z) {
            this.enabled = z;
            return this;
        }
    }

    /**
     * Start of the virtual game failed: the message, the failure index that is reported, and
     * enabled when the failure belongs to a game that is handled elsewhere.
     */
    public static class TelbeRaFailedEvent {
        public String message;
        public int index;
        public boolean enabled;

        /**
         * Sets message only; index and enabled keep 0 and false until assigned directly, since
         * there are no setters for them.
         */
        public TelbeRaFailedEvent(String message) {
            this.message = message;
        }
    }

    /**
     * The image data of the editor engine is ready; the type alone tells receivers.
     */
    public static class TelbeRaDataEvent {
    }
}
