// Stand-in for the maker's xhcore library (interim, for stubs-a: replace with stubs-a's version): a download transfer.
package com.xh.xhcore.common.http.strategy.xh.download;

public class XHDownloadOkHttpProxy {
}
