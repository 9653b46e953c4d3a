// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): how days get checked.
package com.necer.enumeration;

public enum CheckModel {
    /** One day, always one: paging checks the same day of the new month. */
    SINGLE_DEFAULT_CHECKED,
    /** One day at most, none at first. */
    SINGLE_DEFAULT_UNCHECKED,
    /** One day at most; the initial date starts checked. */
    SINGLE_DEFAULT_UNCHECKED_INITIALIZE,
    /** Each click toggles a day. */
    MULTIPLE
}
