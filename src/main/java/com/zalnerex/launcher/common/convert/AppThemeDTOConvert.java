/*
 * Lets greenDAO keep a list of theme objects in one string column by turning it into JSON and back
 * with Gson, and logging the JSON each way.
 */
package com.zalnerex.launcher.common.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnerex.launcher.common.data.entity.AppThemeDTO;
import com.zalnerex.launcher.component.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * package: com.zalnerex.launcher.common.convert
 */

public class AppThemeDTOConvert implements PropertyConverter<List<AppThemeDTO>, String> {
    @Override
    public List<AppThemeDTO> convertToEntityProperty(String databaseValue) {
        // Any parse error is caught and gives an empty list instead of failing the read.
        try {
            List<AppThemeDTO> list = new Gson().fromJson(databaseValue, new TypeToken<List<AppThemeDTO>>() {
            }.getType());
            MyLog.e("AppThemeDTOConvert", new Gson().toJson(list));
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public String convertToDatabaseValue(List<AppThemeDTO> entityProperty) {
        List<AppThemeDTO> list = entityProperty;
        // A null list is written as an empty JSON array, so reading it back gives an empty list
        // rather than null.
        if (list == null) {
            list = new ArrayList<>();
        }
        String json = new Gson().toJson(list);
        MyLog.e("AppThemeDTOConvert", json);
        return json;
    }
}
