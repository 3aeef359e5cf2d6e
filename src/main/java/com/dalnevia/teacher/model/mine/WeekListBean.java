package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;


import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WeekListBean {
  @Nullable
  public List<MaterialListBean> materialList;

  @NotNull
  public final String dayNo;
  
  @NotNull
  public final String sharePic;

  // Assigned here rather than inline so the fields are not compile-time constants and can be filled by deserialization.
  public WeekListBean() {
    this.dayNo = "";
    this.sharePic = "";
  }
  
  @NotNull
  public final String getDayNo() {
    return TextUtils.isEmpty(this.dayNo) ? "" : this.dayNo;
  }
  
  @Nullable
  public final List<MaterialListBean> getMaterialList() {
    return this.materialList;
  }
  
  @NotNull
  public final String getSharePic() {
    return TextUtils.isEmpty(this.sharePic) ? "" : this.sharePic;
  }
}
