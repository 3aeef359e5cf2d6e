/*
 * Hosts a chat screen: a chat content view named by the cl_chat_content_view_id attribute, plus an
 * inflated input panel and function panel below it. The content is constrained to end at the input
 * panel, and the bottom space is set by animating a guideline's end offset between zero, the
 * keyboard height and the function panel height. Keyboard watcher callbacks drive
 * expandOrShrinkChatPanel, and the input panel's add button drives expandOrShrinkFunctionPanel.
 * The two share mHideSoftInputAndExpandFunctionPanel, which a long click sets and the
 * keyboard-closed animation consumes, so the function panel replaces the keyboard instead of
 * collapsing.
 */
package com.dalnevia.teacher.message.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import com.dalnevia.teacher.lib.ext.expandPanel
import com.dalnevia.teacher.lib.ext.setHintWithListener
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.setVisible
import com.dalnevia.teacher.common.utils.show
import com.dalnevia.teacher.lib.ext.shrinkPanel
import com.dalnevia.teacher.lib.utils.SoftKeyboardStateWatcher
import com.dalnevia.teacher.common.utils.log
import com.dalnevia.teacher.message.R

class ChatLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyleAttr), SoftKeyboardStateWatcher.SoftKeyboardStateListener {

    companion object {
        /**
         * Duration in milliseconds, used by both guideline animations.
         */
        const val ANIMATION_DURATION = 400L
    }

