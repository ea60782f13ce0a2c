/*
 * Groups small payload types as static nested classes: markers with no data, holders for text,
 * flags, idol info and name lists, and a flag with a message. Each constructor stores its
 * arguments unchanged, with no copying or checks. @Keep is the Android support annotation that
 * marks the outer class to be kept when code is shrunk.
 */
package com.duowan.live.virtualimage;

import android.support.annotation.Keep;

import com.duowan.HUYA.PelsaRiaInfo;

import java.util.ArrayList;

@Keep
public class TelbeRaInterface {

    /**
     * The marker classes here and below carry no fields, so a receiver can tell them apart only by
     * their type.
     */
    public static class PlaceholderMarker {
        public PlaceholderMarker() { }
    }

    public static class IdolListResult {
        public boolean flag;
        /**
         * The caller's list reference is stored, not copied, so later changes to that list show
         * through this result.
         */
        public ArrayList<PelsaRiaInfo> idols;

        public IdolListResult(boolean flag2, ArrayList<PelsaRiaInfo> idols) {
            this.flag = flag2;
            this.idols = idols;
        }
    }

    public static class StringListMessage {
        public String message;
        /**
         * names is package-private, so only code in this package can read it. The constructor
         * takes names first and message second, which is the reverse of the field order.
         */
        ArrayList<String> names;

        public StringListMessage(ArrayList<String> names2, String message2) {
            this.names = names2;
            this.message = message2;
        }
    }

    public static class EmptyMarker {
        public EmptyMarker() { }
    }

    public static class IdolInfoHolder {
        PelsaRiaInfo idolInfo;

        public IdolInfoHolder(PelsaRiaInfo idol) {
            idolInfo = idol;
        }
    }

    public static class EmptySignal {
        public EmptySignal() { }
    }

    public static class StringListHolder {
        ArrayList<String> names;

        public StringListHolder(ArrayList<String> names2) {
            this.names = names2;
        }
    }

    public static class StringHolder {
        public String text;

        /**
         * The no-argument constructor leaves text null.
         */
        public StringHolder() { }

        public StringHolder(String str) { this.text = str; }
    }

    /**
     * TextHolderOne to TextHolderFour have the same shape, and BooleanFlagOne and BooleanFlagTwo
     * below do too. The class is the only thing that tells them apart.
     */
    public static class TextHolderOne {
        public String text;

        public TextHolderOne(String text) {
            this.text = text;
        }
    }

    public static class TextHolderTwo {
        public String text;

        public TextHolderTwo(String text) {
            this.text = text;
        }
    }

    public static class TextHolderThree {
        public String text;

        public TextHolderThree(String text) {
            this.text = text;
        }
    }

    public static class TextHolderFour {
        public String text;

        public TextHolderFour(String text) {
            this.text = text;
        }
    }

    public static class BooleanFlagOne {
        public boolean flag;

        public BooleanFlagOne(boolean flag) {
            this.flag = flag;
        }
    }

    public static class BooleanFlagTwo {
        public boolean flag;

        public BooleanFlagTwo(boolean flag) {
            this.flag = flag;
        }
    }

    public static class EmptyPayload {
        public EmptyPayload() {}
    }

    public static class EmptyNotice {
        public EmptyNotice() { }
    }

    public static class StatusMessage {
        public boolean flag;
        public String message;

        /**
         * The flag comes first and the message second; both are stored as given, even when null.
         */
        public StatusMessage(boolean flag2, String message2) {
            this.flag = flag2;
            this.message = message2;
        }
    }

    public static class IdolInfoWrapper {
        /**
         * This field is package-private, like the one in IdolInfoHolder, so code outside this
         * package cannot read it.
         */
        PelsaRiaInfo idolInfo;

        public IdolInfoWrapper(PelsaRiaInfo idolInfo2) {
            this.idolInfo = idolInfo2;
        }
    }
}
