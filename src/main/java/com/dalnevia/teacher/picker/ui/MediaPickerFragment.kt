/*
 * Lets the user pick media files from a grid grouped by folder and hands the chosen files back to
 * the caller as a fragment result. A media loader fills the grid after the enter animation ends,
 * and a folder popup swaps the grid's contents. mSelectedItems keeps the selection across folders
 * in the order picked, and the adapter's selection callbacks keep each item's orderSelection and
 * the toolbar's enabled state in step with it. On continue, a non-empty selection is returned,
 * first compressed when the options ask for it, and the fragment pops itself.
 */
package com.dalnevia.teacher.picker.ui

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupCallback
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.visible
import com.dalnevia.teacher.common.utils.log
import com.dalnevia.teacher.lib.animator.CustomVerticalAnimator
import com.dalnevia.teacher.lib.utils.SpacesItemDecoration
import com.dalnevia.teacher.model.picker.FileBean
import com.dalnevia.teacher.picker.PickerOptions
import com.dalnevia.teacher.picker.R
import com.dalnevia.teacher.picker.compress.CompressRunner
import com.dalnevia.teacher.picker.compress.MediaCompressor
import com.dalnevia.teacher.picker.compress.callback.CompressCallback
import com.dalnevia.teacher.picker.compress.options.CompressOptionsBuilder
import com.dalnevia.teacher.picker.loader.MediaLoader
import com.dalnevia.teacher.core.router.Router.RouteNavigator as Router
import com.dalnevia.teacher.ui.base.SupportFragment
import com.dalnevia.teacher.ui.widget.AlphaLinearLayout
import com.dalnevia.teacher.ui.widget.MultipleStatusLayout
import com.dalnevia.teacher.ui.widget.TitleBar

import com.github.florent37.viewanimator.ViewAnimator

import me.jessyan.autosize.utils.AutoSizeUtils

class MediaPickerFragment: SupportFragment() {

	companion object{
		/**
		 * Spacing between grid cells in dp, converted to pixels with AutoSizeUtils before it
		 * reaches the item decoration.
		 */
		const val SPACE = 2f //dp
	}

	/**
	 * Selection across every folder in pick order, used to number items, to build the preview list
	 * and as the returned result.
	 */
	private val mSelectedItems: MutableList<FileBean> by lazy { arrayListOf<FileBean>() }

	/**
	 * Anchored to the title bar, this popup turns the arrow to 270 degrees before showing and back
	 * to 90 on dismiss; being lazy and using requireView, it must first be used after the view
	 * exists.
	 */
	private val mFolderDialog by lazy {
		XPopup.Builder(mContext).atView(requireView().findViewById<TitleBar>(R.id.mTitleBar)).setPopupCallback(object : XPopupCallback {
			override fun onCreated() {

			}

			override fun beforeShow() {
				animArrow(true)
			}

			override fun onShow() {

			}

			override fun onDismiss() {
				animArrow(false)
			}


			override fun onBackPressed(): Boolean {
				return false
			}
		}).asCustom(mFolderPopupView)
	}

	private val mFolderPopupView by lazy { FolderPopupView(mContext) }

	private val mMediaLoader by lazy { MediaLoader(mContext) }

	private val mOptions by lazy { PickerOptions.instance }

	/**
	 * The starting limit comes from the options, but it is recalculated on every folder switch.
	 */
	private val mMediaAdapter by lazy { MediaAdapter().setSelectMode(2).into(requireView().findViewById<RecyclerView>(R.id.mRvPicker)).setMaxSelectable(mOptions.maxSelectable).allowDifferentFormat(false) }

