package com.xh.module.taskrewardstu.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Base of the rows of the multi-type lists: a row tells its type (0 unless it says otherwise).
 */
public abstract class QuickMultipleEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
