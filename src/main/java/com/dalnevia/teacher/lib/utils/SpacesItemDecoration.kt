/*
 * Spaces RecyclerView items evenly by `space` pixels for linear, grid and staggered-grid layouts:
 * between columns, at the outer edges and above each item. getItemOffsets takes the span index and
 * span size from the item's layout params and splits the horizontal gap in steps of radixX. It
 * adds a bottom gap only to the last item or the last grid row. In grids the last-row size is
 * cached against the item count. When that count changes, an InvalidateRunnable is posted so items
 * laid out with the old value get their offsets again.
 */
package com.dalnevia.teacher.lib.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * <pre>
 *     desc   : 用于统一设置列表item间的间距，支持LinearLayoutManager、GridLayoutManager、StaggeredGridLayoutManager，使用前必须设置
 *              RecyclerView.setLayoutManager，否则不确定space的参数含义。已经实现padding的部分，view只需要实现内部控件的padding即可
 *              目前只是实现等间距的功能，需要更灵活的间距控制，可以修改getItemOffsets
 * </pre>
 */
class SpacesItemDecoration @JvmOverloads constructor(space: Int, spanCount: Int = 1,
                           adapter: BaseQuickAdapter<*, *>? = null)
    : RecyclerView.ItemDecoration() {
    private var space = space
    private var spanCount = spanCount
    private var innerAdapter = adapter
    /**
     * Integer division: space 30 with 3 spans gives 10.
     */
    private var radixX = space / spanCount // 均摊x，使item间的空隙不超过space
    /**
     * Only the grid branch sets this; elsewhere it stays 0, so only a single-span list's last item
     * gets a bottom gap.
     */
    private var itemCountInLastLine = 0
    private var oldItemCount = -1

    /**
     * 计算间隔，为了避免被设置divider，目前不使用outRect.set(0,0,0,0)
     * 左，右，上，下的间隙要设置在需要间隙的item自身，而不是前一个或者是距离的item
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val headerCount = if (innerAdapter != null) innerAdapter!!.headerLayoutCount else 0
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val viewAdapterPosition = layoutParams.viewLayoutPosition
        // When the adapter has header views, the item at position 0 gets no offsets.
        if (headerCount > 0 && viewAdapterPosition < 1) {
            return
        }
        val itemCount = state.itemCount

        val spanIndex: Int
        val spanSize: Int
        if (layoutParams is GridLayoutManager.LayoutParams) {
            spanIndex = layoutParams.spanIndex
            spanSize = layoutParams.spanSize
            if (spanCount > 1 && (viewAdapterPosition == 0/*可能刷新adapter*/|| oldItemCount != itemCount)) {
                // 解决ItemOffsetDecoration.getItemOffsets()调用次序的问题
                var itemCountInLastLine = 0 // 最后一行item的个数
                // Each span index 0 restarts the count, so the loop ends with the size of the
                // final row: for 7 items over 3 spans, positions 4 to 6 have indexes 1, 2, 0,
                // which gives 1.
                for (i in itemCount - spanCount until itemCount) {
                    itemCountInLastLine = if ((parent.layoutManager as GridLayoutManager).spanSizeLookup.getSpanIndex(i, spanCount) == 0) {
                        1
                    } else {
                        itemCountInLastLine + 1
                    }
                }
                this.itemCountInLastLine = itemCountInLastLine
                if (oldItemCount != itemCount) {
                    oldItemCount = itemCount
                    if (viewAdapterPosition != 0) {
                        // Posted rather than run now, so invalidateItemDecorations runs after the
                        // current layout pass.
                        parent.post(InvalidateRunnable(parent))
                    }
                }
            }
        } else if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            spanIndex = layoutParams.spanIndex
            spanSize = if (layoutParams.isFullSpan) spanCount else 1
        } else {
            spanIndex = 0
            spanSize = 1
        }
        // Bad span data leaves outRect untouched.
        if (spanSize < 1 || spanIndex < 0 || spanSize > spanCount) {
            return
        }
        //-----------------------------------------------------------------------------
        // 横向
        //-----------------------------------------------------------------------------
        outRect.left = (space - radixX * spanIndex).toInt()
        // With radixX 10 and 3 spans, the right gaps are 10, 20, 30 and the left gaps 30, 20, 10,
        // so each outer edge gets 30 and each inner gap 10 + 20.
        outRect.right = ((spanIndex + spanSize - 1) * radixX + radixX).toInt()
        //-----------------------------------------------------------------------------
        // 纵向
        //-----------------------------------------------------------------------------
        if (spanCount == 1 && viewAdapterPosition == itemCount - 1) {
            // 只需要最后一个item的bottom
            outRect.bottom = space
        } else if (viewAdapterPosition >= itemCount - itemCountInLastLine && viewAdapterPosition < itemCount) {
            // 对于最后一行获取columnNumberInLastRow
            outRect.bottom = space
        }
        // Rows are separated by the top gap of the lower row, which is why only the last row needs
        // a bottom.
        outRect.top = space
    }

    //=====================================================================================================================
    //      其他
    //=====================================================================================================================

    /**
     * item刷新
     */
    class InvalidateRunnable(recyclerView: RecyclerView) : Runnable {
        private val recyclerView: RecyclerView
        override fun run() {
            recyclerView.invalidateItemDecorations()
        }

        init {
            this.recyclerView = recyclerView
        }
    }
}
