package com.dalnevia.teacher.model.mine;

import com.chad.library.adapter.base.entity.SectionEntity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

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
