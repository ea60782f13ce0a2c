/*
 * A value type for one search entry: a name, an optional title, an accompaniment flag and a
 * weight. content() builds the display text, and equals and hashCode also depend on it, so two
 * entries match when their display text matches. searchKey() returns the query actually sent.
 */
package com.duowan.live.music.search;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.live.R;

import java.util.Locale;

public class SearchRecommend implements NoProguard {
    String name;

    String title;

    /**
     * A value of 1 marks the entry as an accompaniment, which adds the accompaniment suffix to
     * content().
     */
    private int accompaniment;

    int weight;

    public SearchRecommend(String name, String title, int accompaniment,
                           int weight) {
        this.name = name;
        this.title = title;
        this.accompaniment = accompaniment;
        this.weight = weight;
    }

    /**
     * Example: name "A" and title "B" with accompaniment 1 give "A B" followed by the suffix. An
     * empty title gives just "A", with no trailing space.
     */
    public String content() {
        String titleText = "";
        if (!TextUtils.isEmpty(title)) {
            titleText = String.format(Locale.US, "%s%s", title, isAccompaniment() ? ArkValue.gContext.getString(R.string.hyzs_accompaniment_suffix) : "");
        }

        return String.format(Locale.US, "%s%s%s", name, !TextUtils.isEmpty(titleText) ? " " : "", titleText);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchRecommend)) {
            return false;
        }
        SearchRecommend compare = (SearchRecommend) o;
        String thisContent = this.content();
        return thisContent != null && thisContent.equals(compare.content());
    }

    @Override
    public int hashCode() {
        return content().hashCode();
    }

    public boolean isAccompaniment() {
        return accompaniment == 1;
    }

    /**
     * Searches by the title when it is present, and otherwise by the name.
     */
    public String searchKey() {
        return !TextUtils.isEmpty(title) ? title : name;
    }
}
