/*
 * Full-screen dialog that asks for a title before a local music file is uploaded. getInstance
 * packs the LocalMusicInfo and the list position into arguments, and onViewCreated reads them back
 * and wires the views. The upload button checks the file size, then hands the info, title and
 * position to MusicUploader and closes the dialog. show and dismiss keep mShown in step so the
 * dialog is not added twice.
 */
package com.duowan.live.music.localmusic;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.duowan.live.R;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.live.ui.base.BaseSupportDialogFragment;
import com.duowan.live.common.widget.LiveAlert;
import app.report4.ReportUtils2;

/**
 * 输入上传标题的面板
 */

public class MusicTitleDialogFragment extends BaseSupportDialogFragment {

    public static String TAG = "MusicTitleDialogFragment";
    private EditText mEditText;
    private ImageView closeImg;
    private Button uploadBtn;
    private String title;
    private LocalMusicInfo musicInfo;
    /**
     * Set by show before the transaction is committed and cleared by dismiss, so it covers the gap
     * while isAdded is still false.
     */
    private boolean mShown = false;
    private int position;

    /**
     * Reuses a fragment already registered under TAG and replaces its arguments; the caller still
     * has to call show.
     */
    public static MusicTitleDialogFragment getInstance(FragmentManager manager, LocalMusicInfo musicInfo, int position) {
        MusicTitleDialogFragment fragment = (MusicTitleDialogFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new MusicTitleDialogFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("localMusicInfo", musicInfo);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_title_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, musicInfo stays null and position stays 0.
        if (getArguments() != null) {
            musicInfo = (LocalMusicInfo) getArguments().getSerializable("localMusicInfo");
            position = getArguments().getInt("position");
        }
        // Tapping anywhere on the root view closes the dialog; clicks consumed by child views do
        // not reach this listener.
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initView();
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.et_title);
        closeImg = (ImageView) findViewById(R.id.upload_edit_close);
        uploadBtn = (Button) findViewById(R.id.upload_btn);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The button is enabled only while the text is non-empty, and title keeps the latest
            // text, so a whitespace-only title also passes.
            @Override
            public void afterTextChanged(Editable s) {
                title = s.toString();
                if (!TextUtils.isEmpty(title)) {
                    uploadBtn.setEnabled(true);
                } else uploadBtn.setEnabled(false);
            }
        });
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is 20 * 1024 * 1024 = 20971520 bytes; a larger file shows an alert,
                // uploads nothing and leaves the dialog open.
                if (musicInfo.size > 20 * 1024 * 1024) {
                    //大于 20 M
                    new LiveAlert.Builder(getActivity())
                            .message("上传的音乐文件不可以大于20M")
                            .positive(R.string.confirm)
                            .show();
                    return;
                }
                ReportUtils2.reportEventWithValue("Click/Live2/Music/LocalFiles/Upload", "点击/直播间/音乐/本地音乐/上传到曲库");
                // The checked encoding exception from the uploader is only printed, and the dialog
                // closes either way.
                try {
                    MusicUploader.getInstance().upload(musicInfo, title, position);
                } catch (java.io.UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // 不压缩界面，输入法覆盖上面区域
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The keyboard is shown at once, and the window pans instead of resizing, so the
            // layout is not squeezed.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Leaving the screen closes the dialog unless the fragment is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden())
            dismiss();
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets the dialog close even after state is saved, which matters
        // because onPause calls dismiss.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    /**
     * Skips the call when the fragment is already added or a show is still pending.
     */
    public void show(FragmentManager manager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

}
