/*
 * Shows the address book as a list in a swipe-back fragment, using a presenter that loads the
 * entries after the enter animation and hands them back through obtainAddressBookSuccess. Tapping
 * a row opens a one-to-one chat, and tapping the phone area opens the dialer. The toolbar menu
 * switches the adapter into multi-choose mode and shows the "next" button. That button's label and
 * enabled state follow the adapter's selection, and it opens a group chat with the selected
 * entries. An OK result for request 16 from that screen puts the menu, the button and the adapter
 * back into single mode.
 */
package com.dalnevia.teacher.teacher.addressbook

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.common.ext.onResultOk
import com.dalnevia.teacher.common.utils.hide
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.visible
import com.dalnevia.teacher.core.router.Router.RouteNavigator.buildFragment as navigateFragment
import com.dalnevia.teacher.model.message.MessageItem
import com.dalnevia.teacher.model.mine.AddressBookSectionBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.AddressBookAdapter
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import kotlinx.android.synthetic.main.teacher_fragment_address_book.*

@Route(path = "/addressBook/AddressBookFragment")
class AddressBookFragment : SupportMvpFragment<AddressBookPresenter>(), AddressBookContract.View {
    // These are assigned in initTitleBar; reading them earlier throws because they are lateinit.
    private lateinit var mMultiChooseMenu: MenuItem
    private lateinit var mChooseAllMenu: MenuItem
    private lateinit var mCancelMenu: MenuItem

    private val mAddressBookAdapter: AddressBookAdapter by lazy {
        AddressBookAdapter()
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        mAddressBookAdapter.setOnSelectChangedListener { _, _ ->
            val selectData = mAddressBookAdapter.getSelectedData()
            // The button is enabled only when the selection is non-null and non-empty, and its
            // label carries the count, e.g. three picks give "下一步(3)".
            mTvNext.isEnabled = !(selectData?.isEmpty() ?: true)
            mTvNext.text = "下一步(${selectData.size})"
        }
        mAddressBookAdapter.setInnerOnItemClickListener { _, position ->
            val item = mAddressBookAdapter.getItem(position) ?: return@setInnerOnItemClickListener
            val addressBook = item.t ?: return@setInnerOnItemClickListener
            startBrotherFragment(
                navigateFragment(
                    "/chat/ChatFragment",
                    "extra_chat_item" to MessageItem.buildMessageItem(addressBook.nickName, addressBook.parentId)
                )
            )
        }
        mAddressBookAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = mAddressBookAdapter.getItem(position) ?: return
                val addressBook = item.t ?: return
                // Only the mFlTel child is handled; ACTION_DIAL opens the dialer with the number
                // filled in and does not place the call.
                when (view?.id) {
                    R.id.mFlTel -> {
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse("tel:${addressBook.mobile}")
                        }
                        mContext.startActivity(intent)
                    }
                }
            }
        })
        mTvNext.onClick {
            // 16 is the request code checked again in onFragmentResult
            startBrotherFragmentForResult(
                navigateFragment(
                    "/chat/GroupChatFragment",
                    "extra_address_books" to mAddressBookAdapter.getSelectedData().map { it.t }
                ),
                16
            )

        }
    }

    override fun getTitleBar(): TitleBar? =
        mTitleBar

    override fun initTitleBar() {
        super.initTitleBar()
        // The !! throws if getTitleBar returns null, and findItem needs these ids in the menu
        // given by getMenuRes.
        mMultiChooseMenu = getTitleBar()!!.toolBar.menu.findItem(R.id.action_multi_choose)
        mChooseAllMenu = getTitleBar()!!.toolBar.menu.findItem(R.id.action_choose_all)
        mCancelMenu = getTitleBar()!!.toolBar.menu.findItem(R.id.action_cancel)
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        mRvList.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with multi-choose and choose-all off, so rows open chats until the
        // menu switches modes.
        mAddressBookAdapter
            .setChooseMode(2)
            .bindRecyclerView(mRvList)
            .setChooseAll(false)
            .setMultiChoose(
                false
            )
        mRvList.adapter = mAddressBookAdapter
    }


    override fun obtainAddressBookSuccess(addressBook: List<AddressBookSectionBean>) {
        // Each successful load replaces the whole list rather than appending to it.
        mAddressBookAdapter.setNewData(addressBook)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Loading waits until the enter animation has finished.
        mPresenter.obtainAddressBook()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Other request codes, or a non-OK result, leave multi-choose mode on.
        onResultOk(16, requestCode, resultCode) {
            mMultiChooseMenu.isVisible = true
            mChooseAllMenu.isVisible = false
            mCancelMenu.isVisible = false
            mTvNext.hide()
            mAddressBookAdapter.setMultiChoose(false)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_multi_choose -> {
                // On entering multi-choose, the button shows disabled with the plain label until
                // the selection listener updates it.
                mMultiChooseMenu.isVisible = false
                mCancelMenu.isVisible = true
                mTvNext.visible()
                mTvNext.isEnabled = false
                mTvNext.text = "下一步"
                mAddressBookAdapter.setMultiChoose(true)
            }
            // Cancel restores the single-mode menu and hides the button; the selection listener no
            // longer affects what is shown.
            R.id.action_cancel -> {
                mMultiChooseMenu.isVisible = true
                mCancelMenu.isVisible = false
                mTvNext.hide()
                mAddressBookAdapter.setMultiChoose(false)
            }
        }
        // Both branches still fall through to the base handler, whose return value is used.
        return super.onMenuItemClick(item)
    }

    override fun getMenuRes(): Int = R.menu.menu_address_book

    override fun initPresenter(): AddressBookPresenter = AddressBookPresenter(this)

    override fun initRootContainer(): Int = R.layout.teacher_fragment_address_book

    override fun supportSwipeBack(): Boolean = true


}
