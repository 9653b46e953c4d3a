package com.zalnerex.launcher.common.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of one assist task script: 1 when it ran, the text of each step, and the resources
 * (uploaded files) the steps produced.
 */
public class AssistTaskResult {
    private int result;
    private List<String> content;
    private List<String> resources;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public List<String> getResources() {
        return resources;
    }

    public void addResources(List<String> resources) {
        if (resources == null) {
            return;
        }
        if (this.resources == null) {
            this.resources = new ArrayList<>();
        }
        this.resources.addAll(resources);
    }

    @Override
    public String toString() {
        return "AssistTaskResult{" +
                "result=" + result +
                ", content=" + content +
                ", resources=" + resources +
                '}';
    }
}
