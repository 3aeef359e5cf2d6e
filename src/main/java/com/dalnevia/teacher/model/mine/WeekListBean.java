package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

import kotlin.Metadata;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002R\u0016\u0010\u0003\u001a\u00020\u00048FX\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0019\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\t\u0018\u00010\b\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000bR\u0016\u0010\f\u001a\u00020\u00048FX\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u0006\u00a8\u0006\u000e"}, d2 = {"Lcom/dalnevia/teacher/model/mine/WeekListBean;", "", "()V", "dayNo", "", "getDayNo", "()Ljava/lang/String;", "materialList", "", "Lcom/dalnevia/teacher/model/mine/MaterialListBean;", "getMaterialList", "()Ljava/util/List;", "sharePic", "getSharePic", "common_model_release"}, k = 1, mv = {1, 1, 16})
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
