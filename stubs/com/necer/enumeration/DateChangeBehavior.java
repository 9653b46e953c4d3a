// Stand-in for NCalendar (com.necer, the fork with painter.XHPainter; not served by the registry): why the shown or checked date changed.
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, CLICK, PAGE, API
}
