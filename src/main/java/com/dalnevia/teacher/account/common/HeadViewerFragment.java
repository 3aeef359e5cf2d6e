package com.dalnevia.teacher.account.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnevia.teacher.account.R;
import androidx.core.os.BundleKt;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.media.image.ImageLoader;
import com.dalnevia.teacher.picker.MediaPicker;
import com.dalnevia.teacher.picker.MediaPickerBuilder;
import com.dalnevia.teacher.core.router.Router.RouteNavigator;
import com.dalnevia.teacher.common.utils.ScreenUtils;
import com.hjq.toast.ToastUtils;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.lib.animator.CustomAlphaAnimator;
import com.dalnevia.teacher.model.picker.FileBean;
import com.dalnevia.teacher.ui.base.BaseFragment;
import com.dalnevia.teacher.ui.base.SupportFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.ArrayList;

import me.panpf.sketch.SketchImageView;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/account/head/HeadViewerFragment")
public final class HeadViewerFragment extends SupportFragment {
    public final Lazy mCanChangeHead$delegate;
    public final Lazy mHeadUrl$delegate;

    final class HeadUrlLoader extends Lambda<String> implements Function0<String> {
        HeadUrlLoader() {
            super(0);
        }

        @Override
        @NotNull
        public final String invoke() {
            Bundle arguments = HeadViewerFragment.this.getArguments();
            if (arguments != null) {
                String string = arguments.getString("extra_head");
                if (string != null) {
                    return string;
                }
            }
            return "";
        }
    }

    final class CanChangeHeadLoader extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return Boolean.valueOf(getCanChangeHead());
        }

        CanChangeHeadLoader() {
            super(0);
        }

        public final boolean getCanChangeHead() {
            Bundle arguments = HeadViewerFragment.this.getArguments();
            return arguments != null ? arguments.getBoolean("extra_can_change_user_head") : false;
        }
    }

    /** Opens the picker for a single image when the head may be changed. */
    final class ChangeHeadClick extends Lambda implements Function1 {
        ChangeHeadClick() {
            super(1);
        }

        public final void invoke(BLTextView view) {
            if (!HeadViewerFragment.this.getMCanChangeHead()) {
                return;
            }
            MediaPickerBuilder builder = MediaPicker.Companion.with(HeadViewerFragment.this).mediaType(1).showCamera(false).maxCount(1);
            String string = HeadViewerFragment.this.getMContext()
                    .getString(R.string.image_max_selectable_hint, Integer.valueOf(1));
            builder.maxCountHint(string).start(3);
        }

        @Override
        public Object invoke(Object o) {
            invoke((BLTextView) o);
            return Unit.INSTANCE;
        }
    }

    /** Closes the viewer on a tap anywhere on the root view. */
    final class RootClick extends Lambda implements Function1 {
        RootClick() {
            super(1);
        }

        public final void invoke(@NotNull View it) {
            HeadViewerFragment.this.pop();
        }

        @Override
        public Object invoke(Object o) {
            invoke((View) o);
            return Unit.INSTANCE;
        }
    }

    public HeadViewerFragment() {
        this.mHeadUrl$delegate = LazyKt.lazy(new HeadUrlLoader());
        this.mCanChangeHead$delegate = LazyKt.lazy(new CanChangeHeadLoader());
    }

    private final boolean getMCanChangeHead() {
        Lazy lazy = this.mCanChangeHead$delegate;
        return ((Boolean) lazy.getValue()).booleanValue();
    }

    private final String getMHeadUrl() {
        Lazy lazy = this.mHeadUrl$delegate;
        return (String) lazy.getValue();
    }

    @Override
    @NotNull
    public FragmentAnimator onCreateFragmentAnimator() {
        return new CustomAlphaAnimator();
    }

    @Override
    @NotNull
    public Integer initRootContainer() {
        return Integer.valueOf(R.layout.account_fragment_head_viewer);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        super.onLazyInitView(bundle);
        BLTextView bLTextView = (BLTextView) getView().findViewById(R.id.mTvChangeHead);
        Intrinsics.checkExpressionValueIsNotNull(bLTextView, "mTvChangeHead");
        ClickUtils.setVisible(bLTextView, getMCanChangeHead());
        int headSize = ScreenUtils.getScreenWidth(getMContext());
        SketchImageView sketchImageView = (SketchImageView) getView().findViewById(R.id.mIvHead);
        Intrinsics.checkExpressionValueIsNotNull(sketchImageView, "mIvHead");
        ClickUtils.setSize(sketchImageView, headSize, headSize);
        String mHeadUrl = getMHeadUrl();
        Intrinsics.checkExpressionValueIsNotNull(mHeadUrl, "mHeadUrl");
        ImageLoader.load$default(ImageLoader.INSTANCE, sketchImageView, mHeadUrl, 0, false, 12, null);
    }

    @Override
    public void initListener() {
        ClickUtils.onClick((BLTextView) getView().findViewById(R.id.mTvChangeHead), new ChangeHeadClick());
    }

    @Override
    public void initView(@Nullable Bundle bundle, @NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "rootView");
        ClickUtils.onClick(view, new RootClick());
    }

    @Override
    public boolean supportStatusBarDarkFont() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && bundle != null) {
            setFragmentResult(Activity.RESULT_OK, BundleKt.bundleOf(TuplesKt.to("extra_head", bundle.getString("extra_crop_image_path"))));
            pop();
        }
    }

    @Override
    public void afterMediaPicker(int requestCode, @NotNull Bundle bundle, @NotNull ArrayList<FileBean> arrayList) {
        Intrinsics.checkParameterIsNotNull(bundle, "data");
        Intrinsics.checkParameterIsNotNull(arrayList, "selectedItems");
        FileBean selectedItem = arrayList.get(0);
        Intrinsics.checkExpressionValueIsNotNull(selectedItem, "selectedItems[0]");
        File file = new File(selectedItem.getPath());
        if (file.exists()) {
            post(new Runnable() {
                @Override
                public final void run() {
                    BaseFragment fragment = HeadViewerFragment.this;
                    RouteNavigator router = RouteNavigator.INSTANCE;
                    Pair[] pairs = new Pair[3];
                    pairs[0] = TuplesKt.to("extra_crop_image_path", file.getPath());
                    Float ratio = 1.0F;
                    pairs[1] = TuplesKt.to("extra_aspect_ratio_x", ratio);
                    pairs[2] = TuplesKt.to("extra_aspect_ratio_y", ratio);
                    fragment.startBrotherFragmentForResult(router.buildFragment("/account/crop/ImageCropFragment", pairs), 5);
                }
            });
        } else {
            ToastUtils.show(R.string.file_not_exists);
        }
    }
}
