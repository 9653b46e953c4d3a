/*
 * Shows the growth record web page whose address arrives in the intent's "url" extra. If the extra
 * is absent, the activity shows a toast and closes. Otherwise it sets up the web view stub with
 * default caching, database storage and app cache. It then adds the session's user id, user type
 * and school id as request parameters and loads the resulting URL.
 */
package com.zalnerex.launcher.user

import android.os.Bundle
import android.webkit.WebSettings
import com.zalnerex.launcher.component.webview.WebViewStub
import com.zalnerex.launcher.component.webview.WebViewStubActivity
import com.zalnerex.launcher.data.cache.SessionData
import com.zaze.utils.HttpUtil

class GrowthRecordActivity : WebViewStubActivity() {
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_activity_growth_record)

        val intent = this.intent
        val url = intent.getStringExtra("url")
        if (url == null) {
            showToast("成长档案页面信息错误")
            finish()
            // Returning here skips web view setup, so nothing loads after finish.
            return
        }

        setupWebViewStub(findViewById(R.id.userGrowthRecordWebViewStub))
        findViewById<WebViewStub>(R.id.userGrowthRecordWebViewStub).settings.cacheMode = WebSettings.LOAD_DEFAULT
        findViewById<WebViewStub>(R.id.userGrowthRecordWebViewStub).settings.setDatabaseEnabled(true)
        findViewById<WebViewStub>(R.id.userGrowthRecordWebViewStub).settings
            .setAppCacheEnabled(true)

        val map: MutableMap<String, String> = HashMap()
        map["userId"] = SessionData.getUserId().toString()
        // userType is 1 for a student session and 2 for any other session.
        map["userType"] = (if (SessionData.isStudent) 1 else 2).toString()
        map["schoolId"] = SessionData.getSchoolId().toString()

        // HttpUtil.buildGetRequest combines the base url with the parameter map to form the
        // address that is loaded.
        findViewById<WebViewStub>(R.id.userGrowthRecordWebViewStub).loadUrl(
            HttpUtil.buildGetRequest(url, map)
        )
    }

    override fun statusBarColor(): Int {
        return R.color.subject_color
    }
}
