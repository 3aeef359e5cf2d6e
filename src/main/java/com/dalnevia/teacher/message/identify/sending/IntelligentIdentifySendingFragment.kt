/*
 * Shows a sending status and, once the enter animation ends, sends the photo paths from the
 * arguments through the identify presenter. A positive parent id sends them to that one parent;
 * otherwise they go for server-side identification. Either success callback closes the screen with
 * an OK result. Any message from the presenter replaces the status text.
 */
package com.dalnevia.teacher.message.identify.sending

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.message.identify.IntelligentIdentifyContract
import com.dalnevia.teacher.message.identify.IntelligentIdentifyPresenter
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar

/**
 * 发送照片（extra_images）：有 extra_id（家长 id）时直接发给这位家长，否则交给服务端识别后发送；
 * 成功后以 RESULT_OK 返回，失败时留在本页显示原因。
 */
@Route(path = "/identify/IntelligentIdentifySendingFragment")
class IntelligentIdentifySendingFragment : SupportMvpFragment<IntelligentIdentifyPresenter>(), IntelligentIdentifyContract.View {
    /**
     * Read once, on first use. A missing argument gives an empty list, which still shows zero
     * photos and still sends a request.
     */
    private val mImages by lazy { arguments?.getStringArray("extra_images")?.toList() ?: emptyList() }
    /**
     * getInt already yields 0 for a missing key, so 0 and negative values both mean no chosen
     * parent.
     */
    private val mParentId by lazy { arguments?.getInt("extra_id") ?: 0 }

    override fun initRootContainer() = R.layout.msg_fragment_intelligent_identify_sending

    override fun initPresenter() = IntelligentIdentifyPresenter(this)

    override fun getTitleBar(): TitleBar? = view?.findViewById(R.id.mTitleBar)

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        requireView().findViewById<TextView>(R.id.mTvState).text = "正在发送${mImages.size}张照片…"
        if (mParentId > 0) mPresenter.intelligentIdentifyManualRequest(mParentId, mImages)
        else mPresenter.intelligentIdentifyRequest(mImages)
    }

    override fun intelligentIdentifyRequestSuccess() = finishSending()

    override fun intelligentIdentifyManualRequestSuccess() = finishSending()

    /**
     * The result is set before pop so the caller receives RESULT_OK with no data.
     */
    private fun finishSending() {
        setFragmentResult(Activity.RESULT_OK, null)
        pop()
    }

    override fun showMessage(message: String) {
        super.showMessage(message)
        // Replaces the progress text, so after a failure the screen shows the reason instead of
        // the count.
        requireView().findViewById<TextView>(R.id.mTvState).text = message
    }

    /**
     * Required by the shared contract; nothing on this screen uses the address book.
     */
    override fun obtainAddressBookSuccess(addressBook: List<AddressBook>) {}
}
