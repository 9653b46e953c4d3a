package com.zalnerex.launcher.assist;

import com.zalnerex.launcher.component.MyLog;

/**
 * What an assist script does on the device: AssistFunc hands each script call to it. A script run
 * without one (null) only answers.
 */
public class AssistInstruction {

    /**
     * Ends the assist: the assist service leaves its process.
     */
    public void exit() {
        MyLog.i("[Lc]::Assist", "退出协助进程");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
