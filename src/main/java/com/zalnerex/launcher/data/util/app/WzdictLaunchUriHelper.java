package com.zalnerex.launcher.data.util.app;

import android.net.Uri;

import com.zalnerex.launcher.common.data.entity.ClassEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WzdictLaunchUriHelper {

    private static final String WZDICT_SOURCE = "XH";
    private static final String WZDICT_ROLE_TEACHER = "teacher";
    private static final String WZDICT_ROLE_STUDENT = "student";

    private WzdictLaunchUriHelper() {
    }

    /**
     * Returns the first non-empty class name in currentClassList, and looks at originClassList
     * only when that yields nothing; null lists and null entries are skipped. Example: current
     * [null, ""] with origin ["Grade 3"] returns "Grade 3"; when both give nothing the result is
     * "".
     */
    static String resolveClassName(List<ClassEntity> currentClassList, List<ClassEntity> originClassList) {
        if (currentClassList != null) {
            for (ClassEntity entity : currentClassList) {
                if (entity != null && !isEmpty(entity.getClassName())) {
                    return entity.getClassName();
                }
            }
        }

        if (originClassList != null) {
            for (ClassEntity entity : originClassList) {
                if (entity != null && !isEmpty(entity.getClassName())) {
                    return entity.getClassName();
                }
            }
        }
        return "";
    }

    static Map<String, String> buildLaunchParameters(
            String userName,
            String className,
            boolean isStudent) {
        // LinkedHashMap keeps insertion order, so the query reads name, class, source, role in
        // that order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", isEmpty(userName) ? "" : userName);
        params.put("class", isEmpty(className) ? "" : className);
        params.put("source", WZDICT_SOURCE);
        params.put("role", resolveRole(isStudent));
        return params;
    }

    static Uri buildLaunchUri(String userName, String className, boolean isStudent) {
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("wzdict")
                .authority("open");
        // appendQueryParameter percent-encodes keys and values, so names with spaces or non-ASCII
        // text are safe to pass; an empty value yields "name=" rather than dropping the key.
        for (Map.Entry<String, String> entry : buildLaunchParameters(userName, className, isStudent).entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build();
    }

    static String resolveRole(boolean isStudent) {
        return isStudent ? WZDICT_ROLE_STUDENT : WZDICT_ROLE_TEACHER;
    }

    private static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
