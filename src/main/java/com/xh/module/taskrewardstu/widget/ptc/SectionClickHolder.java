package com.xh.module.taskrewardstu.widget.ptc;

/** The state of one section divider: its position, whether it may change, its status (TagConstant.SectionImgStatus) and colour. */
public class SectionClickHolder {
    public boolean isCanChange;
    public int sectionIndex;
    public int sectionStatus;
    public int color;
}