	override fun onLazyInitView(savedInstanceState: Bundle?) {
		super.onLazyInitView(savedInstanceState)
		requireView().findViewById<RecyclerView>(R.id.mRvPicker).layoutManager = GridLayoutManager(mContext, mOptions.spanCount)
		requireView().findViewById<RecyclerView>(R.id.mRvPicker).addItemDecoration(SpacesItemDecoration(AutoSizeUtils.dp2px(mContext, SPACE), mOptions.spanCount))
		requireView().findViewById<RecyclerView>(R.id.mRvPicker).adapter = mMediaAdapter
		mMediaAdapter.setOnSelectStateChangedListener { position, isSelected, _ ->
			if (!isSelected) {
				val item = mMediaAdapter.getItem(position)
				if (item != null) {
					// Items selected after the removed one move up by one place
					for (bean in mSelectedItems) {
						// With A, B and C numbered 1, 2 and 3, deselecting B turns C into 2 while
						// A keeps 1.
						if (bean.orderSelection > item.orderSelection) {
							bean.orderSelection = bean.orderSelection - 1
						}
					}
				}
			}
		}.setOnItemSelectedListener { position, isSelected ->
			val item = mMediaAdapter.getItem(position)
			if (item != null) {
				if (isSelected) {
					mSelectedItems.add(item)
					if (mMediaAdapter.getSelectedCount() == mMediaAdapter.getMaxSelectable()) {
						mMediaAdapter.notifyDataSetChanged()
					}
				} else {
					mSelectedItems.remove(item)
					if (mMediaAdapter.getSelectedCount() == mMediaAdapter.getMaxSelectable() - 1) {
						mMediaAdapter.notifyDataSetChanged()
					}
				}
				item.orderSelection = mSelectedItems.size
				mMediaAdapter.setData(position, item)
				// Keeps continue and preview enabled only while something is selected.
				invalidateOptionsMenu(mSelectedItems.size)
			}
		}.setOnSelectOverLimitListener { _, _ ->
			val tip = mOptions.maxSelectableTip
			// An empty tip suppresses the toast.
			if (tip.isNotEmpty()) {
				ToastUtils.show(tip)
			}
		}
		// Selected files are matched in the new folder with indexOf, so matching relies on
		// FileBean equality.
		mFolderPopupView.setOnFolderSelectedListener { selectedFolder ->
			val fileList = selectedFolder.fileList
			if (fileList != null) {
				val tvFolder = requireView().findViewById<AppCompatTextView>(R.id.mTvFolder)
				tvFolder.text = selectedFolder.folderName
				val selectedPositions = arrayListOf<Int>()
				mSelectedItems.forEach {
					val index = fileList.indexOf(it)
					if (index >= 0) {
						selectedPositions.add(index)
					}
				}
				mMediaAdapter.clearSelection()
				mMediaAdapter.replaceData(fileList)
				// Example: limit 9, five picked overall and two in this folder gives 2 + (9 - 5) =
				// 6, so four more can be picked here.
				mMediaAdapter.setSelectedPositions(*selectedPositions.toIntArray())
				// The remaining quota is kept when switching folders
				mMediaAdapter.setMaxSelectable(mMediaAdapter.getSelectedCount() + (mOptions.maxSelectable - mSelectedItems.size))
			}
		}
	}

