/*
 * Waits for the crop layout's first pass that gives it a real size, then caps its crop height at
 * the layout's height minus the background view's height and detaches itself, so the cap is set
 * once.
 */
package com.dalnevia.teacher.account.common;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dalnevia.teacher.ui.crop.ImageCropLayout;

import com.dalnevia.teacher.R;

/**
 * Once the crop layout has been measured, limits its crop height to the space
 * left above the background view.
 */
public final class CropHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final View cropView;
   public final ImageCropFragment fragment;

   @Override
   @SuppressLint({"ObsoleteSdkInt"})
   public void onGlobalLayout() {
      View view = this.cropView;
      // A pass with zero width or height is ignored and the listener stays attached until a later
      // pass gives both.
      if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
         if (Build.VERSION.SDK_INT >= 16) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
         }

         ImageCropLayout cropLayout = (ImageCropLayout) view;
         int height = cropLayout.getHeight();
         View backgroundView = this.fragment.getView().findViewById(R.id.mBackgroundView);
         // For example, a 1800px crop layout above a 600px background view gets a max crop height
         // of 1200.
         cropLayout.setMaxCropHeight(height - backgroundView.getHeight());
      }

   }

   public CropHeightListener(View cropView, ImageCropFragment fragment) {
      this.cropView = cropView;
      this.fragment = fragment;
   }
}
