/*
 * Shows each login mode as a single icon row, with the image taken from the mode's resId. The
 * holder exposes only that icon. List storage and click handling come from BaseRecyclerAdapter,
 * which receives the collection as given.
 */
package com.zalnerex.launcher.user.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.login.LoginMode

/**
 * 选择登录模式
 */
class LoginModelAdapter(context: Context, data: Collection<LoginMode>) : BaseRecyclerAdapter<LoginMode, LoginModelAdapter.LoginModelIconHolder>(context, data) {

    override fun getViewLayoutId(): Int {
        return R.layout.user_login_mode_switch_item
    }

    override fun createViewHolder(convertView: View): LoginModelIconHolder {
        return LoginModelIconHolder(convertView)
    }

    override fun onBindView(holder: LoginModelIconHolder, value: LoginMode, position: Int) {
        // resId must name a drawable resource, because setImageResource loads it directly on each
        // bind.
        holder.userLoginModeIv.setImageResource(value.resId)
    }

    class LoginModelIconHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userLoginModeIv: ImageView = view.findViewById(R.id.userLoginModeIv)
    }
}
