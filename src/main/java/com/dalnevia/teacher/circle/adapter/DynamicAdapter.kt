/*
 * Binds each circle post (DynamicCircleListBean) into the circle_item_dynamic row. A row shows the
 * avatar, author, time, text, praise state and count, a delete button for the viewer's own posts,
 * and either an image grid or a video cover chosen by dynamicType. Clicks are not handled here;
 * they go to optional callbacks that the host registers through the four setters. Each click reads
 * the callback field when it happens, so a callback set after rows are bound is still used. Text
 * longer than five lines is detected after layout by LineCountListener, which shows or hides the
 * expand view.
 */
package com.dalnevia.teacher.circle.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.circle.R
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.common.utils.gone
import com.dalnevia.teacher.common.ext.setupList
import com.dalnevia.teacher.common.utils.visible
import com.dalnevia.teacher.lib.utils.SpacesItemDecoration
import com.dalnevia.teacher.model.mine.DynamicCircleListBean
import me.jessyan.autosize.utils.AutoSizeUtils
import me.panpf.sketch.SketchImageView

class DynamicAdapter : BaseQuickAdapter<DynamicCircleListBean, BaseViewHolder>(R.layout.circle_item_dynamic) {
    /**
     * Each callback stays null until its setter is called, and every call uses ?.invoke, so an
     * unset callback makes its click do nothing.
     */
    private var videoClickListener: ((String) -> Unit)? = null
    private var imageClickListener: ((Array<String>, Int) -> Unit)? = null
    /**
     * Receives the post id together with the fixed value 11 passed from the praise click.
     */
    private var praiseClickListener: ((Int, Int) -> Unit)? = null
    private var deleteClickListener: ((Int) -> Unit)? = null

    fun setOnDeleteClickListener(l: (Int) -> Unit) {
        deleteClickListener = l
    }

    fun setOnImageClickListener(l: (Array<String>, Int) -> Unit) {
        imageClickListener = l
    }

    fun setOnPraiseClickListener(l: (Int, Int) -> Unit) {
        praiseClickListener = l
    }

    fun setOnVideoClickListener(l: (String) -> Unit) {
        videoClickListener = l
    }

