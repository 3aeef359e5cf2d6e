/*
 * Shows the teacher's message home page and drives it through MessagePresenter, whose success
 * replies come back through the MessageContract.View methods. A header view holds the entry links
 * and a container of conversation rows that is rebuilt from each MessageInfo. Notices fill the
 * adapter below the header page by page. Every full reload goes through refreshMessagePage, which
 * sends the conversation request and a refreshing notice request together, so their replies can
 * arrive in either order.
 */
package com.dalnevia.teacher.message

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.common.ext.ifNotEmpty
import com.dalnevia.teacher.common.ext.update
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.setVisible
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.lib.adapter.page.IndexPageStrategy
import com.dalnevia.teacher.lib.event.BaseEvent
import com.dalnevia.teacher.lib.event.EventBusUtil
import com.dalnevia.teacher.lib.fragment.IReselectedFragment
import com.dalnevia.teacher.message.adapter.NoticeAdapter
import com.dalnevia.teacher.model.message.MessageInfo
import com.dalnevia.teacher.model.message.NoticeInfo
import com.dalnevia.teacher.ui.base.BaseLoadMoreListFragment
import com.dalnevia.teacher.ui.dialog.DialogUtils
import com.dalnevia.teacher.widget.badge.unread.updateMsgCount
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 首页的消息页：公告、通讯录、拍照识字的入口，与家长的会话（点开聊天，长按删除），其下是分页的通知。
 * 点开通知打开它所说的任务或申请。推送（message_refresh）、事件 10、登录成功与再次选中标签时重新加载；未读数存入角标并以事件 9 通知首页。
 */
@Route(path = "/msg/MessageFragment")
class MessageFragment :
    BaseLoadMoreListFragment<NoticeInfo, MessagePresenter, NoticeAdapter, LinearLayoutManager, IndexPageStrategy<NoticeInfo>>(),
    MessageContract.View, IReselectedFragment {
    /**
     * Inflated once in initView and kept as the list header; because it is lateinit, a callback
     * that reached it before initView ran would throw.
     */
    private lateinit var mHeader: View

    override fun initPresenter() = MessagePresenter(this)

    override fun createAdapter() = NoticeAdapter()

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    override fun pageStrategy() = IndexPageStrategy<NoticeInfo>().apply { setStartIndex(1) }

    override fun supportEventBus() = true

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        getTitleBar()?.setTitle("消息")
        // Inflated against recyclerView without attaching, so its layout params fit the list while
        // only the adapter adds it, as a header.
        mHeader = layoutInflater.inflate(R.layout.msg_layout_message_header, recyclerView, false)
        adapter.addHeaderView(mHeader)
        mapOf(R.id.mTvBulletin to "/bulletin/BulletinFragment", R.id.mTvAddressBook to "/addressBook/AddressBookFragment",
            R.id.mTvIdentify to "/identify/IntelligentIdentifyFragment").forEach { (id, path) ->
            mHeader.findViewById<View>(id).onClick { startBrotherFragment(RouteNavigator.buildFragment(path)) }
        }
        LiveEventBus.get<Any>("message_refresh").observe(this, Observer { refreshMessagePage() })
    }

    override fun initData() = refreshMessagePage()

    /**
     * Reloads both halves: the conversations, and the notice list as a refresh rather than an
     * append.
     */
    override fun refreshMessagePage() {
        mPresenter.obtainMessageInfo()
        obtainNoticeList(true)
    }

    /**
     * Pull-to-refresh reloads the conversations as well as the notices, while loading more fetches
     * only the next notice page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) = refreshMessagePage()

    override fun setRefresh() = refreshMessagePage()

    override fun onLoadMore(refreshLayout: RefreshLayout) = obtainNoticeList(false)

    /**
     * isRefresh travels through the presenter and back to obtainNoticeListSuccess, which uses it
     * to choose between replacing and appending.
     */
    private fun obtainNoticeList(isRefresh: Boolean) =
        mPresenter.obtainNoticeList(getPageStrategy().getPageIndex(isRefresh), getPageStrategy().pageSize, isRefresh)

    override fun obtainMessageInfoSuccess(info: MessageInfo) {
        updateMsgCount(info.unReadCount)
        EventBusUtil.sendEvent(BaseEvent(9))
        val container = mHeader.findViewById<LinearLayout>(R.id.mLlMessages)
        // The container is cleared before rows are added, so repeated loads, such as after a
        // deletion or a refresh, never stack duplicate conversations.
        container.removeAllViews()
        info.messageList.forEach { item ->
            val row = layoutInflater.inflate(R.layout.msg_item_message, container, false)
            // Name and title are joined with no separator: babyName "Lily" and title "Mom" show as
            // "LilyMom".
            row.findViewById<TextView>(R.id.mTvName).text = item.babyName + item.title
            row.findViewById<TextView>(R.id.mTvContent).text = item.content
            row.findViewById<TextView>(R.id.mTvTime).text = item.createTime
            // The unread count is written even when it is zero, but the badge shows only when the
            // count is above 0.
            row.findViewById<TextView>(R.id.mTvUnread).apply {
                text = item.unReadCount.toString()
                setVisible(item.unReadCount > 0)
            }
            row.onClick { startBrotherFragment(RouteNavigator.buildFragment("/chat/ChatFragment", "extra_chat_item" to item)) }
            // Returning true consumes the long press, so the row's click does not also open the
            // chat; the deletion waits for the dialog's confirm.
            row.setOnLongClickListener {
                DialogUtils.showConfirmDialog(mContext, content = "删除与${item.babyName}${item.title}的会话？",
                    config = { it.setOnConfirm(Runnable { mPresenter.deleteMessage(item.privateMsgId) }) })
                true
            }
            container.addView(row)
        }
    }

    /**
     * A refresh replaces the list and a load-more appends; the page strategy is then given a copy
     * of the whole list, not just the new page.
     */
    override fun obtainNoticeListSuccess(list: List<NoticeInfo>, isRefresh: Boolean) {
        if (isRefresh) adapter.setNewData(list) else adapter.addData(list)
        // An empty page skips loadDataHasFinish, but refreshLayout.update still receives it.
        list.ifNotEmpty { getPageStrategy().loadDataHasFinish(adapter.data.toList(), isRefresh) }
        refreshLayout.update(list, isRefresh)
    }

    /**
     * Only the conversations are reloaded after a deletion; the notice list is left as it is.
     */
    override fun deleteMessageSuccess() = mPresenter.obtainMessageInfo()

    /** 点开通知：任务通知打开任务详情，申请通知打开申请详情 */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val notice = this.adapter.getItem(position) ?: return
        // Types are compared as strings. Any other type, such as "5", returns without opening a
        // page, and "14" opens the apply record detail with the notice's businessId.
        val path = when (notice.type) {
            "6", "8" -> "/task/TaskDetailFragment"
            "3", "4", "14", "15" -> "/attendance/ApplyRecordDetailFragment"
            else -> return
        }
        startBrotherFragment(RouteNavigator.buildFragment(path, "extra_business_id" to notice.businessId))
    }

    override fun receiveLoginSuccessEvent() = refreshMessagePage()
}
