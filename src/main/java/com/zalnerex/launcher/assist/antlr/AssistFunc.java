package com.zalnerex.launcher.assist.antlr;

import com.zalnerex.launcher.assist.AssistInstruction;

/**
 * The functions an assist script can call, found by name (MyVisitor calls them by reflection);
 * their return value is shown after the call in the result, null showing as true.
 */
public class AssistFunc {
    private final AssistInstruction instruction;

    public AssistFunc(AssistInstruction instruction) {
        this.instruction = instruction != null ? instruction : new AssistInstruction();
    }

    /**
     * test(): a call that does nothing, to try a script.
     */
    public Object test() {
        return null;
    }

    /**
     * exit(): ends the assist process.
     */
    public void exit() {
        instruction.exit();
    }
}
