/*
 * Shows the detail of one teaching material in a fragment that can be swiped back. The list item
 * is read lazily from the fragment arguments. Once the enter animation finishes, its id goes to
 * the presenter's findMaterial, and the contract callback findMaterialSuccess then renders the
 * returned detail. The target and preparation text are rendered from HTML, the title bar shows the
 * name, and the process steps fill a vertical list.
 */
package com.dalnevia.teacher.teaching_plan.home.teachingdetail;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.model.mine.MaterialContentBean;
import com.dalnevia.teacher.model.mine.MaterialDetailBean;
import com.dalnevia.teacher.model.mine.MaterialListBean;
import com.dalnevia.teacher.teaching_plan.R;
import com.dalnevia.teacher.teaching_plan.adapter.TeachingListAdapter;
import com.dalnevia.teacher.ui.base.BaseLoadingFragment;
import com.dalnevia.teacher.ui.widget.TitleBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/home/TeachingDetailFragment")
public final class TeachingDetailFragment extends BaseLoadingFragment<TeachingDetailPresenter> implements TeachingDetailContract.View {

    /**
     * Resolved by ItemProvider on the first getItem call, then kept by the lazy holder for later
     * calls.
     */
    public final Lazy item$delegate;

    public TeachingDetailFragment() {
        // Creating the lazy reads nothing yet, so getArguments runs only when the item is first
        // needed.
        this.item$delegate = LazyKt.lazy(new ItemProvider());
    }

    @Override
    public void findMaterialSuccess(
            @NotNull MaterialDetailBean materialDetailBean) {
        List<MaterialContentBean> processList = materialDetailBean.getProcessList();
        TextView teachTargetView = (BLTextView) getView().findViewById(R.id.mTeachTarget);
        // Html.fromHtml turns markup in the text into styled spans instead of showing the raw
        // tags.
        teachTargetView.setText(Html.fromHtml(materialDetailBean.getTeachTarget()));

        TextView teachReadyView = (BLTextView) getView().findViewById(R.id.mTeachReady);
        teachReadyView.setText(Html.fromHtml(materialDetailBean.getTeachReady()));
        TitleBar titleBar = (TitleBar) getView().findViewById(R.id.mTitleBar);
        titleBar.setTitle(materialDetailBean.getName());

        // A new adapter is built and attached on each callback, so it replaces any list shown
        // before.
        BaseQuickAdapter<MaterialContentBean, BaseViewHolder> adapter = new TeachingListAdapter();
        RecyclerView rvList = (RecyclerView) getView().findViewById(R.id.mTeachingRvList);
        rvList.setLayoutManager(new LinearLayoutManager(getMContext()));
        RecyclerView rvListForAdapter = (RecyclerView) getView().findViewById(R.id.mTeachingRvList);
        rvListForAdapter.setAdapter(adapter);
        // With a null process list, the attached adapter stays empty.
        if (processList != null) {
            adapter.setNewData(processList);
        }

    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        return (TitleBar) getView().findViewById(R.id.mTitleBar);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle bundle) {
        super.onEnterAnimationEnd(bundle);
        // Loading waits for the enter animation to end. If the argument was absent, the id sent is
        // that of an empty bean.
        getMPresenter().findMaterial(this.getItem().getId());
    }

    @Override
    @NotNull
    public TeachingDetailPresenter initPresenter() {
        return new TeachingDetailPresenter(this);
    }

    @Override
    @NotNull
    public Integer initRootContainer() {
        return R.layout.fragment_teaching_detail_layout;
    }

    private final MaterialListBean getItem() {
        return (MaterialListBean) item$delegate.getValue();
    }

    @Override
    public boolean supportSwipeBack() {
        return true;
    }

    // Reads the item passed in the arguments, falling back to an empty one.
    final class ItemProvider extends Lambda<MaterialListBean> implements Function0<MaterialListBean> {

        @NotNull
        @Override
        public final MaterialListBean invoke() {
            Bundle arguments = getArguments();
            MaterialListBean parcelable;
            // A missing bundle and a missing "extra_teaching_item" entry both give a new empty
            // MaterialListBean, so getItem never returns null.
            return arguments != null ? (parcelable = (MaterialListBean) arguments.getParcelable("extra_teaching_item")) != null ? parcelable : new MaterialListBean() : new MaterialListBean();
        }

        ItemProvider() {
            // Arity 0 marks this as a function that takes no arguments.
            super(0);
        }
    }
}
