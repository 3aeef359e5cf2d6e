/*
 * Shows one task's details and photos and lets the user mark the task complete with a chosen time
 * and an optional picked image. The task id comes from the parcelled task item, or from the
 * business id argument when that item's id is 0. The same rule picks the id for loading and for
 * completing. Once the enter animation ends, the presenter is asked for the detail and the photos,
 * and its callbacks fill the views. The complete button opens a confirm dialog, which sends the
 * completion-time text and any picked files. On success the updated item is returned to the caller
 * and the fragment pops.
 */
package com.dalnevia.teacher.task.home

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.facade.annotation.Route
import com.lihang.ShadowLayout
import com.noober.background.view.BLTextView
import androidx.core.os.bundleOf
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.common.utils.gone
import com.dalnevia.teacher.common.utils.setEnable
import com.dalnevia.teacher.common.utils.margin
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.setVisible
import com.dalnevia.teacher.common.utils.show
import com.dalnevia.teacher.common.utils.DatePickerHelper
import com.dalnevia.teacher.model.common.PublishMediaItem
import com.dalnevia.teacher.model.mine.TaskDetailBean
import com.dalnevia.teacher.model.picker.FileBean
import com.dalnevia.teacher.model.task.ImportantEvent
import com.dalnevia.teacher.model.task.TaskItem
import com.dalnevia.teacher.picker.MediaPicker
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.task.R
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.dialog.DialogUtils
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.ui.widget.TitleBar
import me.panpf.sketch.SketchImageView
import java.util.Calendar
import java.util.Date

@Route(path = "/task/TaskDetailFragment")
class TaskDetailFragment : SupportMvpFragment<TaskPresenter>(), TaskContract.View {


     /**
      * Photos last returned by the presenter; the main image's click previews these, not images
      * picked in this screen.
      */
     private var mPhotos: List<PublishMediaItem>? = null

     /**
      * Files from the last media pick, passed to completeTask; stays null if the user never picks,
      * and a new pick replaces it.
      */
     private var mSelectedItems: List<FileBean>? = null

     /**
      * The key is the same one finishTaskSuccess uses to return the completed item.
      */
     private val mTaskItem by lazy {
        arguments?.getParcelable<TaskItem>("extra_task_item") ?: TaskItem()
    }

     private val mTaskId by lazy {
        // Fallback id, used whenever the parcelled item's id is 0; it is 0 when there are no
        // arguments.
        arguments?.getInt("extra_business_id") ?: 0
    }
    /**
     * Created with the fragment, so an unfinished task first shows the time the fragment was built
     * as its completion time.
     */
    private val selectedDate = Calendar.getInstance()
    /**
     * Seeds the picker each time it opens; nothing shown here reassigns it after construction.
     */
    private var mSelectedTime: Long = System.currentTimeMillis()

    override fun supportSwipeBack() = true

    override fun getTitleBar() = requireView().findViewById<TitleBar>(R.id.mTitleBar)

    override fun obtainTaskListSuccess(taskList: List<TaskItem>, isRefresh: Boolean) {

    }

