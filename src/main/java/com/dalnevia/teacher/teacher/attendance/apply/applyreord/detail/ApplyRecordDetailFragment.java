/*
 * Shows one teacher's leave or overtime application in full and colours it by its approval state.
 * The argument bundle feeds two lazy values: an attendance record and a business id. initView uses
 * them to pick the id to request through the presenter. Either success callback then passes the
 * returned detail to freshUI, which fills the views from it. freshUI reads every view through
 * getView(), so it only works once the fragment's view exists.
 */
package com.dalnevia.teacher.teacher.attendance.apply.applyreord.detail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLView;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.common.utils.DateUtils;
import com.dalnevia.teacher.common.utils.ResUtils;
import com.dalnevia.teacher.common.utils.StringUtils;
import com.dalnevia.teacher.common.utils.TextStyleUtils;
import com.dalnevia.teacher.model.mine.AdminApplyRecordBean;
import com.dalnevia.teacher.model.mine.AttenceDetailBean;
import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.widget.TitleBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/attendance/ApplyRecordDetailFragment")
public final class ApplyRecordDetailFragment extends SupportMvpFragment<ApplyRecordDetailPresenter>
        implements ApplyRecordDetailContract.View {

    /**
     * Built on first access from the "extra_attendance_info" parcelable. With no arguments, or no
     * such entry, it yields a new empty AdminApplyRecordBean, so callers never see null.
     */
    public final Lazy mAttendanceInfo$delegate = LazyKt.lazy(new Function0<AdminApplyRecordBean>() {
        @Override
        @NotNull
        public final AdminApplyRecordBean invoke() {
            // getArguments() can be null when the fragment was created without a bundle, hence the
            // check before reading from it.
            Bundle arguments = getArguments();
            if (arguments != null) {
                AdminApplyRecordBean parcelable = arguments.getParcelable("extra_attendance_info");
                if (parcelable != null) {
                    return parcelable;
                }
            }
            // This fallback object is only used for its id in initView, and only when the business
            // id is 0.
            return new AdminApplyRecordBean();
        }
    });

    /**
     * Reads the "extra_business_id" int once and caches it; 0 stands for "not supplied", both when
     * the bundle is missing and when the key is absent, since getInt defaults to 0.
     */
    public final Lazy mTaskId$delegate = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            Bundle arguments = getArguments();
            if (arguments != null) {
                return arguments.getInt("extra_business_id");
            }
            return 0;
        }
    });

    /**
     * Unwraps the lazy delegate; the first call runs the bundle lookup and later calls return the
     * same instance.
     */
    private final AdminApplyRecordBean getMAttendanceInfo() {
        return (AdminApplyRecordBean) mAttendanceInfo$delegate.getValue();
    }

    /**
     * The delegate stores a boxed Integer, so it is read as a Number and unboxed here.
     */
    private final int getMTaskId() {
        return ((Number) mTaskId$delegate.getValue()).intValue();
    }

    /**
     * Writes every text, colour and background on the detail screen from one response. It can be
     * called again with new data, but a view hidden by the leave-type branch is never made visible
     * again.
     */
    private final void freshUI(AttenceDetailBean data) {
        TextView tvStartTime = (AppCompatTextView) getView().findViewById(R.id.mTvStartTime);
        Intrinsics.checkExpressionValueIsNotNull(tvStartTime, "mTvStartTime");
        // The pattern has no hour or minute field, only the date and the "a" half-day marker, so a
        // start and end on the same morning print the same text.
        tvStartTime.setText("开始时间：" + DateUtils.format(DateUtils.parse(data.getStartTime()), "yyyy-MM-dd a"));
        TextView tvEndTime = (AppCompatTextView) getView().findViewById(R.id.mTvEndTime);
        Intrinsics.checkExpressionValueIsNotNull(tvEndTime, "mTvEndTime");
        tvEndTime.setText("结束时间：" + DateUtils.format(DateUtils.parse(data.getEndTime()), "yyyy-MM-dd a"));
        TextView tvTimeDuration = (AppCompatTextView) getView().findViewById(R.id.mTvTimeDuration);
        Intrinsics.checkExpressionValueIsNotNull(tvTimeDuration, "mTvTimeDuration");
        // The duration is shown exactly as the server sent it, with no unit conversion here.
        tvTimeDuration.setText("时长(天)：" + data.getTimeInterval());
        TextView tvLeaveReason = (AppCompatTextView) getView().findViewById(R.id.mTvLeaveReason);
        Intrinsics.checkExpressionValueIsNotNull(tvLeaveReason, "mTvLeaveReason");
        // Only type 1 gets the leave-reason label; type 2 and any other value get the
        // overtime-reason label. An empty explanation prints "-" so the line never ends in a bare
        // colon.
        tvLeaveReason.setText((data.getType() == 1 ? "请假原因" : "加班原因") + '：' + (StringUtils.isEmpty(data.getExplain()) ? "-" : data.getExplain()));
        TextView tvLeaveSponsorNameSimple = (AppCompatTextView) getView().findViewById(R.id.mTvLeaveSponsorNameSimple);
        Intrinsics.checkExpressionValueIsNotNull(tvLeaveSponsorNameSimple, "mTvLeaveSponsorNameSimple");
        tvLeaveSponsorNameSimple.setText(data.getTeacherNickName());
        TextView tvLeaveSponsorName = (AppCompatTextView) getView().findViewById(R.id.mTvLeaveSponsorName);
        Intrinsics.checkExpressionValueIsNotNull(tvLeaveSponsorName, "mTvLeaveSponsorName");
        // The real name is followed by the nickname in brackets; a null from either getter would
        // print literally through string concatenation.
        tvLeaveSponsorName.setText((data.getTeacherRealName() + "(") + data.getTeacherNickName() + ")");
        TitleBar titleBar = (TitleBar) getView().findViewById(R.id.mTitleBar);
        int type = data.getType();
        String applicationText = "";
        // Type 1 titles the page as leave details and type 2 as overtime details; any other type
        // leaves the title empty.
        titleBar.setTitle(type != 1 ? type != 2 ? "" : "加班详情" : "请假详情");
        // Leave type 1 and 2 set a label, and every other value hides the view. This covers
        // overtime records, which carry no leave type.
        int leaveType = data.getLeaveType();
        if (leaveType == 1) {
            TextView tvLeaveType = (AppCompatTextView) getView().findViewById(R.id.mTvLeaveType);
            Intrinsics.checkExpressionValueIsNotNull(tvLeaveType, "mTvLeaveType");
            tvLeaveType.setText("请假类型:事假");
        } else if (leaveType != 2) {
            AppCompatTextView mTvLeaveType = (AppCompatTextView) getView().findViewById(R.id.mTvLeaveType);
            Intrinsics.checkExpressionValueIsNotNull(mTvLeaveType, "mTvLeaveType");
            ClickUtils.gone(mTvLeaveType);
        } else {
            TextView tvLeaveType = (AppCompatTextView) getView().findViewById(R.id.mTvLeaveType);
            Intrinsics.checkExpressionValueIsNotNull(tvLeaveType, "mTvLeaveType");
            tvLeaveType.setText("请假类型:病假");
        }
        // The approver block shows the checking teacher's real name in the short field and the
        // nickname in the full field. The "student" short field below receives the applicant's
        // real name.
        TextView tvTeacherNameSimple = (AppCompatTextView) getView().findViewById(R.id.mTvTeacherNameSimple);
        Intrinsics.checkExpressionValueIsNotNull(tvTeacherNameSimple, "mTvTeacherNameSimple");
        tvTeacherNameSimple.setText(data.getCheckTeacherRealName());
        TextView tvTeacherName = (AppCompatTextView) getView().findViewById(R.id.mTvTeacherName);
        Intrinsics.checkExpressionValueIsNotNull(tvTeacherName, "mTvTeacherName");
        tvTeacherName.setText(data.getCheckTeacherNickName());
        TextView tvStudentNameSimple = (AppCompatTextView) getView().findViewById(R.id.mTvStudentNameSimple);
        Intrinsics.checkExpressionValueIsNotNull(tvStudentNameSimple, "mTvStudentNameSimple");
        tvStudentNameSimple.setText(data.getTeacherRealName());
        TextView tvParentName = (AppCompatTextView) getView().findViewById(R.id.mTvParentName);
        Intrinsics.checkExpressionValueIsNotNull(tvParentName, "mTvParentName");
        // applicationText stays empty for types other than 1 and 2, matching the empty title set
        // earlier.
        if (type != 1) {
            if (type == 2) {
                applicationText = data.getTeacherNickName() + "的加班申请";
            }
        } else {
            applicationText = data.getTeacherNickName() + "的请假申请";
        }
        tvParentName.setText(applicationText);
        TextView tvLeaveStatus = (AppCompatTextView) getView().findViewById(R.id.mTvLeaveStatus);
        Intrinsics.checkExpressionValueIsNotNull(tvLeaveStatus, "mTvLeaveStatus");
        // State 1 is pending, 2 is rejected and 3 is approved. Any other value keeps the pending
        // text "待审批" because it is the initial value.
        int state = data.getState();
        String statusText = "待审批";
        if (state != 1) {
            if (state != 2) {
                if (state == 3) {
                    statusText = "审批已通过";
                }
            } else {
                statusText = "审批未通过";
            }
        }
        tvLeaveStatus.setText(statusText);
        TextView mTvLeaveStatus = (AppCompatTextView) getView().findViewById(R.id.mTvLeaveStatus);
        // The colour follows the same mapping, and unknown states share the pending colour
        // #FFBA3C. For example, state 2 takes the inner branch and gets #E94242.
        mTvLeaveStatus.setTextColor(state != 1 ? state != 2 ? state != 3 ? Color.parseColor("#FFBA3C") : Color.parseColor("#31D6D6") : Color.parseColor("#E94242") : Color.parseColor("#FFBA3C"));
        // Only states 1, 2 and 3 restyle the approver row and the two circles; any other state
        // leaves them as the layout defines them.
        if (state == 1) {
            TextView tvTeacherAgree = (AppCompatTextView) getView().findViewById(R.id.mTvTeacherAgree);
            Intrinsics.checkExpressionValueIsNotNull(tvTeacherAgree, "mTvTeacherAgree");
            tvTeacherAgree.setText("校长 待审核");
            ((AppCompatTextView) getView().findViewById(R.id.mTvTeacherAgree)).setTextColor(ResUtils.getColor(this, R.color.colorGray999));
            BLView mBottomOuterCircle = (BLView) getView().findViewById(R.id.mBottomOuterCircle);
            Intrinsics.checkExpressionValueIsNotNull(mBottomOuterCircle, "mBottomOuterCircle");
            // The outer circle is a ring with a 1dp stroke and a 7dp corner radius, converted with
            // dp2px so it scales with the screen.
            mBottomOuterCircle.setBackground(new DrawableCreator.Builder().setStrokeColor(Color.parseColor("#ECF0F1")).setStrokeWidth(AutoSizeUtils.dp2px(getMContext(), 1.0f)).setCornersRadius(AutoSizeUtils.dp2px(getMContext(), 7.0f)).build());
            BLView mBottomInnerCircle = (BLView) getView().findViewById(R.id.mBottomInnerCircle);
            Intrinsics.checkExpressionValueIsNotNull(mBottomInnerCircle, "mBottomInnerCircle");
            // The inner circle is a 4dp-radius filled dot; here it uses the same grey as the ring.
            mBottomInnerCircle.setBackground(new DrawableCreator.Builder().setCornersRadius(AutoSizeUtils.dp2px(getMContext(), 4.0f)).setSolidColor(Color.parseColor("#ECF0F1")).build());
        } else if (state != 2) {
            if (state == 3) {
                TextView tvTeacherAgree = (AppCompatTextView) getView().findViewById(R.id.mTvTeacherAgree);
                Intrinsics.checkExpressionValueIsNotNull(tvTeacherAgree, "mTvTeacherAgree");
                tvTeacherAgree.setText("校长 已同意");
                ((AppCompatTextView) getView().findViewById(R.id.mTvTeacherAgree)).setTextColor(ResUtils.getColor(this, R.color.colorGray333));
                BLView mBottomOuterCircle = (BLView) getView().findViewById(R.id.mBottomOuterCircle);
                Intrinsics.checkExpressionValueIsNotNull(mBottomOuterCircle, "mBottomOuterCircle");
                // When approved, the ring and dot both take the app's primary colour from
                // resources instead of a hard-coded hex value.
                mBottomOuterCircle.setBackground(new DrawableCreator.Builder().setStrokeColor(ResUtils.getColor(this, R.color.cmn_ui_primary_color)).setStrokeWidth(AutoSizeUtils.dp2px(getMContext(), 1.0f)).setCornersRadius(AutoSizeUtils.dp2px(getMContext(), 7.0f)).build());
                BLView mBottomInnerCircle = (BLView) getView().findViewById(R.id.mBottomInnerCircle);
                Intrinsics.checkExpressionValueIsNotNull(mBottomInnerCircle, "mBottomInnerCircle");
                mBottomInnerCircle.setBackground(new DrawableCreator.Builder().setCornersRadius(AutoSizeUtils.dp2px(getMContext(), 4.0f)).setSolidColor(ResUtils.getColor(this, R.color.cmn_ui_primary_color)).build());
            }
        } else {
            TextView tvTeacherAgree = (AppCompatTextView) getView().findViewById(R.id.mTvTeacherAgree);
            Intrinsics.checkExpressionValueIsNotNull(tvTeacherAgree, "mTvTeacherAgree");
            // Only the part from index 3 is recoloured, the first character after "校长 ", so the
            // role name keeps its default colour while the rejection word turns #E94242.
            TextStyleUtils.setColoredText(tvTeacherAgree, "校长 已拒绝", new IntRange(3, 6), Color.parseColor("#E94242"));
            BLView mBottomOuterCircle = (BLView) getView().findViewById(R.id.mBottomOuterCircle);
            Intrinsics.checkExpressionValueIsNotNull(mBottomOuterCircle, "mBottomOuterCircle");
            mBottomOuterCircle.setBackground(new DrawableCreator.Builder().setStrokeColor(Color.parseColor("#E94242")).setStrokeWidth(AutoSizeUtils.dp2px(getMContext(), 1.0f)).setCornersRadius(AutoSizeUtils.dp2px(getMContext(), 7.0f)).build());
            BLView mBottomInnerCircle = (BLView) getView().findViewById(R.id.mBottomInnerCircle);
            Intrinsics.checkExpressionValueIsNotNull(mBottomInnerCircle, "mBottomInnerCircle");
            mBottomInnerCircle.setBackground(new DrawableCreator.Builder().setCornersRadius(AutoSizeUtils.dp2px(getMContext(), 4.0f)).setSolidColor(Color.parseColor("#E94242")).build());
        }
    }

    /**
     * Looks the title bar up in the current view on each call rather than caching it.
     */
    @Override
    @Nullable
    public TitleBar getTitleBar() {
        return (TitleBar) getView().findViewById(R.id.mTitleBar);
    }

    /**
     * Starts the detail request first and then sets the two fixed section headings; the fields
     * that depend on the data are filled later by freshUI.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        Intrinsics.checkParameterIsNotNull(rootView, "rootView");
        // Without a business id, fall back to the id of the passed attendance info
        if (getMTaskId() == 0) {
            getMPresenter().loadApplyRecordDetail(getMAttendanceInfo().getId());
        } else {
            getMPresenter().loadApplyRecordDetail(getMTaskId());
        }
        // These headings are the same for every record, so they are set here once instead of in
        // freshUI.
        TextView tvTeacher = (AppCompatTextView) getView().findViewById(R.id.mTvTeacher);
        Intrinsics.checkExpressionValueIsNotNull(tvTeacher, "mTvTeacher");
        tvTeacher.setText("审批人");
        TextView tvLeaveSponsor = (AppCompatTextView) getView().findViewById(R.id.mTvLeaveSponsor);
        Intrinsics.checkExpressionValueIsNotNull(tvLeaveSponsor, "mTvLeaveSponsor");
        tvLeaveSponsor.setText("发起人");
    }

    /**
     * Callback for the detail request; it hands the record straight to freshUI.
     */
    @Override
    public void obtainApplyRecordDetailSuccess(@NotNull AttenceDetailBean leaveRecord) {
        Intrinsics.checkParameterIsNotNull(leaveRecord, "leaveRecord");
        freshUI(leaveRecord);
    }

    /**
     * A second success callback that renders exactly like the first, so both response paths
     * produce the same screen.
     */
    @Override
    public void obtainTeacherApplyRecordDetailSuccess(@NotNull AttenceDetailBean leaveRecord) {
        Intrinsics.checkParameterIsNotNull(leaveRecord, "leaveRecord");
        freshUI(leaveRecord);
    }

    /**
     * Returning true enables the swipe-back gesture for this page.
     */
    @Override
    public boolean supportSwipeBack() {
        return true;
    }

    /**
     * Creates the presenter bound to this fragment as its view, which is how the success callbacks
     * above receive data.
     */
    @Override
    @NotNull
    public ApplyRecordDetailPresenter initPresenter() {
        return new ApplyRecordDetailPresenter(this);
    }

    /**
     * Supplies the layout resource whose view ids are looked up throughout this class.
     */
    @Override
    @NotNull
    public Integer initRootContainer() {
        return R.layout.teacher_fragment_apply_record_detail;
    }
}
