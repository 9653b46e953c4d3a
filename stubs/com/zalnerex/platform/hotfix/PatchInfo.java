// Stand-in for the maker's platform library (com.zalnerex.platform): one app's patch as the patch service lists it.
package com.zalnerex.platform.hotfix;

public class PatchInfo {
    private String packageName;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }

    @Override
    public String toString() {
        return "PatchInfo{" + packageName + "}";
    }
}
