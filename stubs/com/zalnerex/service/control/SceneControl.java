// Stand-in for the maker's service library (com.zalnerex.service): a scene (e.g. exam) control.
package com.zalnerex.service.control;

public class SceneControl extends TimeControl {
    private final String message;

    public SceneControl(long startAt, long endAt, String message) {
        super(startAt, endAt);
        this.message = message;
    }

    public String getMessage() { return message; }

    @Override
    public String describe() {
        return message != null && !message.isEmpty() ? message : "场景管控中";
    }
}
