package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\t\u0018\0 \u001c2\u00020\u0001:\u0001\u001cB\u0005\u00a2\u0006\u0002\u0010\u0002R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001c\u0010\t\u001a\u00020\n8FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001a\u0010\u000f\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0006\"\u0004\b\u0011\u0010\bR.\u0010\u0012\u001a\u0016\u0012\u0004\u0012\u00020\0\u0018\u00010\u0013j\n\u0012\u0004\u0012\u00020\0\u0018\u0001`\u0014X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u0016\"\u0004\b\u0017\u0010\u0018R\u001c\u0010\u0019\u001a\u00020\n8FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\f\"\u0004\b\u001b\u0010\u000e\u00a8\u0006\u001d", d2 = {"Lcom/dalnevia/teacher/model/mine/CampusInfo;", "", "()V", "campusId", "", "getCampusId", "()I", "setCampusId", "(I)V", "campusName", "", "getCampusName", "()Ljava/lang/String;", "setCampusName", "(Ljava/lang/String;)V", "classId", "getClassId", "setClassId", "classList", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "getClassList", "()Ljava/util/ArrayList;", "setClassList", "(Ljava/util/ArrayList;)V", "className", "getClassName", "setClassName", "Companion", "common_model_release"}, k = 1, mv = {1, 1, 16})
public final class CampusInfo {
    public static final Companion Companion = new Companion(null);
    public int campusId;
    @NotNull
    public String campusName = "";
    public int classId;
    @Nullable
    public ArrayList<CampusInfo> classList;
    @NotNull
    public String className = "";

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b\u00a8\u0006\t", d2 = {"Lcom/dalnevia/teacher/model/mine/CampusInfo$Companion;", "", "()V", "buildAllClassInfo", "Lcom/dalnevia/teacher/model/mine/CampusInfo;", "campusId", "", "campusName", "", "common_model_release"}, k = 1, mv = {1, 1, 16})
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /* Entry that stands for all classes of the given campus (class id -1). */
        @NotNull
        public final CampusInfo buildAllClassInfo(int campusId, @NotNull String campusName) {
            Intrinsics.checkParameterIsNotNull(campusName, "campusName");
            CampusInfo club = new CampusInfo();
            club.setClassId(-1);
            club.setClassName("全部");
            club.setCampusId(campusId);
            club.setCampusName(campusName);
            return club;
        }

        public Companion() {
        }
    }

    public final int getCampusId() {
        return this.campusId;
    }

    @NotNull
    public final String getCampusName() {
        return TextUtils.isEmpty(this.campusName) ? "" : this.campusName;
    }

    public final int getClassId() {
        return this.classId;
    }

    @Nullable
    public final ArrayList<CampusInfo> getClassList() {
        return this.classList;
    }

    @NotNull
    public final String getClassName() {
        return TextUtils.isEmpty(this.className) ? "" : this.className;
    }

    public final void setCampusId(int campusId) {
        this.campusId = campusId;
    }

    public final void setCampusName(@NotNull String campusName) {
        Intrinsics.checkParameterIsNotNull(campusName, "<set-?>");
        this.campusName = campusName;
    }

    public final void setClassId(int classId) {
        this.classId = classId;
    }

    public final void setClassList(@Nullable ArrayList<CampusInfo> classList) {
        this.classList = classList;
    }

    public final void setClassName(@NotNull String className) {
        Intrinsics.checkParameterIsNotNull(className, "<set-?>");
        this.className = className;
    }
}
