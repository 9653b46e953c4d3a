package com.zalnerex.launcher.common.constants;

import com.zalnerex.service.ServerConfig;

/**
 * Gathers launcher-wide constants: package names of the launcher shells and related apps, default
 * server addresses and file names, and service-type codes. As interface fields they are implicitly
 * public, static and final.
 */
public interface Constants {

    String LAUNCHER_SHELL_STU = "com.zalnerex.xuehailauncher";
    String LAUNCHER_SHELL_TEA = "com.zalnerex.xuehailauncher_tea";
    //控制、autointeract => com.zalnerex.system与com.zalnerex.launcher
    String LAUNCHER_MDM_STU = "com.zalnerex.launcher";
    //控制、autointeract => com.zalnerex.response_launcher_teacher与com.zalnerex.response_launcher
    String LAUNCHER_MDM_TCH = "com.zalnerex.response_launcher_teacher";

    String APP_GOOGLE_WEBVIEW = "com.google.android.webview";

    /************互动课前包名*****************/
    String LAUNCHER_STUDENT = "com.xh.zhitongyunstu";
    String LAUNCHER_TEACHER = "com.xh.zhitongyuntch";
    String LAUNCHER_TV = "com.xh.zhitongyuntv";

    /**
     * xhSettings
     */
    String XH_SETTINGS = "com.zalnerex.settings";


    interface Default {
        String[] URL_ARRAY = {"https://ztp.launcher.example"};
        String HTTP_BIG_DATA_URL = "https://trackdata.launcher.example";
        String MICRO_URL = "https://ms.launcher.example";
        String LAUNCHER_INI_NAME = "launcher.ini";
        String DATABASE_NAME = "xh_launcher.db";
    }

    /**
     * 微服务类型列表
     */
    interface ServerType {
        String LOG_SERVER_KIBANA = "DA301005";// LOG_SERVER_KIBANA -- kibana
        String MICRO_SERVER = "SB101001";
        String PUSH_MESSAGE = "SB107001";
        String BIG_DATA = "DA010001";
        String LAUNCHER = "SA106003";
        /**
         * Unlike the literal codes above, these three are not compile-time constants. They are
         * read from ServerConfig once, when ServerType first initializes, and stay fixed
         * afterwards. Reading only one of the literal codes is inlined and does not trigger that
         * lookup.
         */
        String FILE_BOX = ServerConfig.getConfig().boxFileServiceConfig().getServiceType();
        String CONTROL = ServerConfig.getConfig().controlServiceConfig().getServiceType();
        String PLATFORM_SERVICE_TYPE = ServerConfig.getConfig().platformServiceConfig().getServiceType();
    }

}