    /**
     * Both holder and item may be null. Each view is fetched with ?., so a null holder turns the
     * whole bind into no-ops, and a null item falls into the else branch of the type switch, which
     * hides all media.
     */
    override fun convert(holder: BaseViewHolder?, item: DynamicCircleListBean?) {
        val mIvHead = holder?.getView<SketchImageView>(R.id.mIvHead)
        val mSvContent = holder?.getView<BLTextView>(R.id.mSvContent)
        val mTvTimeCode = holder?.getView<BLTextView>(R.id.mTvTimeCode)
        val mTvDelete = holder?.getView<BLTextView>(R.id.mTvDelete)
        val mTvCheckAllContent = holder?.getView<BLTextView>(R.id.mTvCheckAllContent)
        val mTvGoodCounts = holder?.getView<AppCompatTextView>(R.id.mTvGoodCounts)
        val mTvTeacherName = holder?.getView<AppCompatTextView>(R.id.mTvTeacherName)
        val mIvVideo = holder?.getView<SketchImageView>(R.id.mIvVideo)
        val mIvVideoIcon = holder?.getView<AppCompatImageView>(R.id.mIvVideoIcon)
        val mIvGood = holder?.getView<AppCompatImageView>(R.id.mIvGood)
        val mClGoodclick = holder?.getView<ConstraintLayout>(R.id.mClGoodclick)
        val mRvList = holder?.getView<RecyclerView>(R.id.mRvList)

        if (mIvHead != null && item != null) {
            item.headUrl?.let {
                ImageLoader.load(mIvHead, it, 0, true)
            }
        }

        if (mSvContent != null) {
            // The line count is only known after the text is laid out, so the check runs in a
            // global layout callback rather than here. It shows mTvCheckAllContent when the
            // content exceeds five lines and hides it otherwise.
            mSvContent.viewTreeObserver?.addOnGlobalLayoutListener(LineCountListener(mSvContent, mTvCheckAllContent))
        }

        // A null isPraise matches neither branch, so the icon keeps whatever the view showed
        // before.
        if (item?.isPraise == true) {
            mIvGood?.setImageResource(R.drawable.icon_good_checked)
        } else if (item?.isPraise == false) {
            mIvGood?.setImageResource(R.drawable.icon_good_unchecked)
        }

        mTvGoodCounts?.text = item?.praiseCount.toString()

        mClGoodclick?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Praise and delete clicks are ignored for posts whose id is 0.
                if (item?.id == 0) return
                item?.let {
                    praiseClickListener?.invoke(it.id, 11)
                }
            }
        })

        mTvDelete?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (item?.id == 0) return
                item?.let {
                    deleteClickListener?.invoke(it.id)
                }
            }
        })

        mIvVideo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The first dynamicUrl entry is the video address handed to the callback.
                val url = item?.dynamicUrl?.get(0)
                url?.let {
                    videoClickListener?.invoke(it)
                }
            }
        })

        mTvTimeCode?.text = item?.createTime

        mTvDelete?.text = "删除"

        if (item?.content.isNullOrEmpty()) {
            mSvContent?.text = ""
        } else {
            mSvContent?.text = item?.content
        }

        if (item?.nickName.isNullOrEmpty()) {
            mTvTeacherName?.text = "--(--老师)"
        } else {
            mTvTeacherName?.text = "${item?.realName}(${item?.nickName})"
        }

        when (item?.dynamicType) {
            // image post: one column for a single image, three columns otherwise
            1 -> {
                mIvVideo?.gone()
                mIvVideoIcon?.gone()
                mRvList?.visible()
                mRvList?.setupList()
                val urls = item.dynamicUrl

                // A null url list fails this check, so it takes the three-column path with no data
                // set.
                if (urls?.size == 1) {
                    mRvList?.layoutManager = GridLayoutManager(mContext, 1)

                    // The decoration is added only once per RecyclerView, so rebinding the same
                    // holder does not stack spacing. For example, this path uses 1dp spacing with
                    // 1 column, while the path below uses 2dp with 3 columns.
                    if (mRvList != null && mRvList.itemDecorationCount == 0) {
                        mRvList.addItemDecoration(SpacesItemDecoration(AutoSizeUtils.dp2px(mContext, 1f), 1))
                    }
                    val image = DynamicOneImageAdapter()
                    mRvList?.adapter = image
                    image.setNewData(urls)

                    // Passes the whole url list as an array along with the tapped index, so a
                    // viewer can page through all images of the post.
                    image.setOnItemClickListener { _, _, position ->
                        imageClickListener?.invoke(image.data.toTypedArray(), position)
                    }
                } else {
                    mRvList?.layoutManager = GridLayoutManager(mContext, 3)
                    if (mRvList != null && mRvList.itemDecorationCount == 0) {
                        mRvList.addItemDecoration(SpacesItemDecoration(AutoSizeUtils.dp2px(mContext, 2f), 3))
                    }
                    val image = DynamicMoreImageAdapter()
                    mRvList?.adapter = image
                    if (urls != null) {
                        image.setNewData(urls)
                    }

                    image.setOnItemClickListener { _, _, position ->
                        imageClickListener?.invoke(image.data.toTypedArray(), position)
                    }
                }
            }
            // video post: shows the cover with a play icon
            2 -> {
                mIvVideo?.visible()
                mIvVideoIcon?.visible()
                mRvList?.gone()
                if (item.videoCover != null) {
                    mIvVideo?.let {
                        ImageLoader.load(
                            it, item.videoCover,
                            R.drawable.video_dialog_progress_bg
                        )
                    }
                } else {
                    mIvVideo?.let {
                        ImageLoader.load(
                            it, "",
                            R.drawable.video_dialog_progress_bg
                        )
                    }
                }
            }
            else -> {
                mIvVideo?.gone()
                mIvVideoIcon?.gone()
                mRvList?.gone()
            }
        }

        // The delete button is shown only on the author's own posts.
        if (item?.isOneself == true) {
            mTvDelete?.visible()
        } else {
            mTvDelete?.gone()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives every row its own view type, so a holder is only ever
        // rebound to the same position and never recycled for a different post.
        return position
    }
}
