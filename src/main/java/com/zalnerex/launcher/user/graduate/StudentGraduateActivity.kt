package com.zalnerex.launcher.user.graduate

import android.content.Intent
import android.os.Bundle
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.user.vm.GraduateViewModel

class StudentGraduateActivity : AbsActivity() {

    private lateinit var viewModel: GraduateViewModel

    override fun isLayoutFullScreen(): Boolean {
        return true
    }

    private var graduateDialogFragment: GraduateDialogFragment? = null

    override fun init(savedInstanceState: Bundle?) {
        viewModel = obtainViewModel(GraduateViewModel::class.java)
        show()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The dialog still shown stays, so that only one is shown under the "student_graduate" tag;
        // dismissing it would finish this page.
        if (graduateDialogFragment?.isAdded != true) show()
    }

    private fun show() {
        // This is a fresh fragment on every call, never the one just dismissed.
        graduateDialogFragment = GraduateDialogFragment.instance
        graduateDialogFragment?.show(supportFragmentManager, "student_graduate")
    }
}
