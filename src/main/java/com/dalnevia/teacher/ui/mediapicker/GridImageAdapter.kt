/*
 * Keeps the chosen media in data and shows one cell per item. While fewer than selectMax are
 * chosen, a trailing add cell follows them. Tapping the add cell calls onAddPic. Tapping a media
 * cell opens PictureSelector's preview over the whole list, which needs setFragment to have been
 * called. selectedFileBeans turns the same list into FileBeans for upload.
 */
package com.dalnevia.teacher.ui.mediapicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalnevia.teacher.R
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.model.picker.FileBean
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

/** 发布时选的图片或视频：一格一个，未选满时最后一格是添加；点已选的图片预览 */
class GridImageAdapter(private val context: Context?, private val onAddPic: onAddPicClickListener) :
    RecyclerView.Adapter<GridImageAdapter.Holder>() {
    interface onAddPicClickListener {
        fun onAddPicClick()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    val data: MutableList<LocalMedia> = ArrayList()
    /**
     * Defaults to nine; it decides whether the add cell is shown.
     */
    private var selectMax = 9
    private var fragment: Fragment? = null

    /** 选的文件，交给上传 */
    val selectedFileBeans: List<FileBean>
        get() = data.map {
            // realPath is used when present, otherwise path. The type is 2 for a video mime type
            // and 1 for anything else.
            FileBean(it.realPath ?: it.path, if (PictureMimeType.isHasVideo(it.mimeType)) 2 else 1, it.duration, it.mimeType)
        }

    fun setSelectMax(max: Int) {
        selectMax = max
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Replaces the contents of data in place, so the cell count and selectedFileBeans follow the
     * new list when the adapter is next drawn.
     */
    fun setList(list: List<LocalMedia>) {
        data.clear()
        data.addAll(list)
    }

    /**
     * With selectMax 9, three chosen items give four cells, the fourth being the add cell; nine
     * chosen give nine cells and no add cell.
     */
    override fun getItemCount() = if (data.size < selectMax) data.size + 1 else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.ui_item_grid_image, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val image = holder.itemView.findViewById<ImageView>(R.id.mIvImage)
        // The add cell is the position just past the data, the only extra position getItemCount
        // can produce.
        val isAdd = position == data.size
        holder.itemView.findViewById<View>(R.id.mTvAdd).visibility = if (isAdd) View.VISIBLE else View.GONE
        // Clears any picture left from a recycled holder, so the add cell shows no stale image.
        image.setImageDrawable(null)
        if (isAdd) {
            holder.itemView.setOnClickListener { onAddPic.onAddPicClick() }
        } else {
            ImageLoader.load(image, data[position].realPath ?: data[position].path)
            // When no fragment is set, taps on media cells do nothing.
            holder.itemView.setOnClickListener { fragment?.let { PictureSelector.create(it).externalPicturePreview(position, data, 0) } }
        }
    }
}
