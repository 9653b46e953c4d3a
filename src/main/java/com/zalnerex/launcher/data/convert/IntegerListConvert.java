/*
 * greenDAO converter that stores an Integer list as JSON text and reads it back with the project's
 * list-parsing extension.
 */
package com.zalnerex.launcher.data.convert;

import com.zalnerex.launcher.data.util.ext.UtilExtKt;
import com.zaze.utils.JsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IntegerListConvert implements PropertyConverter<List<Integer>, String> {

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        // Passes the element class rather than a TypeToken, unlike StringListConvert.
        return UtilExtKt.parseJsonToList(databaseValue, Integer.class);
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return JsonUtil.objToJson(entityProperty);
    }
}
