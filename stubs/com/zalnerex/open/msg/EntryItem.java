// Stand-in for the maker's open SDK (com.zalnerex.open): an app that takes shares, with its scenes.
package com.zalnerex.open.msg;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntryItem {
    private String packageName;
    private String action;
    private List<Scene> scenes;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public List<Scene> getScenes() { return scenes; }
    public void setScenes(List<Scene> scenes) { this.scenes = scenes; }

    /** A place to share into (e.g. "session"), for the media types it lists. */
    public static class Scene {
        private String name;
        private String type;
        /** "asset://<path>" names a picture in the app's assets. */
        private String icon;
        private List<String> media;

        public String getName() { return name; }
        public String getType() { return type; }
        public String getIcon() { return icon; }

        public Set<String> mediaSet() {
            return media == null ? new HashSet<>() : new HashSet<>(media);
        }
    }
}
