package com.xh.basicliteracy.ptc;

import com.daltezo.text.listener.ITagHandlerConfig;
import com.xh.module.taskrewardstu.widget.ptc.ICustomSubSpanClickListener;

import java.util.List;

/** What the question tags read from their builder: the answers, the input mode, whether boxes take taps, and the subsection state. */
public interface IQuestionAnswerConfig extends ITagHandlerConfig {
    List<String> getQuestionAnswer();

    boolean getEnableClick();

    int getInputMode();

    void addSubsectionIndex(int index);

    List<Integer> getSubsectionIndex();

    void setSubSanClickListener(ICustomSubSpanClickListener spanListenerCustom);

    ICustomSubSpanClickListener getSubSpanClickListener();
}
