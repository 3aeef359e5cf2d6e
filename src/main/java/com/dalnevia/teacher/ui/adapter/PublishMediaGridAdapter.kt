/*
 * Two view types share the positions. Indices below data.size are image cells, and the one just
 * past the end is the add cell, which getItemCount includes only while data is under
 * maxSelectSize. Cells are built in code as itemSize squares, and the add cell runs the onAddMedia
 * block when clicked.
 */
package com.dalnevia.teacher.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.model.picker.FileBean

/** A grid of picked media with a "+" cell at the end while fewer than the maximum are there. */
class PublishMediaGridAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val data = mutableListOf<FileBean>()
    private var maxSelectSize = 9
    private var itemSize = ViewGroup.LayoutParams.WRAP_CONTENT
    private var onAddMedia: (() -> Unit)? = null

    fun setMaxSelectSize(size: Int) {
        maxSelectSize = size
    }

    fun setItemSize(size: Int) {
        itemSize = size
    }

    fun onAddMedia(block: () -> Unit) {
        onAddMedia = block
    }

    /**
     * Appends every given file; once data reaches maxSelectSize, the add cell drops out of the
     * count.
     */
    fun addData(list: List<FileBean>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * With a maximum of 9, three files give 4 cells, eight give 9, and nine give 9 with no add
     * cell.
     */
    override fun getItemCount() = if (data.size < maxSelectSize) data.size + 1 else data.size

    override fun getItemViewType(position: Int) = if (position < data.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = if (viewType == 0) ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        else TextView(context).apply {
            text = "+"
            textSize = 32f
            gravity = Gravity.CENTER
            setBackgroundColor(Color.parseColor("#F2F2F2"))
            setOnClickListener { onAddMedia?.invoke() }
        }
        // The size is read when a holder is created, so cells made before a setItemSize call keep
        // the old size.
        view.layoutParams = RecyclerView.LayoutParams(itemSize, itemSize)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add cell needs no binding, because its click handler was attached when it was
        // created.
        if (position < data.size) ImageLoader.load(holder.itemView as ImageView, data[position].path)
    }
}
