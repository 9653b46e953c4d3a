// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.config;

import android.os.Environment;

import com.xh.xhcore.common.data.XmData;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zaze.utils.config.ConfigHelper;

import java.io.File;

/**
 * Settings files of the core library, kept per environment and school under
 * <sdcard>/zalnerex/config/<environment>/<schoolId>/XMConfig_<name>.ini.
 */
public class XmConfig {
    private static final String CONFIG_ROOT = "zalnerex" + File.separator + "config";

    /** The control settings of the signed-in user's school. */
    public static ConfigHelper getControlConfig() {
        return getConfig("control");
    }

    private static ConfigHelper getConfig(String name) {
        CPVDUser user = XmData.getUser();
        int environment = user == null ? 0 : user.getEnvironment();
        int schoolId = user == null ? 0 : user.getSchoolId();
        File file = new File(Environment.getExternalStorageDirectory(), CONFIG_ROOT + File.separator + environment
                + File.separator + schoolId + File.separator + "XMConfig_" + name + ".ini");
        return ConfigHelper.newInstance(file);
    }
}
