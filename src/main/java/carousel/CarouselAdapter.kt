/*
 * Shows a horizontally looping banner of circular images. BannerInitializer.setup builds the list
 * of image URIs, which holds one local resource URI. It then wraps the list in this adapter and
 * configures the banner. The adapter inflates each page through CircleBorderHolder's factory and
 * binds a URI per position. The holder picks a border width from the URI scheme and loads the
 * image with a placeholder drawable.
 */
package carousel

import adapter.BaseBannerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.common.widget.CircleImageView
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.banner.Banner
import image.ImageLoader
import util.SafeLists
import java.util.ArrayList

/**
 * 简单适配器：图片轮播
 */

class CarouselAdapter(data: List<String>) : BaseBannerAdapter<String, CarouselAdapter.CircleBorderHolder>(data) {
    override fun onBindView(carouselViewHolder: CircleBorderHolder, item: String, position: Int, count: Int) {
        carouselViewHolder.bindUrl(item)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): CircleBorderHolder {
        return CircleBorderHolder.ViewHolderFactory.create(parent)
    }

    class CircleBorderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: CircleImageView = itemView.findViewById(R.id.civ_bg)
        /**
         * Converted from 4 dp to pixels once per holder and reused on every bind.
         */
        private val borderWidth: Int = DisplayUtil.dpToPx(4.0f)

        /**
         * The border colour is set to transparent once, so the border width only adds an invisible
         * ring around the image.
         */
        init {
            imageView.setBorderColor(itemView.context.resources.getColor(R.color.transparent))
        }

        /**
         * Both branches set the width on every bind because holders are recycled. Setting it in
         * only one branch would let a page keep the width from an earlier URI.
         */
        fun bindUrl(url: String) {
            // local resources are shown without a border
            if (url.startsWith("android.resource://")) {
                imageView.setBorderWidth(0)
            } else {
                imageView.setBorderWidth(borderWidth)
            }
            ImageLoader.load(imageView, url, R.drawable.hyzs_ic_living_play_center_icon)
        }

        companion object ViewHolderFactory {
            fun create(parent: ViewGroup): CircleBorderHolder {
                // attachToRoot is false because the RecyclerView attaches the item view itself.
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.hyzs_item_carousel, parent, false)
                return CircleBorderHolder(view)
            }
        }
    }

    companion object BannerInitializer {
        fun setup(banner: Banner<String, CarouselAdapter>) {
            val carouselList: MutableList<String> = ArrayList()
            // 2131231786 is the raw drawable resource id of the carousel image
            SafeLists.add(carouselList,"android.resource://" + ArkValue.gContext.packageName + "/2131231786")
            banner.setStartPosition(1)
            // User input is disabled, so pages change only through the banner's own loop.
            banner.setAdapter(CarouselAdapter(carouselList))
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setLoopTime(1500)
                .setPageTransformer(HorizontalCarouselPager())
                .setUserInputEnabled(false)
        }
    }
}
