/*
 * Screen for writing one growth record for a child. The child comes from the extra_address_book
 * parcelable: it supplies the title bar text and the babyId. The complete menu item sends the
 * trimmed text through AddGrowthHandbookPresenter. On success the screen shows a toast, sets
 * RESULT_OK and pops.
 */
package com.dalnevia.teacher.teacher.growthHandbook.add

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.lib.ext.toast
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.teacher.student.StudentApi
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import kotlinx.android.synthetic.main.teacher_fragment_add_growth_handbook.*

interface AddGrowthHandbookContract {
    interface View : IView {
        fun addGrowthHandbookSuccess()
    }
}

class AddGrowthHandbookPresenter(private val view: AddGrowthHandbookContract.View) : IPresenter {
    fun addGrowthHandbook(babyId: Int, growRecord: String) =
        StudentApi.addGrowthHandbook(babyId, growRecord).into(view) { view.addGrowthHandbookSuccess() }
}

/** 给孩子（extra_address_book）写一篇成长手册，完成后以 RESULT_OK 返回 */
@Route(path = "/growthHandbook/AddGrowthHandbookFragment")
class AddGrowthHandbookFragment : SupportMvpFragment<AddGrowthHandbookPresenter>(), AddGrowthHandbookContract.View {
    /**
     * Lazy, so the arguments are read on first use. Without the extra, a default AddressBook is
     * used, and its fields are whatever its no-argument constructor sets.
     */
    private val mStudentInfo by lazy { arguments?.getParcelable<AddressBook>("extra_address_book") ?: AddressBook() }

    override fun initRootContainer() = R.layout.teacher_fragment_add_growth_handbook

    override fun initPresenter() = AddGrowthHandbookPresenter(this)

    override fun getTitleBar(): TitleBar? = mTitleBar

    override fun getMenuRes() = R.menu.menu_complete

    override fun supportSwipeBack() = true

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        // The title is the child's name followed by a fixed suffix.
        mTitleBar.setTitle(mStudentInfo.babyRealName + "的成长记录")
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_complete) {
            val record = mEtContent.text.toString().trim()
            // Whitespace-only input is rejected with a toast, and nothing is sent.
            if (record.isEmpty()) toast("请输入成长记录") else mPresenter.addGrowthHandbook(mStudentInfo.babyId, record)
        }
        // The base handler still runs for every item.
        return super.onMenuItemClick(item)
    }

    override fun addGrowthHandbookSuccess() {
        toast("发布成功")
        // Unlike the daily evaluation screen, no LiveEventBus refresh is posted here. The caller
        // hears of the new record through this result.
        setFragmentResult(Activity.RESULT_OK, null)
        pop()
    }
}
