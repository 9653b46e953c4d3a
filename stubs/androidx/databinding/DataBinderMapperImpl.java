// Stand-in for the unserved androidx data-binding runtime (the app-level mapper the build tool would generate).
package androidx.databinding;

/**
 * The mapper DataBindingUtil asks: it merges the program's module mappers, found by class name so
 * that a module left out of the build only drops its layouts, and through them their dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String[] MODULE_MAPPERS = {
            "com.zalnerex.launcher.DataBinderMapperImpl",
            "com.zalnerex.launcher.application.DataBinderMapperImpl",
            "com.zalnerex.launcher.assist.DataBinderMapperImpl",
            "com.zalnerex.launcher.common.DataBinderMapperImpl",
            "com.zalnerex.launcher.component.DataBinderMapperImpl",
            "com.zalnerex.launcher.control.DataBinderMapperImpl",
            "com.zalnerex.launcher.data.cache.DataBinderMapperImpl",
            "com.zalnerex.launcher.db.room.DataBinderMapperImpl",
            "com.zalnerex.launcher.log.DataBinderMapperImpl",
            "com.zalnerex.launcher.mdm.DataBinderMapperImpl",
            "com.zalnerex.launcher.message.DataBinderMapperImpl",
            "com.zalnerex.launcher.platform.DataBinderMapperImpl",
            "com.zalnerex.launcher.user.DataBinderMapperImpl",
            "com.zalnerex.mdm.config.DataBinderMapperImpl",
            "com.zalnerex.system.mdm.DataBinderMapperImpl",
            "com.zalritix.launcher.mdm.proxy.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        for (String name : MODULE_MAPPERS) {
            addMapper(name);
        }
    }
}
