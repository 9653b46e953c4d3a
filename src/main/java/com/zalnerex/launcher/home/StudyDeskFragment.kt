/*
 * Shows the study-desk home screen: a two-column grid of apps, a background image, a network icon
 * and a user area that opens the user center. Data flows from StudyDeskViewModel through LiveData
 * observers and flow collectors into the binding and StudyDeskAdapter. EventBus events and
 * install-progress callbacks also feed the adapter or the view model. Listeners are registered in
 * onViewCreated and released in onDestroyView, so each view instance holds exactly one
 * registration.
 */
package com.zalnerex.launcher.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.platform.R
import com.zalnerex.launcher.platform.databinding.FragmentStudyDeskBinding
import com.zalnerex.launcher.router.ZRouter
import com.zaze.utils.ZOnClickHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * StudyDeskFragment<br></br>
 * 首页-学习桌
 */
class StudyDeskFragment : AbsFragment(), AppProgressHandler.AppProgressCallback {
  /**
   * Assigned in onCreateView; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var mBinding: FragmentStudyDeskBinding

  // ViewModel is scoped to this fragment's store; the activity producer and factory are passed alongside
  private val viewModel: StudyDeskViewModel by createMyViewModelLazy(
    { activity },
    StudyDeskViewModel::class,
    { viewModelStore },
    { obtainViewModelFactory() }
  )
  /**
   * Created on first access and kept as a fragment field, so the same adapter is reattached when
   * the view is recreated.
   */
  private val adapter: StudyDeskAdapter by lazy { StudyDeskAdapter(activity) }

  /**
   * Kept so onViewCreated can cancel the previous network collector before launching a new one.
   */
  private var networkJob: Job? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    mBinding = FragmentStudyDeskBinding.inflate(inflater, container, false)
      .also { it.lifecycleOwner = this.viewLifecycleOwner }
      .also { it.viewModel = viewModel }
    return mBinding.root
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun refreshAppPages(event: EventObject.RefreshPageData) {
    // Rebinds every row rather than a changed range.
    adapter.notifyDataSetChanged()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRefreshStudyDeskBg(event: EventObject.RefreshStudyDeskBg) {
    viewModel.requestStudyDeskBg()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.data.observe(viewLifecycleOwner) { adapter.setDataList(it) }
    viewModel.studyDestBgPath.observe(viewLifecycleOwner) {
      MyLog.i("[Lc]::", "requestStudyDeskBg studyDestBgPath: $it")
      // A null or empty path falls back to the bundled background; anything else is loaded by
      // Glide, center-cropped.
      if (it.isNullOrEmpty()) {
        mBinding.ivAppBg.setImageResource(R.drawable.p200_bg)
      } else {
        Glide.with(activity).load(it).centerCrop().into(mBinding.ivAppBg)
      }
    }
    // 观察网络状态
    networkJob?.cancel()
    networkJob = lifecycleScope.launch {
      viewModel.networkState.collect {
        mBinding.studyDeskNetIv.setImageResource(it.iconRes)
      }
    }
    // Every view referenced by the group gets the same click handler, so tapping any of them
    // routes to "/user/center".
    val referencedIds = mBinding.studyDeskUserGroup.referencedIds
    for (id in referencedIds) {
      ZOnClickHelper.setOnClickListener(view.findViewById<View>(id)) {
        ZRouter.build("/user/center").navigate(activity)
      }
    }
    // rv_app
    mBinding.rvApp.layoutManager = GridLayoutManager(activity, 2)
    (mBinding.rvApp.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    mBinding.rvApp.adapter = adapter
    EventBus.getDefault().register(this)
    // 安装应用进度监听
    AppProgressHandler.register(this)

    // Each emission of apps only triggers loadApps and ignores the emitted value. Collection stops
    // when the view lifecycle is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.apps.collect {
        viewModel.loadApps()
      }
    }
    viewModel.load()
    viewModel.requestStudyDeskBg()
  }

  /**
   * Called by AppProgressHandler while registered; passes the package's status and progress to the
   * adapter.
   */
  override fun onProgress(packageName: String, updateStatus: Int, progress: Int) {
    adapter.notify(packageName, updateStatus, progress)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // 注销安装应用进度监听
    AppProgressHandler.unRegister(this)
    // Mirrors the registration in onViewCreated, so a recreated view can register again without a
    // duplicate-subscriber error.
    EventBus.getDefault().unregister(this)
  }
}
