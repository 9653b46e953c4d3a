/*
 * Feeds a spinner from a list of app usage-time records, showing each record's name in an
 * item_spinner_text row. The list is kept by reference and read on every call, so the count and
 * rows follow its current contents, and a row's position doubles as its item id.
 */
package com.zalnerex.launcher.control.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnerex.launcher.common.data.entity.StudentControlInfoEntity;
import com.zalnerex.launcher.control.R;

import java.util.List;

public class AppInfoSpinnerAdapter extends BaseAdapter {
    private final List<StudentControlInfoEntity.AppUseTimeDTO> mList;
    private final Context mContext;


    public AppInfoSpinnerAdapter(List<StudentControlInfoEntity.AppUseTimeDTO> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public StudentControlInfoEntity.AppUseTimeDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused; since
        // getDropDownView is not overridden, BaseAdapter sends drop-down rows through here too.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_text, parent, false);
        TextView textView = view.findViewById(R.id.text1);
        if(view != null){
            String text = mList.get(position).getName();
            textView.setText(text);
        }
        return view;
    }
}
