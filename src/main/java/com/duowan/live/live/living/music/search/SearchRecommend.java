/*
 * Holds one search entry, a singer name with an optional song title, and derives a display string
 * and a search key from it. Equality and hashing use content() alone, so two entries with the same
 * name, title and accompaniment flag are equal whatever their weight.
 */
package com.duowan.live.live.living.music.search;

import android.text.TextUtils;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;

import java.util.Locale;

public class SearchRecommend {

    String name;

    String title;

    private int accompaniment;

    int weight;

    public SearchRecommend(String name, String title, int accompaniment, int weight) {
        this.name = name;
        this.title = title;
        this.accompaniment = accompaniment;
        this.weight = weight;
    }

    public boolean isAccompaniment(){
        return accompaniment == 1;
    }

    /**
     * Joins name and title with a space, adding the accompaniment suffix string when accompaniment
     * is 1. E.g. name "A" with title "B" and accompaniment 0 gives "A B"; an empty title gives
     * just "A".
     */
    public String content() {
        String t = "";
        if(TextUtils.isEmpty(title)) {
            t = "";
        }else {
            t = String.format(Locale.US, "%s%s", title, isAccompaniment() ? BaseApp.gContext.getString(R.string.accompaniment_suffix) : "");
        }
        return String.format(Locale.US, "%s%s%s", name, TextUtils.isEmpty(t) ? "" : " ", t);
    }

    /**
     * The title when it is non-empty, otherwise the name.
     */
    public String searchKey(){
        return !TextUtils.isEmpty(title) ? title : name;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof SearchRecommend) {
            final SearchRecommend other = (SearchRecommend) o;
            final String content = content();
            return content != null && content.equals(other.content());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return content().hashCode();
    }
}
