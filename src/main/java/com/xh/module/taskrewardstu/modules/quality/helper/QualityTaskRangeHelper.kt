/*
 * Resolves, stores and restores the range, grade and semester selection for quality tasks.
 * loadDefRange uses a caller-supplied selection first, then one stored in MMKV for the current
 * child and task type. If neither exists, it builds a default from the first range plus a grade
 * and semester fetched from the network. That fetched pair is cached in defDefNetItemConfig until
 * clear() runs, which the EventBus subscription triggers whenever the child changes. Selections
 * are also written as index-only JSON, which reversalToRange maps back to Items.
 */
package com.xh.module.taskrewardstu.modules.quality.helper

import com.google.gson.reflect.TypeToken
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.mmkv.MMKVHelper
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum
import com.xh.module.taskrewardstu.modules.quality.bean.QualityTaskRangeBean
import com.xh.module.taskrewardstu.modules.usertask.model.UserTaskModel
import com.xh.response.libcommon.base.core.request
import com.xh.response.libcommon.event.UserChildChangeEvent
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.helper.GsonHelper
import com.xh.response.libcommon.helper.GsonHelper.toJsonExt
import com.xh.response.libcommon.manager.LibUserManager
import com.xh.response.libcommon.utils.EventBusUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import org.greenrobot.eventbus.Subscribe

object QualityTaskRangeHelper {

    /**
     * Network-derived default grade and semester, shared by every createDefRange call until
     * cleared; Volatile because it is written from the request callback.
     */
    @Volatile
    private var defDefNetItemConfig: DefNetItemConfig? = null

    data class SelectRange(
        val range: Item?,
        var grade: Item?,
        var semester: Item?
    ) {

        fun isInClass() = range?.let {
            isInClass(it)
        } ?: false

        fun checkUse(canUse: () -> Unit) {
            // Out-of-class ranges pass straight through. An in-class range needs both grade and semester
            // before canUse runs.
            if (range == null) {
                "请选择范围".toast()
            } else if (isInClass()) {
                if (grade == null) {
                    "请选择年级".toast()
                } else if (semester == null) {
                    "请选择学期".toast()
                } else {
                    canUse.invoke()
                }
            } else {
                canUse.invoke()
            }
        }

        /**
         * Compares indexes only, so names are ignored and two missing values count as equal; a
         * null argument is never the same.
         */
        fun isSame(newer: SelectRange?): Boolean {
            if (newer == null) return false
            return range?.index == newer.range?.index &&
                    grade?.index == newer.grade?.index &&
                    semester?.index == newer.semester?.index
        }

        /**
         * Stores indexes only; reversalToRange rebuilds the Items from these indexes.
         */
        fun toSaveRange() = QualityTaskRangeBean(
            range?.index,
            grade?.index,
            semester?.index
        ).toJsonExt()

        /**
         * Example: range 1 with grade 三年级 and semester 上学期 gives "课内/三年级/上学期"; range 2 gives just
         * "课外" even when grade and semester are set; a null range gives "".
         */
        fun toShow(Symbol: String = "/") = StringBuilder(range?.name ?: "").also { builder ->
            if (isInClass()) {
                grade?.let {
                    builder.append(Symbol).append(it.name)
                }
                semester?.let {
                    builder.append(Symbol).append(it.name)
                }
            }
        }.toString()
    }

    data class Item(
        val index: Int,
        val name: String,
        val subName: String? = null
    ) {

        /**
         * The range list's first entry therefore shows as "课内(部编)" while the second shows "课外".
         */
        fun showName() = subName ?: name

    }

    data class DefNetItemConfig(
        val grade: Item,
        val semester: Item
    )

    /**
     * Registration happens on first access of the object; from then on, child-change events reach
     * onChildChangeEvent.
     */
    init {
        EventBusUtil.register(this)
    }

    /**
     * 加载默认范围
     */
    fun loadDefRange(
        vm: BaseViewModel,
        type: QualityTaskTypeEnum,
        def: SelectRange? = null,
        success: (range: SelectRange) -> Unit
    ) {
        // Each branch stops the chain, because success returns Unit, which is non-null. Only the
        // last branch may call success later, after a network request.
        def?.let {
            success.invoke(it.useBefore())
        } ?: getLocalRange(type)?.let {
            success.invoke(it.useBefore())
        } ?: createDefRange(vm, type) {
            success.invoke(it.useBefore())
        }
    }

    /**
     * Mutates the passed selection in place, filling a missing grade with 一年级 and a missing
     * semester with 上学期.
     */
    private fun SelectRange.useBefore(): SelectRange {
        if (grade == null) {
            grade = getGradeDef()
        }
        if (semester == null) {
            semester = getSemesterDef()
        }
        return this
    }

    /**
     * Blank or unparsable JSON returns null; an index with no matching Item becomes a null field
     * rather than an error.
     */
    fun reversalToRange(range: String?): SelectRange? {
        if (range.isNullOrEmpty()) {
            return null
        } else {
            val bean = runCatching {
                GsonHelper.gson.fromJson<QualityTaskRangeBean>(
                    range,
                    object : TypeToken<QualityTaskRangeBean>() {}.type
                )
            }.getOrNull() ?: return null
            return SelectRange(
                range = getRangeList().firstOrNull {
                    it.index == bean.range
                },
                grade = getGradeList().firstOrNull {
                    it.index == bean.grade
                },
                semester = getSemesterList().firstOrNull {
                    it.index == bean.semester
                }
            )
        }
    }

