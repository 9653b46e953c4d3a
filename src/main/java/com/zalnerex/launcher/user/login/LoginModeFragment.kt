/*
 * Shows the available login modes as a horizontal switcher and hosts the selected mode's screen in
 * a child container. Modes are read by loadLoginModes into the activity-scoped LoginViewModel,
 * whose loginModesData fills the switcher and whose latelyLoginModelData drives the child fragment
 * swap. The fragment-scoped LoginModeViewModel syncs modes at startup and on each enabled network
 * emission, and each Succeed refresh reloads them. A scroll listener keeps the switcher pinned to
 * its last item.
 */
package com.zalnerex.launcher.user.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.data.util.ext.myActivityViewModels
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.adapter.LoginModelAdapter
import com.zalnerex.launcher.user.databinding.UserLoginModeFragBinding
import com.zaze.utils.DisplayUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class LoginModeFragment : AbsFragment() {

    private lateinit var dataBinding: UserLoginModeFragBinding
    /**
     * Last position the switcher was scrolled to by the idle listener; resetting it to 0 forces
     * another scroll once motion stops.
     */
    private var scrollerPosition = 0

    private val loginViewModel: LoginViewModel by myActivityViewModels()
    internal val viewModel: LoginModeViewModel by myViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        dataBinding = UserLoginModeFragBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reacts to the selected login model; null emissions are ignored.
        loginViewModel.latelyLoginModelData.observe(viewLifecycleOwner) { item ->
            if (item == null) {
                return@observe
            }
            val fragment = item.fragment
            if (fragment == null) {
                val tag = item.loginType

            } else {
                // Swaps the mode's fragment into loginModeContentLayout with slide animations for
                // enter, exit, pop-enter and pop-exit. commitAllowingStateLoss lets this run even
                // after the host state is saved, without throwing.
                childFragmentManager.beginTransaction().apply {
                    setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                    replace(R.id.loginModeContentLayout, fragment)
                    commitAllowingStateLoss()
                }
            }
        }

        loginViewModel.loginModesData.observe(viewLifecycleOwner) {
            // The switcher is shown only when there is more than one mode; with zero or one mode
            // it is hidden.
            if (it != null && it.size > 1) {
                dataBinding.loginModeSwitchView.apply {
                    showView(true)
                    (layoutParams ?: ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )).apply {
                        // Width is 88dp per mode minus one, e.g. 3 modes give 2 × 88dp converted
                        // to pixels.
                        width = (DisplayUtil.pxFromDp(88f) * (it.size - 1).coerceAtLeast(0)).toInt()
                    }
                    adapter = LoginModelAdapter(requireContext(), it).apply {
                        setOnItemClickListener { _, model, position ->
                            if(model.loginType==13){
                                ModelFactory.getLoginSdkModel().toLogin(activity) { token ->
                                    val deviceId = XhApplication.getInstance().getDeviceId_2();
                                    loginViewModel.login(
                                        LoginRequest.yueQingLogin(token, deviceId)
                                    );
                                }
                            }else if(model.loginType==15){
                                ModelFactory.getLoginSdkModel().toLoginTY(activity) { id,channelUser ->
                                    val deviceId = XhApplication.getInstance().getDeviceId_2();
                                    loginViewModel.login(
                                    LoginRequest.tianYiLogin(id,channelUser,deviceId)
                                    )
                                };
                            }else{
                                loginViewModel.switchLoginMode(model, position)
                            }
                        }
                    }
                    // Posted so the scroll runs after the new adapter is laid out; position 0
                    // makes the idle listener re-check the end afterwards.
                    post {
                        scrollerPosition = 0
                        smoothScrollToPosition(it.size - 1)
                    }
                }
            } else {
                dataBinding.loginModeSwitchView.showView(false)
            }
        }
        dataBinding.loginModeSwitchView.apply {
            // Custom layout manager whose smooth scroller returns 100 for any distance, so every
            // scroll segment gets the same short duration.
            layoutManager = object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView, state: RecyclerView.State?, position: Int
                ) {
                    object : LinearSmoothScroller(recyclerView.context) {
                        override fun calculateTimeForScrolling(dx: Int): Int {
                            return 100
                        }
                    }.apply {
                        targetPosition = position
                        startSmoothScroll(this)
                    }
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // end is the index of the last attached child view, not the adapter's last
                    // position; with 4 children attached it is 3. When scrolling stops at a
                    // different remembered position, it scrolls there again; the next idle state
                    // finds them equal and stops.
                    val end = recyclerView.childCount - 1
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (scrollerPosition != end) {
                            scrollerPosition = end
                            recyclerView.smoothScrollToPosition(scrollerPosition)
                        }
                    }
                }
            })
        }

        viewModel.refreshStatus.observe(viewLifecycleOwner) {
            if (it == LoginModeViewModel.RefreshStatus.Succeed) {
                loadLoginModes()
            }
        }

        // Bound to the fragment lifecycle; collectLatest cancels handling of an earlier network
        // emission when a newer one arrives.
        lifecycleScope.launch {
            NetworkUtil.getNetworkType().collectLatest {
                if (it.isEnable) {
                    viewModel.syncLoginModes()
                }
            }
        }

        // Shows locally known modes at once, then asks for a sync whose success triggers
        // loadLoginModes again.
        loadLoginModes()
        viewModel.syncLoginModes()
    }


    /**
     * Each flag is true only when the system authority's login type flags contain that SDK login
     * type.
     */
    private fun loadLoginModes() {
        val enableYueSdk=ModelFactory.systemModel.getSysAuthority().getLoginTypeFlags().contains(LoginRequest.LoginType.YUE_QING)
        val enableTySdk=ModelFactory.systemModel.getSysAuthority().getLoginTypeFlags().contains(LoginRequest.LoginType.TIAN_YI)
        loginViewModel.loadLoginModes(enableYueSdk,enableTySdk)
    }

}