    /**
     * Stays 0 when the attribute is absent, which onFinishInflate rejects.
     */
    private var mChatContentViewId = 0
    private lateinit var mChatContent: ViewGroup
    private val mSoftKeyboardStateWatcher by lazy { SoftKeyboardStateWatcher(this, context) }
    // Set when the keyboard is hidden so that the function panel can take its place
    private var mHideSoftInputAndExpandFunctionPanel: Boolean = false
    /**
     * Only one callback is kept, and it runs when an opening animation ends (keyboard opened, or
     * function panel expanded).
     */
    private var mOnChatPanelOpened: (() -> Unit)? = null
    /**
     * Reused on every touch event so no Rect is allocated per event.
     */
    private val mChatContentFrame by lazy { Rect() }

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.ChatLayout).apply {
            mChatContentViewId = getResourceId(R.styleable.ChatLayout_cl_chat_content_view_id, 0)
            recycle()
        }
        // The function panel starts hidden and is shown only when an animation opens it.
        LayoutInflater.from(context).inflate(R.layout.msg_layout_chat_layout, this)
        findViewById<ChatFunctionPanel>(R.id.mChatFunctionPanel).setVisible(false)
    }

    /**
     * Relies on mChatContent, which is only assigned in onFinishInflate.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // A touch on the chat content closes the panels
            mChatContent.getHitRect(mChatContentFrame)
            // The hit rect uses the coordinates of mChatContent's parent, which match the event
            // only when the content is a direct child; the event is still dispatched, so the
            // content receives the touch too.
            if (mChatContentFrame.contains(it.x.toInt(), it.y.toInt())) {
                shrinkChatPanel()
            }
            return super.dispatchTouchEvent(it)
        }
        return super.dispatchTouchEvent(event)
    }

    fun expandChatPanel() = this.expandPanel(this)

    /**
     * Keyboard opening animates from the expanded input panel's height (else 0) to the keyboard
     * height; closing animates from the keyboard height to the function panel height when the flag
     * is set, else 0. Example: keyboard 800 px, flag set, panel 600 px gives 800 → 600, with the
     * panel shown at the start.
     */
    private fun expandOrShrinkChatPanel(isKeyboardOpened: Boolean) {
        val values = if (isKeyboardOpened) floatArrayOf(
            if (findViewById<ChatInputPanel>(R.id.mChatInputPanel).isInputExpanded()) findViewById<ChatInputPanel>(R.id.mChatInputPanel).height.toFloat() else 0f,
            mSoftKeyboardStateWatcher.getKeyboardHeight().toFloat()
        )
        else
            floatArrayOf(
                mSoftKeyboardStateWatcher.getKeyboardHeight().toFloat(),
                if (mHideSoftInputAndExpandFunctionPanel) findViewById<ChatFunctionPanel>(R.id.mChatFunctionPanel).height.toFloat() else 0f
            )
        ViewAnimator.animate(findViewById<Guideline>(R.id.mGuideLine)).custom(ShrinkGuidelineSetter, *values).duration(ANIMATION_DURATION).onStart {
            if (mHideSoftInputAndExpandFunctionPanel) findViewById<ChatFunctionPanel>(R.id.mChatFunctionPanel).show()
            else findViewById<ChatFunctionPanel>(R.id.mChatFunctionPanel).setVisible(false)
        }.onStop {
            // Cleared so the next keyboard close collapses fully unless the flag is set again.
            mHideSoftInputAndExpandFunctionPanel = false
            if (isKeyboardOpened) mOnChatPanelOpened?.invoke()
        }.start()
    }

    private object ShrinkGuidelineSetter : AnimationListener.Update<Guideline> {
        override fun update(target: Guideline, value: Float) {
            // The end offset is in pixels; the fractional part is dropped.
            target.setGuidelineEnd(value.toInt())
        }
    }

    private object ExpandGuidelineSetter : AnimationListener.Update<Guideline> {
        override fun update(target: Guideline, value: Float) {
            target.setGuidelineEnd(value.toInt())
        }
    }

    /**
     * Expanding animates 0 → panel height; collapsing animates the reverse, and the panel is
     * hidden only once it ends so it stays visible while sliding down.
     */
    private fun expandOrShrinkFunctionPanel(shouldExpandFunctionPanel: Boolean) {
        val values = if (shouldExpandFunctionPanel) floatArrayOf(
            0f,
            findViewById<ChatFunctionPanel>(R.id.mChatFunctionPanel).height.toFloat()
        ) else floatArrayOf(findViewById<ChatFunctionPanel>(R.id.mChatFunctionPanel).height.toFloat(), 0f)
        ViewAnimator.animate(findViewById<Guideline>(R.id.mGuideLine)).custom(ExpandGuidelineSetter, *values).duration(ANIMATION_DURATION).onStart {
            if (shouldExpandFunctionPanel) findViewById<ChatFunctionPanel>(R.id.mChatFunctionPanel).show()
        }.onStop {
            if (shouldExpandFunctionPanel) mOnChatPanelOpened?.invoke()
            if (!shouldExpandFunctionPanel) findViewById<ChatFunctionPanel>(R.id.mChatFunctionPanel).setVisible(false)
        }.start()
    }

    fun shrinkChatPanel() {
        this.shrinkPanel(this)
        findViewById<ChatInputPanel>(R.id.mChatInputPanel).hideKeyboard()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so the watcher does not call back into a detached view.
        mSoftKeyboardStateWatcher.addStateListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mSoftKeyboardStateWatcher.removeStateListener(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A missing attribute yields 0, so inflation fails here rather than at the first touch.
        if (mChatContentViewId <= 0) {
            throw IllegalArgumentException("mChatContentViewId没有设定")
        }
        mChatContent = findViewById(mChatContentViewId)
        // Stretch the chat content between the top of the parent and the input panel
        val chatContentLP = mChatContent.layoutParams as ConstraintLayout.LayoutParams
        with(chatContentLP) {
            // Zero width and height mean "match constraints", stretching the view between its
            // anchors.
            width = 0
            height = 0
            leftToLeft = ConstraintSet.PARENT_ID
            rightToRight = ConstraintSet.PARENT_ID
            topToTop = ConstraintSet.PARENT_ID
            bottomToTop = findViewById<ChatInputPanel>(R.id.mChatInputPanel).id
        }
        mChatContent.layoutParams = chatContentLP
        // A successful long click sets the flag and calls shrinkPanel; a short click expands the
        // function panel on success and collapses it otherwise; a failed long click does nothing.
        findViewById<ChatInputPanel>(R.id.mChatInputPanel).setOnAddButtonClickListener { success, isLongClick ->
            if (success && isLongClick) {
                mHideSoftInputAndExpandFunctionPanel = true
                shrinkPanel(this)
            } else {
                if (!isLongClick) expandOrShrinkFunctionPanel(success)
            }
        }

    }

    override fun onSoftKeyboardClosed() {
        log("onSoftKeyboardClosed")
        expandOrShrinkChatPanel(false)
        findViewById<ChatInputPanel>(R.id.mChatInputPanel).onKeyboardClosed()
        findViewById<ChatInputPanel>(R.id.mChatInputPanel).clearFocus()
    }

    override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
        log("onSoftKeyboardOpened keyboardHeightInPx = $keyboardHeightInPx")
        expandOrShrinkChatPanel(true)
        findViewById<ChatInputPanel>(R.id.mChatInputPanel).onKeyboardOpened()
    }

    /**
     * Returns hideKeyboard's result and shrinks only when it is true, so a false result leaves the
     * back press for the caller.
     */
    fun handleBackPressed(): Boolean = findViewById<ChatInputPanel>(R.id.mChatInputPanel).hideKeyboard().also { if (it) shrinkPanel(this) }

    fun hideDailyComment() {
        findViewById<ChatFunctionPanel>(R.id.mChatFunctionPanel).dailyCommentGroup.setVisible(false)
    }

    /**
     * The click collapses the panels only when the supplied function returns true.
     */
    fun onTakePhotoButtonClick(l: () -> Boolean) {
        findViewById<ChatFunctionPanel>(R.id.mChatFunctionPanel).takePhotoButton.onClick {
            if (l.invoke()) shrinkChatPanel()
        }
    }

    fun onPhotoButtonClick(l: () -> Boolean) {
        findViewById<ChatFunctionPanel>(R.id.mChatFunctionPanel).photoButton.onClick {
            if (l.invoke()) shrinkChatPanel()
        }
    }

    /**
     * The hint, clearContent and block are handed unchanged to the edit text's
     * setHintWithListener.
     */
    fun onSendAction(hint: String = "请输入聊天内容", clearContent: Boolean = true, block: (chatContent: String) -> Unit) {
        findViewById<ChatInputPanel>(R.id.mChatInputPanel).chatEditText.setHintWithListener(hint, clearContent, block)
    }

    fun onChatPanelOpened(l: () -> Unit) {
        mOnChatPanelOpened = l
    }
}
