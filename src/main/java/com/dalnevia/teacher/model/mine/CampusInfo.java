package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
