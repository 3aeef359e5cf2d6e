package com.dalnevia.teacher.model.mine;

import com.chad.library.adapter.base.entity.SectionEntity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0017\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007B\u000f\b\u0016\u0012\u0006\u0010\b\u001a\u00020\u0002\u00a2\u0006\u0002\u0010\t\u00a8\u0006\n"},
   d2 = {"Lcom/dalnevia/teacher/model/mine/AddressBookSectionBean;", "Lcom/chad/library/adapter/base/entity/SectionEntity;", "Lcom/dalnevia/teacher/model/mine/AddressBook;", "isHeader", "", "header", "", "(ZLjava/lang/String;)V", "addressBook", "(Lcom/dalnevia/teacher/model/mine/AddressBook;)V", "common_model_release"},
   k = 1,
   mv = {1, 1, 16}
)
public final class AddressBookSectionBean extends SectionEntity<AddressBook> {
   public AddressBookSectionBean(@NotNull AddressBook addressBook) {
      super(addressBook);
      Intrinsics.checkParameterIsNotNull(addressBook, "addressBook");
   }

   public AddressBookSectionBean(boolean isHeader, @NotNull String header) {
      super(isHeader, header);
      Intrinsics.checkParameterIsNotNull(header, "header");
   }
}
