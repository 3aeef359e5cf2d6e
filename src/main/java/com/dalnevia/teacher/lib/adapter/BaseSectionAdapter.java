package com.dalnevia.teacher.lib.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseSectionAdapter<E, T extends SectionEntity<E>, K extends BaseViewHolder> extends BaseSelectAdapter<T, K> {
   public final int sectionHeaderResId;
   // View type of section header rows
   public static final int HEADER_VIEW_TYPE = 1092;
   public static final BaseSectionAdapter.Companion Companion = new BaseSectionAdapter.Companion((DefaultConstructorMarker)null);

   public BaseSectionAdapter(int layoutResId, @Nullable List<T> data, int sectionHeaderResId) {
      super(layoutResId, data);
      this.sectionHeaderResId = sectionHeaderResId;
   }

   public abstract void convertSectionHeader(@NotNull K holder, @NotNull T sectionItem, int position);

   @Override
   public void onBindViewHolder(@NotNull K holder, int position) {
      if (holder.getItemViewType() == HEADER_VIEW_TYPE) {
         T item = this.getItem(position);
         if (item == null) {
            return;
         }

         this.convertSectionHeader(holder, item, position);
      } else {
         super.onBindViewHolder(holder, position);
      }

   }

   @Override
   @NotNull
   public K onCreateDefViewHolder(@Nullable ViewGroup parent, int viewType) {
      K baseViewHolder;
      if (viewType == HEADER_VIEW_TYPE) {
         baseViewHolder = this.createBaseViewHolder(this.getItemView(this.sectionHeaderResId, parent));
      } else {
         baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
      }

      return baseViewHolder;
   }

   @Override
   public int getItemViewType(int position) {
      T item = this.getItem(position);
      boolean isHeader;
      if (item != null) {
         isHeader = item.isHeader;
      } else {
         isHeader = false;
      }

      return isHeader ? HEADER_VIEW_TYPE : super.getItemViewType(position);
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
