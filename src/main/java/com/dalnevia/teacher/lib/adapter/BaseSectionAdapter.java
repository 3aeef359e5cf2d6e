package com.dalnevia.teacher.lib.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.Metadata(
   bv = {1, 0, 3},
   d1 = "\0:\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010!\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0004\b&\u0018\0 \u001c*\b\b\0\u0010\u0001*\u00020\u0002*\u000e\b\u0001\u0010\u0003*\b\u0012\u0004\u0012\u0002H\u00010\u0004*\b\b\u0002\u0010\u0005*\u00020\u00062\u000e\u0012\u0004\u0012\u0002H\u0003\u0012\u0004\u0012\u0002H\u00050\u0007:\u0001\u001cB%\u0012\u0006\u0010\b\u001a\u00020\t\u0012\u000e\u0010\n\u001a\n\u0012\u0004\u0012\u00028\u0001\u0018\u00010\u000b\u0012\u0006\u0010\f\u001a\u00020\t\u00a2\u0006\u0002\u0010\rJ%\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00028\u00022\u0006\u0010\u0011\u001a\u00028\u00012\u0006\u0010\u0012\u001a\u00020\tH$\u00a2\u0006\u0002\u0010\u0013J\u0010\u0010\u0014\u001a\u00020\t2\u0006\u0010\u0012\u001a\u00020\tH\u0016J\u001d\u0010\u0015\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00028\u00022\u0006\u0010\u0012\u001a\u00020\tH\u0016\u00a2\u0006\u0002\u0010\u0016J\u001f\u0010\u0017\u001a\u00028\u00022\b\u0010\u0018\u001a\u0004\u0018\u00010\u00192\u0006\u0010\u001a\u001a\u00020\tH\u0014\u00a2\u0006\u0002\u0010\u001bR\u000e\u0010\f\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001d",
   d2 = {"Lcom/dalnevia/teacher/lib/adapter/BaseSectionAdapter;", "E", "", "T", "Lcom/chad/library/adapter/base/entity/SectionEntity;", "K", "Lcom/chad/library/adapter/base/BaseViewHolder;", "Lcom/dalnevia/teacher/lib/adapter/BaseSelectAdapter;", "layoutResId", "", "data", "", "sectionHeaderResId", "(ILjava/util/List;I)V", "convertSectionHeader", "", "holder", "sectionItem", "position", "(Lcom/chad/library/adapter/base/BaseViewHolder;Lcom/chad/library/adapter/base/entity/SectionEntity;I)V", "getItemViewType", "onBindViewHolder", "(Lcom/chad/library/adapter/base/BaseViewHolder;I)V", "onCreateDefViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "(Landroid/view/ViewGroup;I)Lcom/chad/library/adapter/base/BaseViewHolder;", "Companion", "common_lib_release"},
   k = 1,
   mv = {1, 1, 16}
)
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
