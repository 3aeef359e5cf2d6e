/*
 * Runs the screen for composing a bulletin, with title and content editors, an all-classes
 * checkbox and a selectable list of classes. The presenter loads the classes and hands them back
 * through obtainClasssListSuccess into the adapter, which is created lazily. Submitting passes
 * both editor texts to LeaveSubmitter. Its callback collects class ids from the adapter and asks
 * the presenter to add the bulletin. On success the screen shows a toast, reports RESULT_OK and
 * pops itself. Listeners look views up through getView() each time they fire instead of keeping
 * them in fields.
 */
package com.dalnevia.teacher.message.bulletin.add;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.toast.ToastUtils;
import com.noober.background.view.BLCheckBox;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.lib.ext.LeaveSubmitter;
import com.dalnevia.teacher.lib.utils.SimpleTextWatcher;
import com.dalnevia.teacher.lib.adapter.BaseSelectAdapter;
import com.dalnevia.teacher.message.R;
import com.dalnevia.teacher.message.adapter.AddBulletinAdapter;
import com.dalnevia.teacher.model.message.Clazz;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.widget.SoftInputConstraintLayout;
import com.dalnevia.teacher.ui.widget.TitleBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/bulletin/AddBulletinFragment")
public final class AddBulletinFragment extends SupportMvpFragment<AddBulletinPresenter> implements AddBulletinContract.View {

    /**
     * The adapter is built on the first getValue through AdapterFactory. After that, initView, the
     * list callback and submit all share the same instance.
     */
    public final Lazy<AddBulletinAdapter> mAdapter$delegate = LazyKt.lazy(AdapterFactory.INSTANCE);

    @Override
    public void addBulletinSuccess() {
        ToastUtils.show("提交完成！");
        // RESULT_OK with a null bundle is handed to the opening fragment before this one is
        // popped.
        setFragmentResult(Activity.RESULT_OK, null);
        pop();
    }

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        // The title bar is found in the inflated root layout, so this needs the view to exist.
        return getView().findViewById(R.id.mTitleBar);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initListener() {
        BLEditText content = getView().findViewById(R.id.mEtContent);

        // 输入文本变化
        SimpleTextWatcher textWatcher = new SimpleTextWatcher();
        textWatcher.onAfterTextChanged(new Function1<Editable, Unit>() {
            @Override
            public Unit invoke(@Nullable final Editable it) {
                final AppCompatTextView mTvCount = getView().findViewById(R.id.mTvCount);
                // The counter shows the current length over 500. For example, 12 typed characters
                // show "12/500", and a null Editable counts as 0.
                mTvCount.setText((it != null ? it.length() : 0) + "/500");
                return Unit.INSTANCE;
            }
        });
        content.addTextChangedListener(textWatcher);

        // 清除输入框焦点
        ((SoftInputConstraintLayout) getView().findViewById(R.id.mContentLayout)).setOnSoftInputClearFocusListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Runs when the layout reports that soft input was cleared, and drops focus from
                // both editors.
                clearEditorFocus();
                return Unit.INSTANCE;
            }

