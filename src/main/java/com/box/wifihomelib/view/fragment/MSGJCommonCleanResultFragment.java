/*
 * Shows a task's result: the title and subtitle from the arguments, and below them a native ad
 * loaded into layout_ad for the given scene. Link movement is set so ClickableSpans in the
 * subtitle respond to taps. Every buildFragment overload ends in the five-argument one, which
 * fills the arguments bundle.
 */
package com.box.wifihomelib.view.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.box.core.ad.AdManager;
import com.box.core.ad.listener.AdLoadListener;
import com.box.core.ad.scene.AdScene;
import com.box.wifihomelib.R;
import com.box.wifihomelib.base.MSGJBaseBKFragment;
import com.box.wifihomelib.config.control.ControlManager;

/**
 * The result page of a task: a title, a subtitle (whose clickable spans stay clickable) and the
 * scene's native ad below them.
 */
public class MSGJCommonCleanResultFragment extends MSGJBaseBKFragment implements AdLoadListener {
    private static final String ARG_TITLE = "title";
    private static final String ARG_SUBTITLE = "subtitle";
    private static final String ARG_SCENE = "ad_scene";

    public static MSGJCommonCleanResultFragment buildFragment(CharSequence title, CharSequence subtitle, AdScene adScene) {
        return buildFragment(title, subtitle, null, false, adScene);
    }

    public static MSGJCommonCleanResultFragment buildFragment(CharSequence title, CharSequence subtitle,
                                                              boolean isAuto, AdScene adScene) {
        return buildFragment(title, subtitle, null, isAuto, adScene);
    }

    public static MSGJCommonCleanResultFragment buildFragment(CharSequence title, CharSequence subtitle,
                                                              String page, boolean isAuto, AdScene adScene) {
        // CharSequence keeps any spans rather than flattening the texts to Strings.
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_SUBTITLE, subtitle);
        args.putSerializable(ARG_SCENE, adScene);
        MSGJCommonCleanResultFragment fragment = new MSGJCommonCleanResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_common_clean_result_msgj;
    }

    @Override
    public void doViewCreated(View root) {
        super.doViewCreated(root);
        // requireArguments throws if the fragment was made without buildFragment.
        Bundle args = requireArguments();
        TextView title = root.findViewById(R.id.tv_result_title);
        TextView subtitle = root.findViewById(R.id.tv_result_subtitle);
        title.setText(args.getCharSequence(ARG_TITLE));
        subtitle.setText(args.getCharSequence(ARG_SUBTITLE));
        // Without LinkMovementMethod, ClickableSpans in the subtitle would draw but ignore taps.
        subtitle.setMovementMethod(LinkMovementMethod.getInstance());
        AdScene scene = (AdScene) args.getSerializable(ARG_SCENE);
        // No ad loads when the scene is null, as with a bundle built without one, or when
        // ControlManager refuses that scene's name; the container then stays empty.
        if (scene != null && ControlManager.getInstance().canShow(scene.name())) {
            FrameLayout layoutAd = root.findViewById(R.id.layout_ad);
            AdManager.getInstance().loadAd(requireActivity(), scene.name(), "", layoutAd, this);
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
    }

    /**
     * A failed ad is ignored: the result texts stay and the container is left as it was.
     */
    @Override
    public void onAdError(String msg) {
    }
}
