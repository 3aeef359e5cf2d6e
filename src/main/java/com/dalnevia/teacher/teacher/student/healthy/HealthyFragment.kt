/*
 * Shows and edits one student's health record for the moment the screen opened: temperature
 * readings, health status, selected diseases, and age, height and weight. After the enter
 * animation it asks HealthyPresenter for the day's data, and selectHealthyDateSuccess fills the
 * views and wires the temperature save and edit handlers with the counts just loaded. User actions
 * call presenter save or update methods with a type code (1 temperature, 2 status, 3 disease, 4
 * body growth). The success callbacks toast, lock fields, post LiveEventBus refresh events or
 * reload the data. Every request takes its baby id from the "extra_address_book" argument, falling
 * back to "extra_baby_id" when that id is 0.
 */
package com.dalnevia.teacher.teacher.student.healthy

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.google.android.flexbox.FlexboxLayoutManager
import com.hjq.toast.ToastUtils
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.core.router.Router.RouteNavigator.buildFragment as routeFragment
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.common.ext.ifNotEmpty
import com.dalnevia.teacher.common.utils.StringUtils
import com.dalnevia.teacher.common.utils.gone
import com.dalnevia.teacher.common.utils.setVisible
import com.dalnevia.teacher.common.ext.setupList
import com.dalnevia.teacher.common.utils.show
import com.dalnevia.teacher.lib.ext.toast
import com.dalnevia.teacher.common.json.GsonUtils as JsonUtils
import com.dalnevia.teacher.lib.utils.SoftKeyboardStateWatcher
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.model.mine.DiseaseItemBean
import com.dalnevia.teacher.model.mine.HealthyBodyBean
import com.dalnevia.teacher.model.mine.SelectHealthyBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.HealthyDiseaseAdapter
import com.dalnevia.teacher.teacher.adapter.TemperatureAdapter
import com.dalnevia.teacher.ui.base.BaseLoadingFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import kotlinx.android.synthetic.main.teacher_fragment_healthy.*

@Route(path = "/healthy/HealthyFragment")
class HealthyFragment : BaseLoadingFragment<HealthyPresenter>(), HealthyContract.View, SoftKeyboardStateWatcher.SoftKeyboardStateListener {

    // Holds the "extra_baby_id" argument, or 0 when it is missing; it is read only when
    // mStudentInfo.babyId is 0.
    private val mBabyInfo by lazy { AddressBook().apply { babyId = arguments?.getInt("extra_baby_id") ?: 0 } }
    // Main source of the baby id, or a new AddressBook when the argument is absent; every id
    // choice below tests its babyId against 0 and then falls back to mBabyInfo.
    private val mStudentInfo by lazy { arguments?.getParcelable<AddressBook>("extra_address_book") ?: AddressBook() }

    // Set from the loaded list's size just before a save, so the new reading is numbered one past
    // the readings already stored.
    var currentTemperatureCount = 0
    // Status code 1 (cure), 2 (healthy) or 3 (common), set by the radio group or by loaded data
    // and sent with every temperature save or update.
    var healthyStatusTag = 0

    private var mSoftKeyboardStateWatcher: SoftKeyboardStateWatcher? = null

    // Whole-degree column of the temperature picker.
    private var temperatureList1 = listOf("35", "36", "37", "38", "39", "40", "41", "42")

    // Tenths column; a choice joins both columns with ".", so indexes 2 and 5 give "37.5".
    private var temperatureList2 = listOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")

    // Set once when the fragment is created, so every reload queries that same moment and not the
    // current time.
    private var mSelectedTime = System.currentTimeMillis()

    // Built on first access, which needs mRvVirusList to be inflated already.
    private val mDiseaseAdapter by lazy {
        HealthyDiseaseAdapter().setSelectMode(2).into(mRvVirusList).setCancelable(false)
    }

    // Scratch list, filled and cleared within one disease save.
    private var diseaseList = arrayListOf<DiseaseItemBean>()

    private val mTemperatureAdapter by lazy { TemperatureAdapter() }

    override fun initPresenter() = HealthyPresenter(this)

    override fun initRootContainer(): Int = R.layout.teacher_fragment_healthy

    override fun getTitleBar(): TitleBar? = mTitleBar

    override fun getMenuRes(): Int = R.menu.menu_attendance_detail

