// Stand-in for the maker's open SDK (com.zalnerex.open): the shared content's header.
package com.zalnerex.open.msg;

public class XHMediaMessage {
    private String title;
    private String description;
    private String mediaType;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getMediaType() { return mediaType; }
    public void setMediaType(String mediaType) { this.mediaType = mediaType; }
}
