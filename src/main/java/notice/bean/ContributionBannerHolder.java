/*
 * Immutable holder of one ContributionRankChangeBanner, read either through the public final field
 * or through getBanner, which both give the same reference.
 */
package notice.bean;

import com.duowan.HUYA.ContributionRankChangeBanner;

public class ContributionBannerHolder {
    public final ContributionRankChangeBanner banner;

    public ContributionBannerHolder(ContributionRankChangeBanner banner) {
        this.banner = banner;
    }

    public ContributionRankChangeBanner getBanner() {
        return banner;
    }
}
