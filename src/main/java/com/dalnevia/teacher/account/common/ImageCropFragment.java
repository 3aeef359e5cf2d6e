/*
 * Shows one image file in a crop layout and returns the cropped file's path as the fragment
 * result. The path and an optional aspect ratio come lazily from the arguments. initView starts
 * the loading animation, pads for the status bar, registers CropHeightListener and gives the path
 * to the crop layout, while Sketch loads the bitmap only after the enter animation ends. The
 * LoadListener callbacks show or hide the loading indicator, and a loaded bitmap goes into the
 * crop layout before a fixed ratio is set or cleared. Cancel pops with no result; confirm writes
 * the crop, sets the result and pops.
 */
package com.dalnevia.teacher.account.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnevia.teacher.lib.animator.CustomAlphaAnimator;
import com.dalnevia.teacher.model.picker.CropResult;
import com.dalnevia.teacher.ui.base.SupportFragment;
import com.dalnevia.teacher.ui.crop.ImageCropLayout;
import com.dalnevia.teacher.ui.widget.AlphaLinearLayout;

import com.dalnevia.teacher.R;
import androidx.core.os.BundleKt;
import com.dalnevia.teacher.common.utils.ScreenUtils;
import com.dalnevia.teacher.common.utils.StringUtils;
import com.dalnevia.teacher.common.utils.ClickUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.Arrays;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.LoadListener;
import me.panpf.sketch.request.LoadResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/account/crop/ImageCropFragment")
public class ImageCropFragment extends SupportFragment implements LoadListener {
   public AnimationDrawable mLoadingAnim;
   /**
    * With no arguments or no key the path is empty, and the confirm handler then does nothing.
    */
   public final Lazy<String> mImagePath$delegate = LazyKt.lazy(new Function0<String>() {
      @NotNull
      @Override
      public String invoke() {
         Bundle arguments = ImageCropFragment.this.getArguments();
         String path = "";
         if (arguments != null) {
            String value = arguments.getString("extra_crop_image_path", "");
            if (value != null) {
               path = value;
            }
         }

         return path;
      }
   });
   /**
    * A side left at the 0 default means no fixed aspect ratio; onCompleted checks both sides.
    */
   public final Lazy<Float> mAspectRatioX$delegate = LazyKt.lazy(new Function0<Float>() {
      @Override
      public Float invoke() {
         Bundle arguments = ImageCropFragment.this.getArguments();
         return arguments != null ? arguments.getFloat("extra_aspect_ratio_x", 0.0F) : 0.0F;
      }
   });
   public final Lazy<Float> mAspectRatioY$delegate = LazyKt.lazy(new Function0<Float>() {
      @Override
      public Float invoke() {
         Bundle arguments = ImageCropFragment.this.getArguments();
         return arguments != null ? arguments.getFloat("extra_aspect_ratio_y", 0.0F) : 0.0F;
      }
   });

   private final String getMImagePath() {
      Lazy<String> delegate = this.mImagePath$delegate;
      return delegate.getValue();
   }

   private final float getMAspectRatioX() {
      Lazy<Float> delegate = this.mAspectRatioX$delegate;
      return delegate.getValue();
   }

   private final float getMAspectRatioY() {
      Lazy<Float> delegate = this.mAspectRatioY$delegate;
      return delegate.getValue();
   }

   @NotNull
   public Pair<String, Object>[] getParams(@NotNull CropResult cropResult) {
      // Only the cropped file's path is returned, under the same key the input path arrives on.
      return new Pair[]{new Pair("extra_crop_image_path", cropResult.getCroppedPath())};
   }

   @Override
   public void initListener() {
      // Cancel closes the screen without setting a fragment result.
      ClickUtils.onClick((AlphaLinearLayout) this.getView().findViewById(R.id.mLlCancel), new Function1() {
         @Override
         public Object invoke(Object view) {
            this.onCancelClick((AlphaLinearLayout) view);
            return Unit.INSTANCE;
         }

         public final void onCancelClick(AlphaLinearLayout layout) {
            ImageCropFragment.this.pop();
         }
      });
      ClickUtils.onClick((AlphaLinearLayout) this.getView().findViewById(R.id.mLlConfirm), new Function1() {
         @Override
         public Object invoke(Object view) {
            this.onConfirmClick((AlphaLinearLayout) view);
            return Unit.INSTANCE;
         }

         public final void onConfirmClick(AlphaLinearLayout layout) {
            // An empty source path makes confirm do nothing, and the screen stays open.
            if (!StringUtils.isEmpty(ImageCropFragment.this.getMImagePath())) {
               // For example, source /x/photo.jpg at 1234 ms gives the output name 1234-photo.jpg.
               ImageCropLayout cropLayout = (ImageCropLayout) ImageCropFragment.this.getView().findViewById(R.id.mCropLayout);
               // The cropped file is named after the source file, prefixed with the current time
               CropResult result = cropLayout.getOutput(ImageCropFragment.this.getMContext(),
                       System.currentTimeMillis() + "-" + new File(ImageCropFragment.this.getMImagePath()).getName());
               // A null output sets no result and leaves the screen open.
               if (result != null) {
                  ImageCropFragment fragment = ImageCropFragment.this;
                  Pair<String, Object>[] params = fragment.getParams(result);
                  // The pairs are copied into bundleOf's vararg, and RESULT_OK is set before pop
                  // closes the screen.
                  fragment.setFragmentResult(Activity.RESULT_OK, BundleKt.bundleOf(Arrays.copyOf(params, params.length)));
                  ImageCropFragment.this.pop();
               }
            }

         }
      });
   }

