/*
 * Fills ImagePreviewActivity's imageList and imageCurIndex from the launching Intent. Each inject
 * call looks up ARouter's SerializationService and uses it to parse the "imageList" string extra
 * into a List<String>. imageCurIndex is read directly as an int extra.
 */
package com.xh.module.taskrewardstu.photo;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class ImagePreviewActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ImagePreviewActivity substitute = (ImagePreviewActivity)target;
        // Without a SerializationService the list is not parsed and only an error is logged, so
        // imageList keeps its prior value.
        if (null != serializationService) {
            substitute.imageList = serializationService.parseObject(substitute.getIntent().getStringExtra("imageList"), new TypeWrapper<List<String>>() {}.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'imageList' in class 'ImagePreviewActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
            // The field's current value is passed as the default, so a missing extra leaves it at
            // 0 as declared.
            substitute.imageCurIndex = substitute.getIntent().getIntExtra("imageCurIndex", substitute.imageCurIndex);
    }
}