            private void clearEditorFocus() {
                final EditText mEtTitle = getView().findViewById(R.id.mEtTitle);
                // Each lookup is null-checked, so a missing editor is skipped instead of failing.
                if (mEtTitle != null) mEtTitle.clearFocus();
                final EditText mEtContent = getView().findViewById(R.id.mEtContent);
                if (mEtContent != null) mEtContent.clearFocus();
            }
        });

        // 选择全部生效
        ((BLCheckBox)getView().findViewById(R.id.mCbAllSelected)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches call toggleVisibility on the class group and reload the class
                // list. They differ only in whether every adapter item is selected or unselected.
                if (isChecked) {
                    final Group mClassGroup = getView().findViewById(R.id.mClassGroup);
                    ClickUtils.toggleVisibility(mClassGroup);
                    getMPresenter().obtainClassList();
                    getMAdapter().selectAll();
                }else {
                    final Group mClassGroup = getView().findViewById(R.id.mClassGroup);
                    ClickUtils.toggleVisibility(mClassGroup);
                    getMPresenter().obtainClassList();
                    getMAdapter().unselectAll();
                }
            }
        });

        // 点击发布
        final BLTextView mTvSubmit = getView().findViewById(R.id.mTvSubmit);
        ClickUtils.onClick(mTvSubmit, new Function1<BLTextView, Unit>() {
            @Override
            public Unit invoke(final BLTextView it) {
                // The callback below receives the title and content as non-null strings from
                // LeaveSubmitter. The class ids are gathered only inside it.
                LeaveSubmitter.submit(((BLEditText) getView().findViewById(R.id.mEtTitle)).getText(),
                        ((BLEditText) getView().findViewById(R.id.mEtContent)).getText(),
                        new Function2<String, String, Unit>() {
                            @Override
                            public Unit invoke(@NotNull final String title, @NotNull final String content) {
                                int selectType;

                                // selectType is 1 when the all-classes box is checked and 2
                                // otherwise. The presenter receives it along with the ids.
                                if (((BLCheckBox) getView().findViewById(R.id.mCbAllSelected)).isChecked()) {
                                    // 所有班级
                                    selectType = 1;
                                }else {
                                    selectType = 2;
                                }

                                if (selectType == 2) {
                                    ArrayList<Integer> ids = new ArrayList<>();
                                    // Type 2 sends only the classes currently selected in the
                                    // adapter. If none are selected, the list is empty and still
                                    // sent.
                                    for (Clazz clazz : getMAdapter().getSelectedData()) {
                                        ids.add(clazz.getClassId());
                                    }
                                    getMPresenter().addBulletin(title, content, selectType, ids);
                                }else {
                                    ArrayList<Integer> ids = new ArrayList<>();
                                    // Type 1 calls selectAll first, which returns the adapter, so
                                    // every loaded class is sent. For example, loaded classes with
                                    // ids 4, 7 and 9 give [4, 7, 9].
                                    for (Clazz clazz : getMAdapter().selectAll().getSelectedData()) {
                                        ids.add(clazz.getClassId());
                                    }
                                    getMPresenter().addBulletin(title, content, selectType, ids);
                                }
                                return Unit.INSTANCE;
                            }
                        });
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        // 初始化班级列表
        getMAdapter()
                .setSelectMode(2)
                .into((RecyclerView) getView().findViewById(R.id.mRvClassList))
                .setCancelable(false);
        // The classes are requested once the view is set up. They arrive later in
        // obtainClasssListSuccess.
        getMPresenter().obtainClassList();

        final Group mClassGroup = getView().findViewById(R.id.mClassGroup);
        // This is the same toggle the checkbox listener calls on every change.
        ClickUtils.toggleVisibility(mClassGroup);

        RecyclerView mRvClassList = getView().findViewById(R.id.mRvClassList);
        // The flexbox manager wraps class items across rows. The adapter is set on the list here
        // in addition to into(...) above.
        mRvClassList.setLayoutManager(new FlexboxLayoutManager(getMContext()));
        mRvClassList.setAdapter(getMAdapter());
    }

    @Override
    public void obtainClasssListSuccess(@NotNull List<Clazz> classList) {
        // Each load replaces the adapter's whole data set. The checkbox listener triggers a load
        // on every change.
        getMAdapter().setNewData(classList);
    }




    // MVPFragment手脚架

    @Override
    public @NotNull AddBulletinPresenter initPresenter() {
        // The presenter keeps this view so it can call back addBulletinSuccess and
        // obtainClasssListSuccess.
        return new AddBulletinPresenter(this);
    }

    @Override
    public @NotNull Integer initRootContainer() {
        // This layout is inflated as the root that all the getView() lookups search.
        return R.layout.msg_fragment_bulletin_add;
    }

    private final AddBulletinAdapter getMAdapter() {
        // Reading through the delegate means the first call anywhere creates the adapter.
        return mAdapter$delegate.getValue();
    }
}
