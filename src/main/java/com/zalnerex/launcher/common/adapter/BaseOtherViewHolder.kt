package com.zalnerex.launcher.common.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Holder of BaseOtherRecyclerAdapter's rows.
 */
open class BaseOtherViewHolder(view: View) : BaseViewHolder(view)