    override fun obtainTaskDetailSuccess(data: TaskDetailBean) {
        requireView().findViewById<TextView>(R.id.mTvContent).text = data.content
        // Status codes 0 to 3 map to fixed labels; any other code falls back to the label for 0.
        requireView().findViewById<TextView>(R.id.mTvTaskState).text = when (data.state) {
            0 -> "未完成"
            1 -> "已完成"
            2 -> "已延期"
            3 -> "已取消"
            else -> "未完成"
        }
        // taskTime is converted to millis and re-formatted, while createTime and doneTime are
        // shown as received.
        requireView().findViewById<TextView>(R.id.mTvDeadline).text =
            DateUtils.format(DateUtils.toMillis(data.taskTime), "yyyy-MM-dd HH:mm:ss") + "截止"
        requireView().findViewById<TextView>(R.id.mTvPublisher).text =
            data.babyRealName + "(" + data.parentNickName + ")"
        requireView().findViewById<TextView>(R.id.mTvCreateTime).text = data.createTime

        // A completed task shows its recorded done time and hides the complete button. Other
        // states get an editable completion time instead.
        if (data.state == 1) { //完成状态
            requireView().findViewById<Group>(R.id.mCompleteTimeGroup).show()
            requireView().findViewById<BLTextView>(R.id.mTvHasComplete).gone()
            requireView().findViewById<TextView>(R.id.mTvCompleteTime).text = data.doneTime
        } else {
            requireView().findViewById<Group>(R.id.mCompleteTimeGroup).show()
            // This text is also the value sent as the completion time by the confirm handler in
            // initListener, so whatever the picker writes here is what gets submitted.
            requireView().findViewById<TextView>(R.id.mTvCompleteTime).text =
                DateUtils.format(selectedDate.timeInMillis, "yyyy-MM-dd HH:mm:ss")
            requireView().findViewById<AppCompatTextView>(R.id.mTvCompleteTime).onClick {
                selectedDate.timeInMillis = mSelectedTime
                // The picked date is only written to the text view. selectedDate is reset from
                // mSelectedTime before each open, so the picker never reopens at the previous
                // pick.
                DatePickerHelper.showDatePicker(
                    mContext,
                    selectedDate, null, null,
                    booleanArrayOf(
                        false,
                        false,
                        false,
                        true,
                        true,
                        false
                    )
                ) { selectDate: Date ->
                    requireView().findViewById<TextView>(R.id.mTvCompleteTime).text = ""
                    requireView().findViewById<TextView>(R.id.mTvCompleteTime).text =
                        DateUtils.format(selectDate.time, "yyyy-MM-dd HH:mm:ss")
                }

            }
            // Cancelled tasks (state 3) keep the button disabled; states 0, 2 and unknown codes
            // leave it enabled.
            requireView().findViewById<BLTextView>(R.id.mTvHasComplete)
                .setEnable(data.state != 3)
        }
    }

    /**
     * The panel is shown in every case. Whether mIvImg ends up with a drawable here decides which
     * slot afterMediaPicker fills later.
     */
    override fun obtainTaskPhotosSuccess(photos: List<PublishMediaItem>) {
        mPhotos = photos
        // With no photos the main image is hidden and the add tile stays, with margins set through
        // the margin helper.
        if (photos.isEmpty()) {
            requireView().findViewById<ShadowLayout>(R.id.mPhotosPanel).show()
            requireView().findViewById<SketchImageView>(R.id.mIvImg).setVisible(false)
            requireView().findViewById<View>(R.id.mAddImgView)
                .margin(15, 15, 0, 0)
        } else {
            requireView().findViewById<ShadowLayout>(R.id.mPhotosPanel).show()
            when (photos.size) {
                // One photo fills the main slot and hides the add tile and divider lines, so no
                // more can be added.
                1 -> {
                    ImageLoader.load(
                        requireView().findViewById<SketchImageView>(R.id.mIvImg),
                        photos[0].attachUrl
                    )
                    requireView().findViewById<View>(R.id.mAddImgView).setVisible(false)
                    requireView().findViewById<View>(R.id.mHorizontalLine).setVisible(false)
                    requireView().findViewById<View>(R.id.mVerticalLine).setVisible(false)
                }
                // Two photos fill both slots: index 0 in mIvImg, index 1 in mIvAddImg.
                2 -> {
                    requireView().findViewById<SketchImageView>(R.id.mIvAddImg).show()
                    ImageLoader.load(
                        requireView().findViewById<SketchImageView>(R.id.mIvImg),
                        photos[0].attachUrl
                    )
                    ImageLoader.load(
                        requireView().findViewById<SketchImageView>(R.id.mIvAddImg),
                        photos[1].attachUrl
                    )
                    requireView().findViewById<View>(R.id.mAddImgView).setVisible(false)
                    requireView().findViewById<View>(R.id.mHorizontalLine).setVisible(false)
                    requireView().findViewById<View>(R.id.mVerticalLine).setVisible(false)
                }
                else -> {
                    requireView().findViewById<View>(R.id.mAddImgView).setVisible(false)
                    requireView().findViewById<View>(R.id.mHorizontalLine).setVisible(false)
                    requireView().findViewById<View>(R.id.mVerticalLine).setVisible(false)
                }
            }
        }
    }

    override fun obtainImportantEventSuccess(events: List<ImportantEvent>) {

    }

