// Stand-in for the maker's service library (com.zalnerex.service): shares the addresses of file servers between the platform's apps.
package com.zalnerex.service.file.dispatch;

import com.google.gson.reflect.TypeToken;
import com.zalnerex.provider.core.CPVDStore;
import com.zalnerex.provider.utils.JsonUtil;
import com.zalnerex.service.ServiceAddress;

import java.util.ArrayList;
import java.util.List;

/** Kept in the shared provider under service_address/<class id>/<service type>. */
public class DispatchFileAddressLoader {

    public void updateServiceAddresses(int classId, String serviceType, List<ServiceAddress> addresses) {
        CPVDStore.put(CPVDStore.appContext(), key(classId, serviceType), JsonUtil.objToJson(addresses));
    }

    public List<ServiceAddress> getServiceAddresses(int classId, String serviceType) {
        List<ServiceAddress> list = JsonUtil.parseJson(CPVDStore.get(CPVDStore.appContext(), key(classId, serviceType)),
                new TypeToken<List<ServiceAddress>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static String key(int classId, String serviceType) {
        return "service_address/" + classId + "/" + serviceType;
    }
}
