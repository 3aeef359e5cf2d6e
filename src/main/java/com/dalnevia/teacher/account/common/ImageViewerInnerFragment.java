/*
 * A single page of ImageViewerFragment, which must be its parent: the view is inflated without
 * attaching, the image is loaded from the arguments, and a tap asks the parent to pop.
 */
package com.dalnevia.teacher.account.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalnevia.teacher.account.R;
import com.dalnevia.teacher.media.image.ImageLoader;

import me.panpf.sketch.SketchImageView;

/**
 * 图片查看的一页：显示 "extra_image" 的图片，点一下关闭查看页
 */
public final class ImageViewerInnerFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment_image_viewer_inner, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        SketchImageView image = view.findViewById(R.id.mIvImage);
        // requireArguments throws when no arguments were set; a missing key passes null to
        // ImageLoader.
        ImageLoader.load(image, requireArguments().getString("extra_image"));
        // Throws if there is no parent fragment or if the parent is not an ImageViewerFragment.
        image.setOnClickListener(v -> ((ImageViewerFragment) requireParentFragment()).pop());
    }
}
