/*
 * greenDAO converter that keeps a String list as a JSON array in one text column.
 */
package com.zalnerex.launcher.data.convert;

import com.google.gson.reflect.TypeToken;
import com.zaze.utils.JsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringListConvert implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps the List<String> element type at runtime, which a
        // plain class literal cannot express.
        return JsonUtil.parseJsonToList(databaseValue, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return JsonUtil.objToJson(entityProperty);
    }
}
