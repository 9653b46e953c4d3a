/*
 * Shows one recommended link in a WebView, cut down to its video player. After each loadUrl, an
 * injected script hides the rest of the page and turns on page fullscreen, and the script keeps
 * re-running itself until ten seconds after a page finishes loading. The linkId field, filled from
 * the intent by the ARouter injector, ties the screen to a FlowBus event: when a
 * DailyRecommendDisableEvents carries the same id, the activity finishes. BaseWebViewActivity
 * calls the hooks overridden here, which set WebView options, keep the screen on, blank the title
 * and manage the v_loading overlay.
 */
package com.xh.module.taskrewardstu.modules.webview

import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.event.DailyRecommendDisableEvents
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.flowbus.FlowBus
import com.xh.xhcore.common.http.strategy.LogUtils
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class DailyRecommendLinkDetailAct: BaseWebViewActivity<TreasureViewModel>() {
    override fun getCacheMode(): Int {
        return WebSettings.LOAD_DEFAULT
    }

    override fun initCookie(url: String) {
    }

    override fun openVideoFull(): Boolean {
        return true
    }

    private val TAG = "DailyRecommendLinkDetailAct"
    @JvmField
    var linkId: String = ""
    override fun setXHContentView() {
        super.setXHContentView()
        // Keeps the screen from timing out while this activity's window is visible.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    override fun initView() {
        needTitleBarAndProgress = true
        super.initView()
        // Giving the overlay a click listener makes it clickable, so taps land on it rather than
        // on the page beneath. The listener only logs.
        findViewById<View>(R.id.v_loading).setOnClickListener { LogUtils.i(TAG, "内容加载中，请稍后") }

        show(findViewById<View>(R.id.v_loading), true)
        // launchWhenResumed suspends this block whenever the lifecycle drops below RESUMED and
        // cancels it when the lifecycle is destroyed.
        this.lifecycleScope.launchWhenResumed {
            launch {
                FlowBus.get()
                    .observeEvent(DailyRecommendDisableEvents::class.java.name, false)
                    .filter { it is DailyRecommendDisableEvents }
                    .debounce(0)
                    .collect {
                        it as DailyRecommendDisableEvents
                        LogUtils.i(TAG, "收到 名师精选-屏蔽视频-" + it.quitPlayingId)
                        // Only an event whose quitPlayingId equals this screen's linkId closes it;
                        // events for other links are just logged.
                        if(it.quitPlayingId == linkId){
                            LogUtils.i(TAG, "触发屏蔽，退出界面")
                            finish()
                        }
                    }
            }
        }
    }

    override fun updateLoading(isLoading: Boolean) {
        super.updateLoading(isLoading)
        // The overlay is shown again whatever isLoading is; within this class only
        // onPageFinishedVal hides it.
        show(findViewById<View>(R.id.v_loading), true)
    }
    override fun onPageFinishedBindTitle(title: String?) {
        // The real page title is dropped, and the base class always gets an empty title.
        super.onPageFinishedBindTitle("")
    }
    override fun initSetting(settings: WebSettings) {
        super.initSetting(settings)
        settings.loadWithOverviewMode = true//网页是自适应屏幕大小.
        settings.useWideViewPort = true

        // Lets media on the page start playing without a user tap.
        settings.mediaPlaybackRequiresUserGesture = false

        // 桌面版的UA
        settings.userAgentString =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/103.0.0.0 Safari/537.36"
    }
    override fun loadFailedShowTitleBar(view: WebView?) {
        // Super is not called, so a failed load only sets isLoadWebFailed.
        isLoadWebFailed = true
    }

    // The hiding script keeps re-running itself until 10s after the page finished loading
    private var keepRunJS = true
    override fun onPageFinishedVal(view: WebView, url: String) {
        super.onPageFinishedVal(view, url)

        // Each finished load schedules keepRunJS to be cleared 10000 ms later, which ends the
        // self-repeating loop in runJs. Nothing sets it back to true, so any later hide() call
        // runs the script just once.
        findViewById<WebView>(R.id.web_view).postDelayed({
            keepRunJS = false
        }, 10000)

        show(findViewById<View>(R.id.v_loading), false)
    }

    override fun onShouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // URLs not starting with "http" always return true. Other URLs return false only while
        // isLoading is set, so once loading has ended every link returns true to the base class.
        if(!url.startsWith("http")){
            return true
        }
        return if (isLoading) {
            false
        } else {
            true
        }
    }


    override fun loadUrl(url: String) {
        super.loadUrl(url)
        // The hiding script is injected right after the load starts; runJs then repeats it until
        // keepRunJS is cleared.
        hide()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a change back to portrait re-applies the script, twice: 500 ms and 1000 ms after
        // the change.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<WebView>(R.id.web_view).postDelayed({
                hide()
            }, 500)
            findViewById<WebView>(R.id.web_view).postDelayed({
                hide()
            }, 1000)
        }
    }

    // Hides everything on the page except the video player and switches it to page fullscreen
    private fun hide() {
        // The script unticks two switch inputs if they are checked and writes two localStorage
        // entries. It collects the video element and all its ancestors, then hides every child of
        // #app that is not on that chain, recursing into the ones that are. The style element is
        // added only once, guarded by its id. The fullscreen controls are clicked only while their
        // active class is missing, so repeated runs do not toggle them back off.
        runJs(
            """
function XHBilibili() {
    // 关闭弹幕
    const danmakuSwitchDOM1 = document.querySelector('.bui-danmaku-switch-input')
    if (danmakuSwitchDOM1 && danmakuSwitchDOM1.checked) {
        document.querySelector('.bui-danmaku-switch-input').click()
    }
    const danmakuSwitchDOM2 = document.querySelector('.bui-switch-input')
    if (danmakuSwitchDOM2 && danmakuSwitchDOM2.checked) {
        document.querySelector('.bui-switch-input').click()
    }
    //关闭自动联播
    localStorage.setItem('recommend_auto_play', 'close')
    localStorage.setItem('squirtleAutoChange', '0')
    // const auto = document.querySelector('.switch-button.on')
    // if(auto){
    //     auto.click()
    // }
    // 解除默认静音
    // const jyICon = document.querySelector('.bpx-player-ctrl-muted-icon')
    // if(jyICon){
    //     if(jyICon.style.display !== 'none'){
    //         jyICon.click()
    //
    //     }
    // }
    // const epjyIcon = document.querySelector('.squirtle-volume-mute-state')
    // if(epjyIcon){
    //     epjyIcon.click()
    //
    // }



    // 隐藏元素
    const videoXH = document.querySelector('.bpx-player-video-area') || document.querySelector('.bilibili-player-video')
    const showNodeXH = []
// getShowChildrenNode(video.children)
    getShowParentNode(videoXH)

    // function getShowChildrenNode(children){
    //     for(dom of children){
    //         showNodeXH.push(dom)
    //         getShowChildrenNode(dom.children)
    //     }
    // }
    function getShowParentNode(dom) {
        showNodeXH.push(dom)
        if (dom.parentElement) {
            getShowParentNode(dom.parentElement)
        }
    }


    removeMustEle()

    const appXH = document.querySelector('#app')
    hideAllDoc(appXH.children)

    function hideAllDoc(children) {
        for (dom of children) {
            if (dom === videoXH) {
                continue
            }
            if (!showNodeXH.includes(dom)) {
                dom.style.display = 'none'
            } else {
                hideAllDoc(dom.children)
            }
        }
    }

    //网页全屏
    const bvwebScreen = document.querySelector('.bpx-player-ctrl-web')
    if(bvwebScreen){
        if(!bvwebScreen.classList.contains('bpx-state-entered')){
            bvwebScreen.children[0].click()
            // setTimeout(() => {
            //     if(document.querySelector('.bpx-player-ctrl-play'))
            //         document.querySelector('.bpx-player-ctrl-play').click()
            // },100)
        }
    }
    const webScreen = document.querySelector('.squirtle-video-pagefullscreen')
    if(webScreen ){
        if(!webScreen.classList.contains('active')){
            document.querySelector('.squirtle-video-pagefullscreen').click()
            // setTimeout(() => {
            //     if(document.querySelector('.squirtle-iconfont-start'))
            //         document.querySelector('.squirtle-iconfont-start').click()
            // },100)
        }
    }
    // 移除顽固元素
    function removeMustEle() {
        if(document.getElementById('XHStyle')){
            return
        }
        const XHstyle = document.createElement('style')
        XHstyle.id = 'XHStyle'
        XHstyle.innerHTML = `
    .squirtle-next-wrap,.bpx-player-ctrl-next,.bpx-player-ctrl-prev,.unlogin-popover-avatar,.lt-row,#ogvVideoHeader,.bpx-player-ctrl-quality,.bpx-player-ctrl-setting,.bpx-player-ctrl-pip,.bpx-player-ctrl-wide,.bpx-player-top-issue,.bpx-player-top-left,.bpx-player-control-bottom-center,.plp-r, .bpx-player-dm-root, .squirtle-widescreen-wrap, .squirtle-pip-wrap,.squirtle-setting-wrap,.squirtle-speed-wrap,.squirtle-quality-wrap,.bpx-player-ctrl-eplist{
        display: none!important;
    }
   .bpx-player-ending-wrap,.bpx-player-sending-area,.bpx-player-toast-wrap,.bpx-player-ctrl-subtitle,.bpx-player-ctrl-playbackrate,.squirtle-pagelist-wrap,.squirtle-widescreen-wrap,.bpx-player-top-follow,.bpx-player-top-title,.bpx-player-top-left {
     display: none!important;
   }
   .twp-mask.twp-float{
     display: none!important;
   }
    `
        document.head.append(XHstyle)

    }
}

XHBilibili()

"""
        )
    }

    private fun runJs(js: String) {
        val webView = getWebView()
        // evaluateJavascript calls back after the script has run. While keepRunJS holds, the
        // callback calls hide() again, which repeats the script in a loop. If getWebView() returns
        // null, nothing runs and the loop stops.
        webView?.evaluateJavascript(js) {
            if(keepRunJS){
                hide()
            }
        }

    }
}