    override fun finishTaskSuccess(taskItem: TaskItem) {
        // Returns the item under the same key that mTaskItem reads, so the caller gets a result in
        // the same form as this fragment's input.
        setFragmentResult(
            Activity.RESULT_OK,
            bundleOf("extra_task_item" to taskItem)
        )
        pop()
    }

    override fun initListener() {

        requireView().findViewById<BLTextView>(R.id.mTvHasComplete).onClick {

            DialogUtils.showConfirmDialog(
                mContext,
                content = "确定完成？",
                config = { dialog ->
                    dialog.setOnConfirm(Runnable {
                        // Same id rule as onEnterAnimationEnd; the time is read from the text view
                        // at confirm time, not from selectedDate.
                        if (mTaskItem.id == 0) {
                            mPresenter.completeTask(
                                mContext,
                                mTaskId,
                                requireView().findViewById<AppCompatTextView>(R.id.mTvCompleteTime).text.toString(),
                                mSelectedItems
                            )
                        } else {
                            mPresenter.completeTask(
                                mContext,
                                mTaskItem.id,
                                requireView().findViewById<AppCompatTextView>(R.id.mTvCompleteTime).text.toString(),
                                mSelectedItems
                            )
                        }

                    })
                }
            )

        }

        requireView().findViewById<View>(R.id.mAddImgView).onClick {
            // Limited to one image; the result comes back through afterMediaPicker, with 3 passed
            // to start as its request code.
            MediaPicker.with(this)
                .maxCount(1)
                .maxCountHint(mContext.getString(R.string.image_max_selectable_hint, 1))
                .spanCount(3)
                .start(3)
        }

        requireView().findViewById<SketchImageView>(R.id.mIvImg).onClick {
            // Does nothing while mPhotos is null or empty; otherwise the viewer receives every
            // photo URL as an array.
            mPhotos?.takeIf { it.isNotEmpty() }?.let { photos ->
                //预览当前图片
                startBrotherFragment(
                    Router.RouteNavigator.buildFragment(
                        "/account/common/ImageViewerFragment",
                        "extra_images" to photos.map {
                            it.attachUrl
                        }.toTypedArray()
                    )
                )
            }

        }

    }

    override fun afterMediaPicker(requestCode: Int, data: Bundle, selectedItems: ArrayList<FileBean>) {
        mSelectedItems = selectedItems
        // Reads only the first entry, which relies on the picker returning at least one item; the
        // pick is capped at one.
        val photo = selectedItems[0]
        requireView().findViewById<SketchImageView>(R.id.mIvAddImg).show()
        // An empty main slot takes the pick. Otherwise it goes to the second slot. For example,
        // after one server photo loaded into mIvImg, a pick lands in mIvAddImg.
        if (requireView().findViewById<ImageView>(R.id.mIvImg).drawable == null) {
            ImageLoader.load(requireView().findViewById<SketchImageView>(R.id.mIvImg), photo.path)
            requireView().findViewById<SketchImageView>(R.id.mIvImg).show()
            requireView().findViewById<View>(R.id.mAddImgView).setVisible(false)
            requireView().findViewById<View>(R.id.mHorizontalLine).setVisible(false)
            requireView().findViewById<View>(R.id.mVerticalLine).setVisible(false)

        } else {
            ImageLoader.load(requireView().findViewById<SketchImageView>(R.id.mIvAddImg), photo.path)
            requireView().findViewById<View>(R.id.mAddImgView).setVisible(false)
            requireView().findViewById<View>(R.id.mHorizontalLine).setVisible(false)
            requireView().findViewById<View>(R.id.mVerticalLine).setVisible(false)
        }
    }

    override fun initPresenter(): TaskPresenter {
        return TaskPresenter(this)
    }

    override fun initRootContainer() = R.layout.task_fragment_task_detail

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?, rootView: View) {

    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Loading waits until the enter animation has finished. Detail and photos are two separate
        // requests whose callbacks may arrive in either order.
        if (mTaskItem.id == 0) {
            mPresenter.obtainTaskDetail(mTaskId)
            mPresenter.obtainTaskPhotos(mTaskId)
        } else {
            mPresenter.obtainTaskDetail(mTaskItem.id)
            mPresenter.obtainTaskPhotos(mTaskItem.id)
        }

    }

}
