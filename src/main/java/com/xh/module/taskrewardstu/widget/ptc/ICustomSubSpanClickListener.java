package com.xh.module.taskrewardstu.widget.ptc;

import com.xh.module.taskrewardstu.widget.ptc.span.SubSectionSpan;

/** Told when a section divider of a subsection question is tapped. */
public interface ICustomSubSpanClickListener {
    void onSubSectionClick(SubSectionSpan<?> span);
}
