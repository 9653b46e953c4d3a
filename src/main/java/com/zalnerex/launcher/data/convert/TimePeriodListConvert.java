/*
 * greenDAO converter that stores a list of FirewallConfig.TimePeriod values as JSON text. It reads
 * them back through the same extension IntegerListConvert uses.
 */
package com.zalnerex.launcher.data.convert;

import com.zalnerex.launcher.common.data.entity.FirewallConfig;
import com.zalnerex.launcher.data.util.ext.UtilExtKt;
import com.zaze.utils.JsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TimePeriodListConvert implements PropertyConverter<List<FirewallConfig.TimePeriod>, String> {

    @Override
    public List<FirewallConfig.TimePeriod> convertToEntityProperty(String databaseValue) {
        // The element class tells the parser which type to build for each array item.
        return UtilExtKt.parseJsonToList(databaseValue, FirewallConfig.TimePeriod.class);
    }

    @Override
    public String convertToDatabaseValue(List<FirewallConfig.TimePeriod> entityProperty) {
        return JsonUtil.objToJson(entityProperty);
    }
}
