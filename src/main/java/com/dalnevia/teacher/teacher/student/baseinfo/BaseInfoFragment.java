/*
 * Shows a student's base-info form: free-text fields, four option lists and six three-choice radio
 * groups. initView gives each option RecyclerView a FlexboxLayoutManager and its adapter, and each
 * adapter is built lazily by one of the adapter factories. After the enter animation ends, the
 * presenter is asked to load data for the babyId of the AddressBook read from the arguments. Its
 * success callback fills the option lists in initUI and then copies every BaseInfo field into the
 * views in refreshUI. All views are found through getView(), so these steps depend on the root
 * view existing.
 */
package com.dalnevia.teacher.teacher.student.baseinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.noober.background.view.BLRadioGroup;
import com.dalnevia.teacher.lib.adapter.BaseSelectAdapter;
import com.dalnevia.teacher.model.mine.AddressBook;
import com.dalnevia.teacher.model.mine.BaseInfo;
import com.dalnevia.teacher.ui.base.BaseLoadingFragment;
import com.dalnevia.teacher.ui.widget.ScrollEditText;
import com.dalnevia.teacher.ui.widget.TitleBar;

import com.dalnevia.teacher.common.ext.EditTextExtKt;
import com.dalnevia.teacher.teacher.R;

import com.dalnevia.teacher.teacher.student.baseinfo.BaseInfoContract;
import com.dalnevia.teacher.teacher.student.baseinfo.BaseInfoPresenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/base/BaseInfoFragment")
public final class BaseInfoFragment extends BaseLoadingFragment<BaseInfoPresenter> implements BaseInfoContract.View {

    /**
     * Loads the fixed option labels into the four lists, each label starting with a letter A, B, C
     * and so on. setNewData replaces any earlier list, so calling this on every successful load
     * leaves no duplicates.
     */
    private void initUI() {
        // Ten hobby options, A through J; the medical-history list has seven, note-thing five and
        // attitude four.
        getMHobbyAdapter().setNewData(Arrays.asList("A 唱歌", "B 跳舞", "C 绘画", "D 游戏", "E 看书", "F 听故事", "G 拼拆玩具", "H 问问题", "I 观察小动物", "J 其他"));
        getMMedicalHistoryAdapter().setNewData(Arrays.asList("A 哮喘", "B 癫痫", "C 高热惊厥", "D 脱臼", "E 抽风", "F 无", "G 其他"));
        getMNoteThingAdapter().setNewData(Arrays.asList("A 吃饭", "B 大小便", "C 午睡", "D 喝水", "E 其他"));
        getMAttitudeAdapter().setNewData(Arrays.asList("A 无所谓", "B 有点不高兴，但经说服能说通", "C 哭闹不止", "D 发脾气(摔东西、打人)"));
    }