    /**
     * A missing key yields a null string, which Gson turns into null, so loadDefRange falls
     * through to the built default.
     */
    private fun getLocalRange(type: QualityTaskTypeEnum): SelectRange? {
        val json = MMKVHelper.getMMKV()
            ?.getString(createKey(type), null)
        return runCatching {
            GsonHelper.gson.fromJson<SelectRange>(
                json,
                object : TypeToken<SelectRange>() {}.type
            )
        }.getOrNull()
    }

    /**
     * 保存选择的范围
     * @param type 任务类型
     * @param range 选择的标签
     */
    fun saveLocalRange(
        type: QualityTaskTypeEnum,
        range: SelectRange? = null
    ) {
        MMKVHelper.putKv(createKey(type), range)
    }

    /**
     * Example: child 42 gives "QUALITY_TASK_RANGE_LAST_42_" followed by the type value; with no
     * child, 0 takes its place, so selections never mix between children.
     */
    private fun createKey(type: QualityTaskTypeEnum) =
        "QUALITY_TASK_RANGE_LAST_${LibUserManager.get().childUserId ?: 0L}_${type.value}"

    private fun createDefRange(
        vm: BaseViewModel,
        type: QualityTaskTypeEnum,
        success: (SelectRange) -> Unit
    ) {
        val rangeDef = getRangeDef()
        // The range is always the first entry (课内); only grade and semester come from the cache or
        // the network.
        defDefNetItemConfig?.let { (grade, semester) ->
            success.invoke(
                SelectRange(
                    range = rangeDef,
                    grade = grade,
                    semester = semester
                )
            )
        } ?: getGradeItemFromNet(vm) { (grade, semester) ->
            success.invoke(
                SelectRange(
                    range = rangeDef,
                    grade = grade,
                    semester = semester
                )
            )
        }
    }

    private fun getGradeItemFromNet(
        vm: BaseViewModel,
        onLoaded: (DefNetItemConfig) -> Unit
    ) {
        // The catch emits the built-in defaults, so a failed fetch still produces a config instead
        // of ending the flow without a value.
        val req = UserTaskModel().getUserGrade()
            .map {
                DefNetItemConfig(
                    grade = getGradeDef(it?.grade),
                    semester = getSemesterDef(it?.semester)
                )
            }.catch {
                emit(
                    DefNetItemConfig(
                        grade = getGradeDef(),
                        semester = getSemesterDef()
                    )
                )
            }
        vm.request(req) {
            success {
                // Caching happens before the callback, so later createDefRange calls skip the
                // network until clear().
                defDefNetItemConfig = it
                onLoaded.invoke(it)
            }
        }
    }

    fun clear() {
        defDefNetItemConfig = null
    }

    fun getRangeList(): List<Item> {
        return arrayListOf(
            Item(1, "课内", "课内(部编)"),
            Item(2, "课外")
        )
    }

    private fun getRangeDef(): Item = getRangeList().first()

    fun getGradeList(): List<Item> {
        return arrayListOf(
            Item(1, "一年级"),
            Item(2, "二年级"),
            Item(3, "三年级"),
            Item(4, "四年级"),
            Item(5, "五年级"),
            Item(6, "六年级"),
            Item(7, "七年级"),
            Item(8, "八年级"),
            Item(9, "九年级")
        )
    }

    private fun getGradeDef(
        grade: Int? = null
    ): Item {
        val list = getGradeList()
        // Example: 13 maps to index 3 (三年级); 22 maps to 22-20+6 = 8 (八年级); null or any other code
        // falls back to 一年级.
        val def = when (grade) {
            //小学
            11, 12, 13, 14, 15, 16 -> list.firstOrNull {
                it.index == grade!! - 10
            }
            //初中
            21, 22, 23 -> list.firstOrNull {
                it.index == grade!! - 20 + 6
            }
            else -> null
        }
        return def ?: list.first()
    }

    fun getSemesterList(): List<Item> {
        return arrayListOf(
            Item(1, "上学期"),
            Item(2, "下学期")
        )
    }

    private fun getSemesterDef(
        semester: Int? = 1
    ): Item {
        val list = getSemesterList()
        return list.firstOrNull {
            // A null semester from the server matches no index and falls back to 上学期, like any
            // unknown value.
            it.index == semester
        } ?: list.first()
    }

    /**
     * 是否课外
     */
    fun isExtracurricular(item: Item?): Boolean = item?.index == 2

    /**
     * 是否课内
     */
    fun isInClass(item: Item?): Boolean = item?.index == 1

    /**
     * Only the cached network defaults are dropped; stored selections are already keyed per child.
     */
    @Subscribe
    fun onChildChangeEvent(
        @Suppress("UNUSED_PARAMETER")
        event: UserChildChangeEvent
    ) {
        clear()
    }
}
