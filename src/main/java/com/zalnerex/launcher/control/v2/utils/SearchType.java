/*
 * Source-only annotation that groups the int search-mode codes 0, 1 and 3.
 */
package com.zalnerex.launcher.control.v2.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchType {
    int SEARCH_CONTROL_LIST = 0;
    int SEARCH_TIME_LIST = 1;
    int SEARCH_BATCH_CONTROL_LIST = 3;
}
