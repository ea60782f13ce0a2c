/*
 * Shows a panel where the user picks a transition for each cut between video clips, with clip
 * thumbnails in one horizontal list and the transition catalog in another. setVideoPosition clones
 * the project's transitions into a working list, selects the clip after the chosen cut, applies
 * that cut's transition to the timeline's video track and plays a short preview range around the
 * cut. Clicking a catalog entry applies it to the track, previews it, stores a clone in the
 * working list and records the cut's index when its package differs from the project's entry.
 * Finish copies recorded working entries into the project list, while close re-applies the
 * project's entries to the track. Both buttons then reset the view and stop playback.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.transition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.TransitionAdapter;
import com.duowan.live.anchor.uploadvideo.adapter.VideoThumbAdapter;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.TransitionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.view.BaseVideoEditView;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.HyVideoFragment;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.mtp.utils.FP;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvVideoClip;
import com.dallevex.svkit.edit.SvVideoTrack;

import ui.EdgeSpacingDecoration;
import ui.StartSpacingDecoration;

import app.video.util.DebouncedClickListener;
import app.video.util.ScreenUtil;
import app.video.util.TimelineUtil;
import app.video.util.VideoEditResources;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class TransitionView extends BaseVideoEditView {
    public RecyclerView thumbRecyclerView;
    public RecyclerView transitionRecyclerView;
    public ImageView closeImage;
    public ImageView finishImage;
    public TransitionAdapter transitionAdapter;
    public VideoThumbAdapter thumbAdapter;
    /**
     * The project's transitions indexed by cut: the committed state that commitTransitions writes
     * into and applyTrackTransitions reads from.
     */
    public ArrayList<TransitionInfo> sourceTransitions;
    /**
     * Catalog shown in transitionRecyclerView; adapter positions from item clicks index into this
     * list.
     */
    public ArrayList<TransitionInfo> transitionInfos;
    /**
     * Preview range computed by applyTransitionAt in the units of the clips' in/out points; zeroed
     * by resetPlayRange.
     */
    public long realIn, realOut;
    /**
     * Stays null until setClipInfoArray; the thumbnail padding is derived from its size.
     */
    public ArrayList<ClipInfo> clipInfos = null;
    /**
     * Working copy of cloned entries, one per cut, edited by catalog clicks and emptied after
     * commit or close.
     */
    public ArrayList<TransitionInfo> transitionList = new ArrayList<>();
    /**
     * Index of the selected thumbnail, which is the clip after the cut being edited, so it runs
     * one ahead of the cut index (setVideoPosition sets position + 1).
     */
    public int currentIndex = 0;
    /**
     * Cut indices whose chosen package differs from the project's; the contains check keeps each
     * index at most once.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    public TransitionView(Context context) {
        this(context, null);
    }

    public TransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this call, so the child views and adapters exist as soon as the
        // view is constructed.
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as the root attaches the layout's children directly, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.ve_view_transition, this);

        thumbRecyclerView = findViewById(R.id.ve_thumb_rv);
        transitionRecyclerView = findViewById(R.id.ve_view_rv);
        closeImage = findViewById(R.id.ve_close_img);
        finishImage = findViewById(R.id.ve_finish_img);

        transitionAdapter = new TransitionAdapter();
        // Read once here; commitTransitions later replaces elements inside this same list object.
        sourceTransitions = ProjectData.getInstance().getTransitions();
        transitionInfos = VideoEditResources.loadTransitionList();
        transitionAdapter.setDatas(transitionInfos);
        transitionAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Ignores positions outside the catalog, such as a click arriving after setData
                // has shrunk the list.
                if (position < 0 || position >= transitionInfos.size()) {
                    return;
                }
                setCurrentTrans(position);
                TransitionInfo info = transitionInfos.get(position);
                // The track is changed before the user commits so the preview shows the choice;
                // applyTransitionAt must run first because it sets the range playTransitionPreview
                // plays.
                applyTransitionAt(currentIndex, info);
                playTransitionPreview();

                int curposition = TimelineUtil.getPreviousIndex(currentIndex);
                // If the working list was never filled, the track and preview are still updated
                // but nothing is recorded.
                if (curposition >= transitionList.size()) {
                    return;
                }
                // A clone is stored so later edits to the working entry cannot alter the catalog
                // entry.
                TransitionInfo transitionInfo = info.clone();
                transitionList.set(curposition, transitionInfo);

                if (sourceTransitions.size() > curposition) {
                    TransitionInfo oldTransition = SafeLists.get(sourceTransitions, curposition, null);
                    // Counts as changed when the project has no entry, its entry has no package,
                    // or the package names differ ignoring case; for example "Fade" against "fade"
                    // is not a change.
                    boolean isChanged = oldTransition == null || oldTransition.getTransitionPackage() == null || !oldTransition.getTransitionPackage().equalsIgnoreCase(transitionInfo.getTransitionPackage());
                    if (isChanged && !SafeLists.contains(selectedPositions, curposition)) {
                        SafeLists.add(selectedPositions, curposition);
                    }
                } else {
                    // Cuts the project list does not cover are dropped from the record, so
                    // commitTransitions never touches them.
                    SafeLists.remove(selectedPositions, curposition);
                }
            }
        });

        thumbAdapter = new VideoThumbAdapter();
        // Computed again in setClipInfoArray, once the clip count is known.
        updateThumbPadding();
        thumbAdapter.setListener(new VideoThumbAdapter.ThumbListener() {
            @Override
            public void onThumbClick(int position) {
                currentIndex = position;
                thumbAdapter.setSelectedIndex(currentIndex);

                int curIndex = TimelineUtil.getPreviousIndex(position);
                // Indices outside the working list stop here, leaving only the thumbnail
                // highlighted.
                if (curIndex < 0 || curIndex >= transitionList.size()) {
                    return;
                }
                // Highlights the catalog entry that matches the transition stored for this cut.
                int index = VideoEditResources.indexOfTransition(transitionInfos, transitionList.get(curIndex));
                setCurrentTrans(index);
                TransitionInfo info = transitionList.get(curIndex);
                if (info != null) {
                    // Replays the stored choice on the track so the preview matches the selected
                    // cut.
                    applyTransitionAt(position, info);
                    playTransitionPreview();
                }
            }
        });

        thumbRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        thumbRecyclerView.addItemDecoration(new StartSpacingDecoration(8));
        thumbRecyclerView.setAdapter(thumbAdapter);

        transitionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        transitionRecyclerView.addItemDecoration(new EdgeSpacingDecoration(15, 20));
        transitionRecyclerView.setAdapter(transitionAdapter);

        closeImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Close discards edits: the project's own packages are written back onto the track
                // for every recorded cut, and the working list is cleared.
                applyTrackTransitions();
                TransitionView.this.reset();

                HyVideoFragment fragment = videoFragment;
                if (fragment == null) {
                    return;
                }

                // Both buttons zero the fragment's play in and out points before stopping, ending
                // the preview range that playTransitionPreview set.
                fragment.setVideoPlayIn(0);
                fragment.setVideoPlayOut(0);
                fragment.stopEngine();
            }
        });
        finishImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Finish keeps the edits by writing recorded working entries into the project
                // list, then clears the working list.
                commitTransitions();
                TransitionView.this.reset();

                HyVideoFragment fragment = videoFragment;
                if (fragment == null) {
                    return;
                }

                fragment.setVideoPlayIn(0);
                fragment.setVideoPlayOut(0);
                fragment.stopEngine();
            }
        });

    }


    /**
     * The current catalog selection lives only in the adapter; these two methods read and write it
     * there.
     */
    private int getCurrentTrans() {
        return transitionAdapter.getSelectedIndex();
    }

    private void setCurrentTrans(int index) {
        transitionAdapter.setSelectedIndex(index);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Clears the working list and refills it with one clone per project entry, so edits never
     * touch the project list until commit; a null project list leaves it empty. The returned list
     * is the transitionList field itself.
     */
    public ArrayList<TransitionInfo> copySourceTransitions() {
        SafeLists.clear(transitionList);

        if (sourceTransitions != null) {
            for (TransitionInfo info : sourceTransitions) {
                final TransitionInfo newInfo = info.clone();
                SafeLists.add(transitionList, newInfo);
            }
        }

        return transitionList;
    }

    // Writes the edited copies back into the source list for every changed position.
    public final void commitTransitions() {
        if (selectedPositions.size() > 0 && sourceTransitions != null) {
            for (Integer position : selectedPositions) {
                if (position == null) {
                    continue;
                }

                // Both lists must hold the index; removing and then inserting at the same index
                // replaces the element in place, so [A, B, C] with working entry D at index 1
                // becomes [A, D, C].
                if (sourceTransitions.size() > position && transitionList.size() > position) {
                    TransitionInfo info = SafeLists.get(transitionList, position, null);
                    SafeLists.removeAt(sourceTransitions, position);
                    SafeLists.addAt(sourceTransitions, position, info);
                }
            }
        }

        // Cleared so the next setVideoPosition starts from fresh clones.
        SafeLists.clear(transitionList);

    }

    public final void applyTrackTransitions() {
        if (selectedPositions.size() > 0 && sourceTransitions != null) {
            SvVideoTrack videoTrack = timeline.getVideoTrack();
            if (videoTrack == null) {
                return;
            }

            // Cut index p maps to track transition index p + 1, the cut before clip p + 1, so the
            // track needs at least p + 2 clips; for example, cut 0 needs 2 clips.
            int clipCount = videoTrack.getClipCount();
            for (Integer position : selectedPositions) {
                if (position == null) {
                    continue;
                }

                if (sourceTransitions.size() > position) {
                    TransitionInfo info = SafeLists.get(sourceTransitions, position, null);
                    if (info == null) {
                        continue;
                    }

                    if (clipCount < position + 2) {
                        // A track too short for this index ends the loop, so later entries in
                        // selectedPositions are not applied either.
                        break;
                    }
                    videoTrack.setTransitionPackage(position + 1, info.getTransitionPackage(), 500);
                }
            }
        }

        SafeLists.clear(transitionList);
    }

    /**
     * position is the track index of the clip after the cut; the transition is set there, and the
     * preview range is built from the clip before it and the clip at it.
     */
    public final void applyTransitionAt(int position, TransitionInfo info) {
        if (timeline == null) {
            return;
        }

        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null) {
            return;
        }

        int clipCount = videoTrack.getClipCount();
        // Needs a clip at index position, so the track must hold at least position + 1 clips.
        if (clipCount < position + 1) {
            return;
        }

        // A null info leaves the track's transition as it is, but the preview range is still
        // recomputed.
        if (info != null) {
            videoTrack.setTransitionPackage(position, info.getTransitionPackage(), 500);
        }

        int prevIndex = position - 1;

        SvVideoClip preClip = videoTrack.getClipAtIndex(prevIndex);
        // If either clip lookup yields nothing, realIn and realOut keep their previous values.
        if (preClip == null) {
            return;
        }
        long preIn = preClip.getInPoint();
        long preOut = preClip.getOutPoint();

        SvVideoClip nextClip = videoTrack.getClipAtIndex(position);
        if (nextClip == null) {
            return;
        }

        long nextIn = nextClip.getInPoint();
        long nextOut = nextClip.getOutPoint();

        // Preview range: 3000 before the cut to 1000 after it, kept inside both clips.
        long in = preOut - 3000;
        long out = nextIn + 1000;

        // Example: previous clip 0 to 2000 and next clip 2000 to 10000 give in = -1000, clamped to
        // 0, and out = 3000, so the preview plays 0 to 3000.
        out = out > nextOut ? nextOut : out;

        in = in >= preIn ? in : preIn;

        realIn = in;
        realOut = out;
    }

    /**
     * Plays whatever range was last computed; after reset that range is 0 to 0.
     */
    public final void playTransitionPreview() {
        final HyVideoFragment fragment = videoFragment;
        if (fragment == null) {
            return;
        }

        fragment.playVideo(realIn, realOut);
        fragment.setVideoPlayIn(realIn);
        fragment.setVideoPlayOut(realOut);
    }

    /**
     * Centres the thumbnails by treating each as 74 dp wide and splitting the leftover screen
     * width evenly between both sides. For example, if 74 dp comes to 222 px, three clips on a
     * 1080 px screen leave 414 px, so each side gets 207 px. When the thumbnails fill or overflow
     * the screen, a 15 dp padding is used instead.
     */
    public final void updateThumbPadding() {
        if (!FP.isCollectionEmpty(clipInfos)) {
            int screenWidth = ScreenUtil.getScreenWidth(ArkValue.gContext);
            int recyclerWidth = screenWidth - (DisplayUtil.dpToPx(74.0F) * clipInfos.size());
            int side = DisplayUtil.dpToPx(15.0F);
            if (recyclerWidth > 0) {
                side = (int) (recyclerWidth * 0.5f);
            }
            thumbRecyclerView.setPadding(side, 0, side, 0);
        }
    }

    public final void resetPlayRange() {
        realIn = realOut = 0;
    }

    public long getRealIn() {
        return realIn;
    }

    public long getRealOut() {
        return realOut;
    }

    @Override
    public void reset() {
        // Clears the play range after the base reset, so a later preview cannot replay an old
        // range.
        super.reset();
        resetPlayRange();
    }

    public void setClipInfoArray(ArrayList<ClipInfo> clipInfos) {
        this.clipInfos = clipInfos;
        thumbAdapter.setDatas(clipInfos);
        // Padding depends on the clip count, so it is recomputed whenever the clips change.
        updateThumbPadding();
    }

    public void setData(ArrayList<TransitionInfo> transitionInfos) {
        // onItemClick reads this field, so later clicks index into the new list.
        this.transitionInfos = transitionInfos;
        transitionAdapter.setDatas(transitionInfos);
    }

    /**
     * position is a cut index; for example, cut 0 selects thumbnail 1, the clip after the cut
     * between clips 0 and 1.
     */
    public void setVideoPosition(int position) {
        currentIndex = position + 1;
        thumbAdapter.setSelectedIndex(currentIndex);

        if (sourceTransitions != null) {
            // Uncommitted working edits are replaced by fresh clones of the project's entries, but
            // selectedPositions is not cleared here.
            copySourceTransitions();
        }

        if (transitionList.size() > position) {
            int index = VideoEditResources.indexOfTransition(transitionInfos, transitionList.get(position));
            setCurrentTrans(index);

            TransitionInfo info = transitionList.get(position);
            if (info != null) {
                applyTransitionAt(currentIndex, info);
                playTransitionPreview();
            }

        }
    }
}