    /**
     * Copies one BaseInfo into the form. Text fields take their strings straight from info, the
     * option lists take positions computed by info.getPositions, and each radio group gets its
     * button chosen from a one-letter code.
     */
    private void refreshUI(BaseInfo info) {
        ((ScrollEditText) getView().findViewById(R.id.mEtDisposition)).setText(info.getDisposition());
        ((ScrollEditText) getView().findViewById(R.id.mEtFood)).setText(info.getLoveFoods());
        ((ScrollEditText) getView().findViewById(R.id.mEtAllergy)).setText(info.getAllergyFoods());
        ((ScrollEditText) getView().findViewById(R.id.mEtToy)).setText(info.getLoveToys());
        ((ScrollEditText) getView().findViewById(R.id.mEtAfraidThing)).setText(info.getAfraidThing());
        // Selections must be set after initUI has filled the list; the free-text hobby entry is
        // kept apart in getHobbyCustom and goes to its own edit field.
        getMHobbyAdapter().setSelectedPositions(info.getPositions(info.getHobby()));
        ((ScrollEditText) getView().findViewById(R.id.mEtHobby)).setText(info.getHobbyCustom());
        getMMedicalHistoryAdapter().setSelectedPositions(info.getPositions(info.getMedicalHistory()));
        ((ScrollEditText) getView().findViewById(R.id.mEtMedicalHistory)).setText(info.getMedicalHistoryCustom());
        getMNoteThingAdapter().setSelectedPositions(info.getPositions(info.getNoteThing()));

        // "A"/"B"/"C" map to the matching radio button, anything else clears the group
        RadioGroup mRgEat = (BLRadioGroup) getView().findViewById(R.id.mRgEat);
        int eatButtonId;
        // A switch on a null String throws NullPointerException, so getEat must return non-null
        // here; the five switches below have the same precondition.
        switch (info.getEat()) {
            case "A":
                eatButtonId = R.id.mRbEatA;
                break;
            case "B":
                eatButtonId = R.id.mRbEatB;
                break;
            case "C":
                eatButtonId = R.id.mRbEatC;
                break;
            default:
                eatButtonId = -1;
                break;
        }
        mRgEat.check(eatButtonId);

        // Same letter mapping: for example "B" checks mRbTakeCareB, while a lowercase "b" or an
        // empty string falls to default and clears the group, because matching is case-sensitive.
        RadioGroup mRgTakeCare = (BLRadioGroup) getView().findViewById(R.id.mRgTakeCare);
        int takeCareButtonId;
        switch (info.getTakeCare()) {
            case "A":
                takeCareButtonId = R.id.mRbTakeCareA;
                break;
            case "B":
                takeCareButtonId = R.id.mRbTakeCareB;
                break;
            case "C":
                takeCareButtonId = R.id.mRbTakeCareC;
                break;
            default:
                takeCareButtonId = -1;
                break;
        }
        mRgTakeCare.check(takeCareButtonId);

        RadioGroup mRgWash = (BLRadioGroup) getView().findViewById(R.id.mRgWash);
        int washButtonId;
        switch (info.getWash()) {
            case "A":
                washButtonId = R.id.mRbWashA;
                break;
            case "B":
                washButtonId = R.id.mRbWashB;
                break;
            case "C":
                washButtonId = R.id.mRbWashC;
                break;
            default:
                washButtonId = -1;
                break;
        }
        mRgWash.check(washButtonId);

        RadioGroup mRgHandWashing = (BLRadioGroup) getView().findViewById(R.id.mRgHandWashing);
        int handWashingButtonId;
        switch (info.getHandWashing()) {
            case "A":
                handWashingButtonId = R.id.mRbHandWashingA;
                break;
            case "B":
                handWashingButtonId = R.id.mRbHandWashingB;
                break;
            case "C":
                handWashingButtonId = R.id.mRbHandWashingC;
                break;
            default:
                handWashingButtonId = -1;
                break;
        }
        mRgHandWashing.check(handWashingButtonId);

        RadioGroup mRgDress = (BLRadioGroup) getView().findViewById(R.id.mRgDress);
        int dressButtonId;
        switch (info.getDress()) {
            case "A":
                dressButtonId = R.id.mRbDressA;
                break;
            case "B":
                dressButtonId = R.id.mRbDressB;
                break;
            case "C":
                dressButtonId = R.id.mRbDressC;
                break;
            default:
                dressButtonId = -1;
                break;
        }
        mRgDress.check(dressButtonId);

        // Sixth and last radio group; supporting another answer letter means adding a case and a
        // button id to each of these blocks.
        RadioGroup mRgOrganizeToys = (BLRadioGroup) getView().findViewById(R.id.mRgOrganizeToys);
        int organizeToysButtonId;
        switch (info.getOrganizeToys()) {
            case "A":
                organizeToysButtonId = R.id.mRbOrganizeToysA;
                break;
            case "B":
                organizeToysButtonId = R.id.mRbOrganizeToysB;
                break;
            case "C":
                organizeToysButtonId = R.id.mRbOrganizeToysC;
                break;
            default:
                organizeToysButtonId = -1;
                break;
        }
        mRgOrganizeToys.check(organizeToysButtonId);

        // Attitude positions go through the same getPositions conversion as the hobby,
        // medical-history and note-thing lists.
        getMAttitudeAdapter().setSelectedPositions(info.getPositions(info.getAttitude()));
        ((ScrollEditText) getView().findViewById(R.id.mEtFoster)).setText(info.getFoster());
        ((ScrollEditText) getView().findViewById(R.id.mEtHope)).setText(info.getHope());
    }

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        // Looked up on every call rather than cached; findViewById gives null when the layout has
        // no mTitleBar, matching the @Nullable return.
        return (TitleBar) getView().findViewById(R.id.mTitleBar);
    }

    @Override
    public boolean supportSwipeBack() {
        // Always true, so this page allows swipe-back dismissal.
        return true;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        super.initView(savedInstanceState, rootView);
        ((RecyclerView) getView().findViewById(R.id.mRvHobby)).setLayoutManager(new FlexboxLayoutManager(getMContext()));
        ((RecyclerView) getView().findViewById(R.id.mRvHobby)).setAdapter(getMHobbyAdapter());
        // Each of the four lists is wired in the same order. First comes a FlexboxLayoutManager so
        // option items flow across rows, then the adapter, whose first getter call here triggers
        // its lazy creation, then setupList.
        EditTextExtKt.setupList((RecyclerView) getView().findViewById(R.id.mRvHobby));
        ((RecyclerView) getView().findViewById(R.id.mRvMedicalHistory)).setLayoutManager(new FlexboxLayoutManager(getMContext()));
        ((RecyclerView) getView().findViewById(R.id.mRvMedicalHistory)).setAdapter(getMMedicalHistoryAdapter());
        EditTextExtKt.setupList((RecyclerView) getView().findViewById(R.id.mRvMedicalHistory));
        ((RecyclerView) getView().findViewById(R.id.mRvNoteThing)).setLayoutManager(new FlexboxLayoutManager(getMContext()));
        ((RecyclerView) getView().findViewById(R.id.mRvNoteThing)).setAdapter(getMNoteThingAdapter());
        EditTextExtKt.setupList((RecyclerView) getView().findViewById(R.id.mRvNoteThing));
        ((RecyclerView) getView().findViewById(R.id.mRvAttitude)).setLayoutManager(new FlexboxLayoutManager(getMContext()));
        ((RecyclerView) getView().findViewById(R.id.mRvAttitude)).setAdapter(getMAttitudeAdapter());
        EditTextExtKt.setupList((RecyclerView) getView().findViewById(R.id.mRvAttitude));
    }

    @Override
    public void obtainBaseInfoSuccess(@NotNull BaseInfo info) {
        // initUI must come first, because refreshUI sets selected positions on the lists that
        // initUI has just filled.
        initUI();
        refreshUI(info);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading waits until the enter animation has finished. When no AddressBook argument was
        // passed, getMStudentInfo yields a new AddressBook and its default babyId is sent.
        getMPresenter().loadBaseInfo(getMStudentInfo().getBabyId());
    }

    @NotNull
    @Override
    public BaseInfoPresenter initPresenter() {
        // The presenter receives this fragment as its BaseInfoContract.View, which is how
        // obtainBaseInfoSuccess gets called back.
        return new BaseInfoPresenter(this);
    }

    @NotNull
    @Override
    public Integer initRootContainer() {
        // Layout resource id handed to the base class; the R.id lookups in this class expect views
        // from it.
        return R.layout.teacher_fragment_base_info;
    }

    /**
     * Resolved once, on the first call to getMStudentInfo, so changing the arguments later has no
     * effect on the value already read.
     */
    public final Lazy mStudentInfo$delegate = LazyKt.lazy(new Function0<AddressBook>() {
        @NotNull
        @Override
        public AddressBook invoke() {
            AddressBook studentInfo;
            // 获取入参实例
            Bundle arguments = BaseInfoFragment.this.getArguments();
            // Either missing arguments or a missing "extra_address_book" entry fall through to the
            // empty AddressBook below, so the getter never returns null.
            if (arguments != null) {
                studentInfo = arguments.getParcelable("extra_address_book");
                if (studentInfo != null) {
                    return studentInfo;
                }
            }
            return new AddressBook();
        }
    });


    /**
     * The adapter is created on first call by AttitudeAdapterFactory and reused afterwards.
     */
    private BaseSelectAdapter<String, BaseViewHolder> getMAttitudeAdapter() {
        // The raw cast restores the generic type that Lazy.getValue loses; the same cast appears
        // in the other adapter getters.
        return (BaseSelectAdapter) mAttitudeAdapter$delegate.getValue();
    }

    /**
     * LazyKt.lazy with no mode is synchronized, so AttitudeAdapterFactory.invoke runs at most once
     * per fragment even if the getter is reached from two threads.
     */
    public final Lazy mAttitudeAdapter$delegate = kotlin.LazyKt.lazy(AttitudeAdapterFactory.INSTANCE);

    // 爱好
    public final Lazy mHobbyAdapter$delegate = kotlin.LazyKt.lazy(HobbyAdapterFactory.INSTANCE);
    /**
     * Created once by HobbyAdapterFactory and reused afterwards.
     */
    private BaseSelectAdapter<String, BaseViewHolder> getMHobbyAdapter() {
        return (BaseSelectAdapter) mHobbyAdapter$delegate.getValue();
    }

    // 疾病史
    public final Lazy mMedicalHistoryAdapter$delegate = kotlin.LazyKt.lazy(MedicalHistoryAdapterFactory.INSTANCE);
    /**
     * Created once by MedicalHistoryAdapterFactory and reused afterwards.
     */
    private BaseSelectAdapter<String, BaseViewHolder> getMMedicalHistoryAdapter() {
        return (BaseSelectAdapter) mMedicalHistoryAdapter$delegate.getValue();
    }

    public final Lazy mNoteThingAdapter$delegate = kotlin.LazyKt.lazy(NoteThingAdapterFactory.INSTANCE);
    /**
     * Created once by NoteThingAdapterFactory and reused afterwards.
     */
    private BaseSelectAdapter<String, BaseViewHolder> getMNoteThingAdapter() {
        return (BaseSelectAdapter) mNoteThingAdapter$delegate.getValue();
    }


    /**
     * The value comes from the mStudentInfo$delegate initializer, so an empty
     * AddressBook stands in when no argument was passed.
     */
    private AddressBook getMStudentInfo() {
        return (AddressBook) mStudentInfo$delegate.getValue();
    }

}
