// Stand-in for the maker's service library (com.zalnerex.service): requests to a file server.
package com.zalnerex.service.file;

public class FileServiceStatus {

    public static class DownRequest {
        private final String url;
        private final String savePath;
        private int flag;

        public DownRequest(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
        }

        public String getUrl() { return url; }
        public String getSavePath() { return savePath; }
        public int getFlag() { return flag; }

        /** Marks who asked (1: a download interceptor). */
        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