    override fun initListener() {
        super.initListener()

        // The item with code 0 has a free-text field: selecting it shows an empty field, and
        // deselecting it hides the field.
        mDiseaseAdapter.setOnItemSelectedListener { position, isSelected ->

            if (mDiseaseAdapter.getItem(position)?.code == 0 && isSelected) {
                mEtVirusContent.show()
                mEtVirusContent.setText("")
            } else if (mDiseaseAdapter.getItem(position)?.code == 0 && !isSelected) {
                mEtVirusContent.setVisible(false)
            }
        }

        // Height and weight are disabled after a successful save; this turns them back on and puts
        // the cursor at the end of the height text.
        mTvUpdateBodyUp.onClick {
            mEtHeight.isEnabled = true
            mEtweight.isEnabled = true
            showSoftInput(mEtHeight)
            mEtHeight.setSelection(mEtHeight.length())
        }

        // Picks a new reading and only writes text such as "37.5" into mTvTemperatureData; mLlSave
        // sends it later. The preselection (1, 0) shows 36.0.
        mTvTemperatureData.onClick {
            val temperaturePv = OptionsPickerBuilder(mContext) { options1, options2, _, _ ->
                val temperature = temperatureList1[options1] + "." + temperatureList2[options2]
                mTvTemperatureData.text = temperature
            }
                    .build<Any>()
            temperaturePv.setNPicker(temperatureList1, temperatureList2,
                    null)
            temperaturePv.setSelectOptions(1, 0)
            temperaturePv.show()
            hideSoftInput()
        }

        // Each status change is saved at once with type 2, and the disease save button is shown
        // only for the cure and common statuses.
        mRgHealthStatus.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.mRbHealth -> {
                    healthyStatusTag = 2
                    if (mStudentInfo.babyId == 0)
                        mPresenter.saveHealthyStatus(2, mBabyInfo.babyId, 2)
                    else
                        mPresenter.saveHealthyStatus(2, mStudentInfo.babyId, 2)
                    mTvSavaVirus.setVisible(false)
                }
                R.id.mRbCommon -> {
                    healthyStatusTag = 3
                    if (mStudentInfo.babyId == 0)
                        mPresenter.saveHealthyStatus(2, mBabyInfo.babyId, 3)
                    else
                        mPresenter.saveHealthyStatus(2, mStudentInfo.babyId, 3)
                    mTvSavaVirus.show()
                }
                R.id.mRbCure -> {
                    healthyStatusTag = 1
                    if (mStudentInfo.babyId == 0)
                        mPresenter.saveHealthyStatus(2, mBabyInfo.babyId, 1)
                    else
                        mPresenter.saveHealthyStatus(2, mStudentInfo.babyId, 1)
                    mTvSavaVirus.show()
                }
                else -> {

                }
            }
        }

        // Copies the selected items, attaching the free text only to the code 0 item.
        mTvSavaVirus.onClick {

            mDiseaseAdapter.getSelectedData().forEach {
                diseaseList.add(DiseaseItemBean().apply {
                    name = it.name
                    code = it.code
                    isCheck = true
                    if (it.code == 0) desc = mEtVirusContent.text.toString()
                })
            }
            // Drops later items whose code repeats an earlier one, walking j downward so that
            // removals don't shift unvisited indexes; for example, codes [3, 0, 3] become [3, 0].
            // An empty list gives an empty range.
            for (i in 0 until (diseaseList.size - 1)) {
                for (j in diseaseList.size - 1 downTo i + 1) {
                    if (diseaseList[j].code == diseaseList[i].code) {
                        //移除重复数据
                        diseaseList.removeAt(j)
                    }
                }
            }

            if (mStudentInfo.babyId == 0)
                mPresenter.saveDisease(3, mBabyInfo.babyId, JsonUtils.toJson(diseaseList).toString())
            else
                mPresenter.saveDisease(3, mStudentInfo.babyId, JsonUtils.toJson(diseaseList).toString())


            // Cleared so the next save does not resend these items.
            diseaseList.clear()
        }

        // Does nothing when the age field is empty. Height up to 150 and weight up to 50 are
        // accepted, so 110 and 18 save, while 160 shows the toast.
        mTvSavaBodyUp.onClick {
            val ageMonth = mEtAgeMonth.text.toString()
            val height = mEtHeight.text.toString()
            val weight = mEtweight.text.toString()
            if (StringUtils.isNotEmpty(ageMonth)) {
                if (StringUtils.isEmpty(height) || StringUtils.isEmpty(weight)) {
                    toast("请输入正确的身高和体重!")
                } else {
                    val ageMonthInt = ageMonth.toInt()
                    val heightFloat = height.toFloat()
                    val weightFloat = weight.toFloat()
                    if (heightFloat <= 150 && weightFloat <= 50) {
                        if (mStudentInfo.babyId == 0) {
                            mPresenter.saveBodyGrowth(4, mBabyInfo.babyId, ageMonthInt, heightFloat, weightFloat)
                        } else {
                            mPresenter.saveBodyGrowth(4, mStudentInfo.babyId, ageMonthInt, heightFloat, weightFloat)
                        }
                    } else {
                        toast("请输入正确的身高和体重!")
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // onDestroyView removes this fragment from the watcher's listeners.
        mSoftKeyboardStateWatcher = SoftKeyboardStateWatcher(rootView, mContext)
        mRvVirusList.run {
            layoutManager = FlexboxLayoutManager(mContext)
            adapter = mDiseaseAdapter
            setupList()
        }
        mEtVirusContent.setVisible(false)
        mRvTemperatureList.run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mTemperatureAdapter
        }
        mRvTemperatureList.clearFocus()
    }

    override fun onDestroyView() {
        mSoftKeyboardStateWatcher?.removeSoftKeyboardStateListener(this)
        super.onDestroyView()
    }

    // The first load waits for the enter animation rather than running in initView.
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        if (mStudentInfo.babyId == 0) {
            mPresenter.selectHealthyDate(DateUtils.format(mSelectedTime, "yyyy-MM-dd HH:mm:ss"), mBabyInfo.babyId)
        } else {
            mPresenter.selectHealthyDate(DateUtils.format(mSelectedTime, "yyyy-MM-dd HH:mm:ss"), mStudentInfo.babyId)
        }
    }

    // Opens the attendance statistics screen as a sibling fragment for the same fallback baby id.
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_attendance_detail -> {
                val babyId = if (mStudentInfo.babyId == 0) mBabyInfo.babyId else mStudentInfo.babyId
                startBrotherFragment(routeFragment("/attendance/TimeCardStatisticsDetailFragment", "extra_baby_id" to babyId))
            }
        }
        return super.onMenuItemClick(item)
    }

    override fun saveHealthyStatusSuccess(data: Any) {
        // Tells other screens listening on "refresh_health" to reload.
        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("refresh_health").post(20)
    }


    override fun saveDiseaseSuccess(data: List<DiseaseItemBean>) {
        ToastUtils.show("保存成功")
        mEtVirusContent.isFocusable = false
    }

    // Reloads so the list shows the edited value.
    override fun updateTemperatureSuccess(data: Any) {
        toast("编辑成功")
        if (mStudentInfo.babyId == 0) {
            mPresenter.selectHealthyDate(DateUtils.format(mSelectedTime, "yyyy-MM-dd HH:mm:ss"), mBabyInfo.babyId)
        } else {
            mPresenter.selectHealthyDate(DateUtils.format(mSelectedTime, "yyyy-MM-dd HH:mm:ss"), mStudentInfo.babyId)
        }
    }

    // Resetting the text to "0.0" makes mLlSave treat the field as empty until a new pick. The
    // code then notifies "refresh_attendance" listeners and reloads.
    override fun saveTemperatureSuccess(data: Any) {
        ToastUtils.show("保存成功")
        mTvTemperatureData.text = "0.0"
        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("refresh_attendance").post(19)
        if (mStudentInfo.babyId == 0) {
            mPresenter.selectHealthyDate(DateUtils.format(mSelectedTime, "yyyy-MM-dd HH:mm:ss"), mBabyInfo.babyId)
        } else {
            mPresenter.selectHealthyDate(DateUtils.format(mSelectedTime, "yyyy-MM-dd HH:mm:ss"), mStudentInfo.babyId)
        }
    }

    // Runs on every load and reload; each call replaces the edit and save listeners, so they
    // capture this load's counts.
    override fun selectHealthyDateSuccess(data: SelectHealthyBean) {
        val mTvAttendance = view?.findViewById<BLTextView>(R.id.mTvAttendance)
        healthyStatusTag = data.healthStatus
        // Status 1 shows the label with its layout text; 2 and 3 replace the text and color it
        // red.
        when (data.attendanceStatus) {
            1 -> {
                mTvAttendance?.show()
            }
            2 -> {
                mTvAttendance?.show()
                mTvAttendance?.text = "请假"
                mTvAttendance?.setTextColor(Color.parseColor("#EE2828"))
            }
            3 -> {
                mTvAttendance?.show()
                mTvAttendance?.text = "缺勤"
                mTvAttendance?.setTextColor(Color.parseColor("#EE2828"))
            }
            else -> {

            }
        }
        if (StringUtils.isNotEmpty(data.babyHeadUrl)) {
            ImageLoader.load(mIvbabyHead, data.babyHeadUrl, 0, true)
        }
        val temperatureCount = data.temperatureCount
        mTvBabyName.text = data.babyName
        mEtAgeMonth.setText(data.babyMonth.toString())
        val hegiht = data.hegiht
        // A value of 0 counts as not recorded and leaves the field unchanged.
        if (hegiht != 0f) {
            mEtHeight.setText(hegiht.toString())
        }
        val weight = data.weight
        if (weight != 0f) {
            mEtweight.setText(weight.toString())
        }
        // A null list gives a null size, which is not 0, so mTvNoTemp is hidden then too.
        val thermographySize = data.thermographyList?.size
        if (thermographySize != 0) {
            mTvNoTemp.setVisible(false)
            data.thermographyList.ifNotEmpty { mTemperatureAdapter.setNewData(it) }
        } else {
            mTvNoTemp.show()
        }

        // Splits the stored value at ".", for example 37.5 into "37" and "5" (indexes 2 and 5), to
        // preselect the picker. The confirmed value is sent as an update of that reading's number.
        mTemperatureAdapter.setOnEditImageClickListener { item ->
            val degrees = item.temperature.toString().split(".")[0]
            val tenths = item.temperature.toString().split(".")[1]
            val degreesIndex = temperatureList1.indexOf(degrees)
            val tenthsIndex = temperatureList2.indexOf(tenths)

            //选项选择器
            val temperaturePv = OptionsPickerBuilder(mContext) { options1, options2, _, _ ->

                val temperature = temperatureList1[options1] + "." + temperatureList2[options2]
                mPresenter.updateTemperature(1, item.babyId, item.number, temperature.toFloat(), healthyStatusTag)
            }.build<Any>()
            temperaturePv.setNPicker(temperatureList1, temperatureList2,
                    null)
            temperaturePv.setSelectOptions(degreesIndex, tenthsIndex)
            temperaturePv.show()
            hideSoftInput()
        }

        // Saving is allowed when the list is null or its size differs from temperatureCount. With
        // a limit of 3 and 2 readings, reading number 3 is saved; with 3 readings, the limit toast
        // appears. The text "0.0" means nothing was picked.
        mLlSave.onClick {
            if (thermographySize == null || thermographySize != temperatureCount) {
                if (thermographySize != null) {
                    currentTemperatureCount = thermographySize
                }
                val text = mTvTemperatureData.text.toString()
                if (mStudentInfo.babyId == 0) {
                    if (text != "0.0")
                        mPresenter.saveTemperature(1,
                                mBabyInfo.babyId,
                                currentTemperatureCount + 1,
                                text.toFloat(), healthyStatusTag)
                    else ToastUtils.show("请输入体温!")
                } else {
                    if (text != "0.0")
                        mPresenter.saveTemperature(1,
                                mStudentInfo.babyId,
                                currentTemperatureCount + 1,
                                text.toFloat(), healthyStatusTag)
                    else ToastUtils.show("请输入体温!")
                }
            } else {
                ToastUtils.show("最多可以测" + temperatureCount + "次数体温!")
            }
        }

        // 0 and any unknown code fall back to healthy. Setting isChecked on a different button
        // fires the mRgHealthStatus listener, which saves that status again.
        when (data.healthStatus) {
            1 -> {
                mRbCure.isChecked = true
                mTvSavaVirus.show()
            }
            2 -> {
                mRbHealth.isChecked = true
                mTvSavaVirus.setVisible(false)
            }
            3 -> {
                mRbCommon.isChecked = true
                mTvSavaVirus.show()
            }
            else -> {
                mRbHealth.isChecked = true
                mTvSavaVirus.setVisible(false)
            }
        }
        // Marks checked items as selected; a checked code 0 item shows the text field with its
        // saved description.
        data.diseaseList?.let { mDiseaseAdapter.setNewData(it) }
        data.diseaseList?.forEachIndexed { index, diseaseItemBean ->
            if (diseaseItemBean.isCheck == true) {
                mDiseaseAdapter.select(index)
            }
            if (diseaseItemBean.code == 0 && diseaseItemBean.isCheck == true) {
                mEtVirusContent.show()
                if (StringUtils.isNotEmpty(diseaseItemBean.desc)) {
                    mEtVirusContent.setText(diseaseItemBean.desc)
                }
            }
        }
    }


    // Locks the fields again until mTvUpdateBodyUp is tapped.
    override fun saveBodyGrowthSuccess(data: List<HealthyBodyBean>) {
        ToastUtils.show("保存成功")
        mEtHeight.isEnabled = false
        mEtweight.isEnabled = false
    }

    override fun onSoftKeyboardClosed() {
    }

    override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
    }

    override fun supportSwipeBack() = true
}
