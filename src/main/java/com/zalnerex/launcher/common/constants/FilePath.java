package com.zalnerex.launcher.common.constants;

import com.zaze.utils.FileUtil;

public interface FilePath {

    /**
     * Every path below is built from the SD-card root, read once when FilePath initializes. None
     * ends in "/", so child names are appended with a leading "/". For example, DOWNLOAD_APP_DIR
     * is root + "/zalnerex/download/app".
     */
    String BASE_PATH = FileUtil.getSDCardRoot() + "/zalnerex";
    String DOWNLOAD_DIR = FilePath.BASE_PATH + "/download";
    String DOWNLOAD_APP_DIR = FilePath.DOWNLOAD_DIR + "/app";
    String DOWNLOAD_CACHE_DIR = FilePath.DOWNLOAD_DIR + "/cache"; //下载缓存目录
    String DOWNLOAD_MEDIA_DIR = FilePath.DOWNLOAD_DIR + "/media";
    String DOWNLOAD_IMG_DIR = FilePath.DOWNLOAD_DIR + "/image";   //图片

    /**
     * This is an asset URL, not a file-system path, and it is not under BASE_PATH.
     */
    String ASSET_DIR = "file:///android_asset";

    String ZIP_DIR = BASE_PATH + "/zip";
    //日志
    String LOG_DIR = BASE_PATH + "/log";
    String LOG_DIR_CACHE = LOG_DIR + "/cache";
    String LOG_DIR_ERROR = LOG_DIR + "/error";
    //配置
    String CONFIG_DIR = BASE_PATH + "/config";
    //保留备份目录
    String KEEP_DIR = BASE_PATH + "/keep";
    /**
     * 第三方拓展目录
     */
    String THIRD_PARTY_DIR = BASE_PATH + "/thirdParty";

    //启动apk的备份
    String BAK_LAUNCHER_PATH = BASE_PATH + "/bak/xh_launcher.apk";
    //备份 app 安装包
    String BAK_APP_DIR = BASE_PATH + "/app";

    //app统计
    String APP_STATS_DIR = KEEP_DIR + "/appStats";

}
