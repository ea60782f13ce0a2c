/*
 * Default grid cell that createHolder picks for any media type other than 1, 3 or 4. Beyond
 * MediaHolder's behavior, it styles an edit badge and a format tag from PlayerConfig. On bind, it
 * shows the badge for edited, editable media and chooses a single tag text by priority.
 */
package picker.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.videoedit.selector.entity.LocalMedia;

import app.config.PlayerConfig;
import app.convert.MediaFileUtils;
import app.convert.ValueChecks;
import picker.config.MediaTypeChecks;
import picker.config.SelectorConfig;

public class TagHolder extends MediaHolder {
    public final TextView tagView;
    public final ImageView editorView;

    public TagHolder(View view, SelectorConfig selectConfig) {
        super(view, selectConfig);
        tagView = view.findViewById(R.id.tv_media_tag);
        editorView = view.findViewById(R.id.ivEditor);
        PlayerConfig playerConfig = this.selectConfig.playerConfigs.getConfig();
        int gamma = playerConfig.getGamma();
        if (ValueChecks.isValidResId(gamma)) {
            editorView.setImageResource(gamma);
        }
        // Given rules replace the badge's bottom alignment; the tag below drops both its end and
        // bottom alignment before taking its own rules.
        int[] ratios = playerConfig.getRatios();
        if (ValueChecks.isArrayNotEmpty(ratios)
                && editorView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) editorView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            for (int around : ratios) {
                ((RelativeLayout.LayoutParams) editorView.getLayoutParams()).addRule(around);
            }
        }

        int[] levels = playerConfig.getLevels();
        if (ValueChecks.isArrayNotEmpty(levels) && tagView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) tagView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_END);
            ((RelativeLayout.LayoutParams) tagView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            for (int rule : levels) {
                ((RelativeLayout.LayoutParams) tagView.getLayoutParams()).addRule(rule);
            }
        }

        // As with the other style values, each one is applied only when its ValueChecks test
        // passes; otherwise the layout's value stays.
        int timeoutMs = playerConfig.getTimeoutMs();
        if (ValueChecks.isValidResId(timeoutMs)) {
            tagView.setBackgroundResource(timeoutMs);
        }
        int minBuffer = playerConfig.getMinBuffer();
        if (ValueChecks.isPositive(minBuffer)) {
            tagView.setTextSize(minBuffer);
        }
        int maxBuffer = playerConfig.getMaxBuffer();
        if (ValueChecks.isValidResId(maxBuffer)) {
            tagView.setTextColor(maxBuffer);
        }
    }

    @Override
    public void bind(LocalMedia media, int position) {
        super.bind(media, position);
        // The badge needs both flags, so an edited item that does not support editing keeps it
        // hidden.
        if (media.isEdited() && media.isSupportEdit()) {
            editorView.setVisibility(View.VISIBLE);
        } else {
            editorView.setVisibility(View.GONE);
        }
        // The tag is shown first so the chain below can hide it. GIF beats WebP, which beats the
        // long-image check on width and height. Anything else hides the tag, clearing state left
        // by a recycled item.
        tagView.setVisibility(View.VISIBLE);
        if (MediaTypeChecks.isGif(media.getMimeType())) {
            tagView.setText(context.getString(R.string.veps_gif_tag));
        } else if (MediaTypeChecks.isWebp(media.getMimeType())) {
            tagView.setText(context.getString(R.string.veps_webp_tag));
        } else if (MediaFileUtils.isLongChart(media.getWidth(), media.getHeight())) {
            tagView.setText(context.getString(R.string.veps_long_chart));
        } else {
            tagView.setVisibility(View.GONE);
        }
    }
}