	override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
		super.onEnterAnimationEnd(savedInstanceState)
		// The media listener is set before load() so that its results go to swapMediaList.
		mMediaLoader.prepare()
		mMediaLoader.setOnMediaLoadedListener {
			swapMediaList(it)
		}
		mMediaLoader.load()
		mMediaLoader.setOnFolderLoadedListener { fileList, folderList ->
			swapMediaList(fileList)
			folderList?.let {
				val mLlFolder = requireView().findViewById<AlphaLinearLayout>(R.id.mLlFolder)
				mLlFolder.visible()
				val tvFolder = requireView().findViewById<AppCompatTextView>(R.id.mTvFolder)
				// The folder label starts with the first folder's name.
				tvFolder.text = folderList[0].folderName
				mFolderPopupView.addData(folderList)
			}
		}
	}

	override fun initListener() {
		requireView().findViewById<AlphaLinearLayout>(R.id.mLlFolder).onClick({
			// The popup opens only when it is not already showing and the grid has items.
			if (!mFolderDialog.isShow && mMediaAdapter.data.isNotEmpty()){
				mFolderDialog.show()
			}
		})
	}

	override fun initTitleBar() {
		super.initTitleBar()
		val previewMenuItem = requireView().findViewById<TitleBar>(R.id.mTitleBar).toolBar.menu.findItem(R.id.action_preview)
		// Preview is offered only when mediaType is 1.
		previewMenuItem.isVisible = mOptions.mediaType == 1
	}

	override fun getTitleBar(): TitleBar? = requireView().findViewById(R.id.mTitleBar)

	override fun getMenuRes() = R.menu.menu_picker

	override fun onMenuItemClick(item: MenuItem?): Boolean {
		when (item?.itemId) {
			R.id.action_continue -> {
				// The cast holds because the lazy initializer builds an ArrayList.
				handleResult(mSelectedItems as ArrayList<FileBean>)
			}
			R.id.action_preview -> {
				val urlList = arrayListOf<String?>()
				mSelectedItems.forEach {
					urlList.add(it.path)
				}
				// The viewer receives the selected paths as an array under "extra_images".
				startBrotherFragment(Router.buildFragment("/account/common/ImageViewerFragment", "extra_images" to urlList.toTypedArray()))
			}
		}
		return super.onMenuItemClick(item)
	}

	/**
	 * An empty selection does nothing, so the fragment stays open.
	 */
	private fun handleResult(selectedItems: ArrayList<FileBean>){
		if (selectedItems.isNotEmpty()){
			if (mOptions.isCompress){
				compressImages(selectedItems)
			}else{
				onResult(selectedItems)
			}
		}
	}

	/**
	 * The loading dialog shown here is hidden in onResult, which both callbacks reach when they
	 * receive a list.
	 */
	private fun compressImages(selectedItems: ArrayList<FileBean>){
		showLoadingDialog()
		val compressor = MediaCompressor.from(CompressOptionsBuilder()
				.setCompressFormat(mOptions.compressFormat)
				.setCompressQuality(mOptions.compressQuality)
				.setSaveDir(mOptions.saveDir)
				.setSizeMultiplier(mOptions.sizeMultiplier).build())
		CompressRunner.from(mContext, compressor, selectedItems,
				object : CompressCallback{
					override fun onError(list: ArrayList<FileBean>?, message: String?) {
						list?.let { onResult(it) }
					}

					override fun onSuccess(list: ArrayList<FileBean>?) {
						list?.forEach {
							log("it.compressPath = ${it.compressPath}")
						}
						list?.let { onResult(it) }
					}

				}).run()
	}

	/**
	 * Returns the files under "extra_result_selected_items" with RESULT_OK, then pops this
	 * fragment.
	 */
	private fun onResult(selectedItems: ArrayList<FileBean>){
		hideLoadingDialog(null)
		val bundle = Bundle()
		bundle.putParcelableArrayList("extra_result_selected_items", selectedItems)
		setFragmentResult(RESULT_OK, bundle)
		pop()
	}

	private fun animArrow(showFolderDialog: Boolean){
		// Rotates the arrow over 400 ms, to 270 degrees while the folder popup shows and to 90
		// otherwise.
		ViewAnimator.animate(requireView().findViewById<AppCompatImageView>(R.id.mIvArrow)).rotation(if (showFolderDialog) 270f else 90f).duration(400L).start()
	}

	private fun swapMediaList(mediaList: MutableList<FileBean>?) {
		// A null or empty list shows the empty state and leaves the adapter's data as it was.
		if (mediaList.isNullOrEmpty()){
			requireView().findViewById<MultipleStatusLayout>(R.id.mStatusLayout).showEmpty()
		}else{
			requireView().findViewById<MultipleStatusLayout>(R.id.mStatusLayout).showContent()
			mMediaAdapter.replaceData(mediaList)
		}
	}

	private fun invalidateOptionsMenu(selectedItemsCount: Int){
		val continueMenuItem = requireView().findViewById<TitleBar>(R.id.mTitleBar).toolBar.menu.findItem(R.id.action_continue)
		val previewMenuItem = requireView().findViewById<TitleBar>(R.id.mTitleBar).toolBar.menu.findItem(R.id.action_preview)
		continueMenuItem.isEnabled = selectedItemsCount > 0
		previewMenuItem.isEnabled = selectedItemsCount > 0
	}

	override fun onDestroyView() {
		// The loader is cleared before the view is torn down.
		mMediaLoader.clear()
		super.onDestroyView()
	}

	override fun initRootContainer() = R.layout.fragment_media_picker

	override fun supportStatusBarDarkFont() = true

	override fun onCreateFragmentAnimator() = CustomVerticalAnimator()
}
