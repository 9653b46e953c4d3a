/*
 * greenDAO property converter that stores an Address as JSON text in one column. It writes with
 * JsonUtil.objToJson and reads back with JsonUtil.parseJson into an Address.
 */
package com.zalnerex.launcher.data.convert;

import com.zalnerex.launcher.common.data.entity.Address;
import com.zaze.utils.JsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AddressConvert implements PropertyConverter<Address, String> {

    @Override
    public Address convertToEntityProperty(String databaseValue) {
        return JsonUtil.parseJson(databaseValue, Address.class);
    }

    @Override
    public String convertToDatabaseValue(Address entityProperty) {
        return JsonUtil.objToJson(entityProperty);
    }
}
