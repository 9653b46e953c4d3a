/*
 * Shows a static help screen with its own back arrow. The companion start launches it from any
 * context and does nothing when the context is null. init inflates the layout and sends toolbar
 * navigation clicks to the normal back handling.
 */
package com.zalnerex.launcher.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.data.util.ext.setupActionBar

class PersonalApplicationHelpAct : AbsActivity() {


    companion object {
        @JvmStatic
        fun start(context: Context?) {
            context?.startActivity(Intent(context, PersonalApplicationHelpAct::class.java))
        }
    }

    override fun statusBarColor(): Int = R.color.white

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_personal_application_help)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            // The title and up-indicator are hidden, so the only toolbar control is the navigation
            // icon set below.
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        toolbar.setNavigationOnClickListener{
            onBackPressed()
        }
    }


}