   @Override
   public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
      // The indicator is animated only when its drawable is an AnimationDrawable. Otherwise
      // mLoadingAnim stays null, and the load callbacks skip start and stop.
      AppCompatImageView loadingView = (AppCompatImageView) this.getView().findViewById(R.id.mIvLoading);
      Drawable drawable = loadingView.getDrawable();
      if (drawable instanceof AnimationDrawable) {
         this.mLoadingAnim = (AnimationDrawable) drawable;
         AnimationDrawable loadingAnim = this.mLoadingAnim;
         loadingAnim.start();
      }

      FrameLayout contentLayout = (FrameLayout) this.getView().findViewById(R.id.mContentLayout);
      // Keep the content clear of the status bar
      ClickUtils.padding(contentLayout, contentLayout.getPaddingLeft(), ScreenUtils.getStatusBarHeight(this.getMContext()));
      ImageCropLayout cropLayout = (ImageCropLayout) this.getView().findViewById(R.id.mCropLayout);
      // The listener caps the crop height once this layout has a measured size, independent of
      // when the bitmap arrives.
      cropLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CropHeightListener(cropLayout, this));
      ((ImageCropLayout) this.getView().findViewById(R.id.mCropLayout)).setSource(this.getMImagePath());
   }

   @Override
   @NotNull
   public Integer initRootContainer() {
      return R.layout.account_fragment_avatar_crop;
   }

   @Override
   public boolean supportStatusBarDarkFont() {
      // Returns false, so dark status bar text is not requested.
      return false;
   }

   /**
    * Hides the indicator whether or not a bitmap arrived. A load that ends after the screen was
    * closed (cancel tapped while loading) is dropped, since its views are gone.
    */
   @Override
   public void onCompleted(@NotNull LoadResult result) {
      if (this.getView() == null) {
         return;
      }
      AppCompatImageView loadingView = (AppCompatImageView) this.getView().findViewById(R.id.mIvLoading);
      ClickUtils.hide(loadingView);
      AnimationDrawable loadingAnim = this.mLoadingAnim;
      if (loadingAnim != null) {
         loadingAnim.stop();
      }

      Bitmap bitmap = result.getBitmap();
      // The ratio is applied from a posted Runnable, which runs on a later main-thread pass after
      // setImageBitmap rather than inside this callback.
      if (bitmap != null) {
         ((ImageCropLayout) this.getView().findViewById(R.id.mCropLayout)).setImageBitmap(bitmap);
         ((ImageCropLayout) this.getView().findViewById(R.id.mCropLayout)).post(new Runnable() {
            // For example, 1 and 1 fixes a square crop, while 4 and 0 clears any fixed ratio.
            @Override
            public final void run() {
               // A fixed aspect ratio is applied only when both sides were given
               if (!(ImageCropFragment.this.getMAspectRatioX() <= 0.0F) && !(ImageCropFragment.this.getMAspectRatioY() <= 0.0F)) {
                  ((ImageCropLayout) ImageCropFragment.this.getView().findViewById(R.id.mCropLayout)).setAspectRatio(ImageCropFragment.this.getMAspectRatioX(), ImageCropFragment.this.getMAspectRatioY());
               } else {
                  ((ImageCropLayout) ImageCropFragment.this.getView().findViewById(R.id.mCropLayout)).clearFixAspectRatio();
               }

            }
         });
      }

   }

   @Override
   public void onCanceled(@NotNull CancelCause cause) {
      // A cancel that arrives after the view is gone is dropped, as in onCompleted.
      if (this.getView() == null) {
         return;
      }
      AppCompatImageView loadingView = (AppCompatImageView) this.getView().findViewById(R.id.mIvLoading);
      ClickUtils.hide(loadingView);
      AnimationDrawable loadingAnim = this.mLoadingAnim;
      if (loadingAnim != null) {
         loadingAnim.stop();
      }

   }

   @Override
   public void onError(@NotNull ErrorCause cause) {
      // An error only hides the indicator; the screen stays open with no image and confirm still
      // tries to crop.
      if (this.getView() == null) {
         return;
      }
      AppCompatImageView loadingView = (AppCompatImageView) this.getView().findViewById(R.id.mIvLoading);
      ClickUtils.hide(loadingView);
      AnimationDrawable loadingAnim = this.mLoadingAnim;
      if (loadingAnim != null) {
         loadingAnim.stop();
      }

   }

   @Override
   public void onStarted() {
      // Each load start shows the indicator again and restarts its animation if there is one.
      AppCompatImageView loadingView = (AppCompatImageView) this.getView().findViewById(R.id.mIvLoading);
      ClickUtils.show(loadingView);
      AnimationDrawable loadingAnim = this.mLoadingAnim;
      if (loadingAnim != null) {
         loadingAnim.start();
      }

   }

   @Override
   public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
      super.onEnterAnimationEnd(savedInstanceState);
      // Loading begins only after the enter animation, with this fragment receiving the start,
      // completion, cancel and error callbacks.
      Sketch.with(this.getMContext()).load(this.getMImagePath(), this).commit();
   }

   @Override
   @NotNull
   public CustomAlphaAnimator onCreateFragmentAnimator() {
      // Screen transitions for this fragment use the alpha animator.
      return new CustomAlphaAnimator();
   }
}
