// Stand-in for the maker's platform library (com.zalnerex.platform): the patch list of the patch service.
package com.zalnerex.platform.hotfix;

import java.util.List;

public class RemotePatchInfos {
    private int changeVersion;
    private List<PatchInfo> content;

    public int getChangeVersion() { return changeVersion; }
    public void setChangeVersion(int changeVersion) { this.changeVersion = changeVersion; }
    public List<PatchInfo> getContent() { return content; }
    public void setContent(List<PatchInfo> content) { this.content = content; }

    @Override
    public String toString() {
        return "RemotePatchInfos{changeVersion=" + changeVersion + ", content=" + content + "}";
    }
}
