/*
 * Works out how much screen height the bottom system navigation bar takes. When the brand-specific
 * gesture-navigation setting is on the answer is 0. Otherwise the framework's navigation bar
 * dimension is used, but only when the activity's navigation bar background view is visible. The
 * dimension lookup is cached in a static field after the first call, and a device judged to have
 * no bar caches 0.
 */
package com.xh.lib.camera.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Method;

public class VirtualKeyUtil {

    /** 当前应用的导航栏高度 */
    private static int navigationBarHeight = -1;

    /**
     * 如果屏幕下方显示了虚拟导航键，则返回其高度
     * @param context 上下文
     * @return 虚拟导航键的高度，开启手势导航或未显示时返回0
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        //当手势开启时，不需要考虑虚拟导航栏的存在
        if (navigationGestureEnabled(context)) {
            return 0;
        }else{
            // The cast requires the context to be an Activity; any other context throws
            // ClassCastException here.
            return getCurrentNavigationBarHeight((Activity) context);
        }
    }

    /**
     * 根据厂商对应的系统设置项，判断设备是否开启了手势导航
     */
    public static boolean navigationGestureEnabled(Context context) {
        // The setting key depends on the device brand; a missing key yields the default 0, which
        // counts as gesture navigation off.
        return Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0) != 0;
    }

    public static String getDeviceInfo() {
        String brand = Build.BRAND;//手机厂商
        // Empty or unmatched brands fall back to the same key as the first branch, so every device
        // queries some key.
        if (TextUtils.isEmpty(brand))
            return "navigationbar_is_min";
        if (brand.equalsIgnoreCase("HUAWEI"))
            return "navigationbar_is_min";
        else if (brand.equalsIgnoreCase("XIAOMI"))
            return "force_fsg_nav_bar";
        else if (brand.equalsIgnoreCase("VIVO"))
            return "navigation_gesture_on";
        else if (brand.equalsIgnoreCase("OPPO"))
            return "navigation_gesture_on";
        else
            return "navigationbar_is_min";
    }



    /**
     * 获取当前窗口导航键占用的高度
     * @param activity 当前activity
     * @return 导航键占用高度/未显示返回0
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    /**
     * 获取当前窗口导航键的显示状态
     * @param activity 当前activity
     * @return true显示 false不显示
     */
    public static boolean isNavigationBarShown(Activity activity) {
        //获取导航栏背景视图
        View decorView = activity.findViewById(android.R.id.navigationBarBackground);
        // Without a drawn navigation bar the window has no background view, which counts as
        // hidden.
        if (decorView == null) {
            return false;
        }
        int visibility = decorView.getVisibility();
        return !(visibility == View.GONE || visibility == View.INVISIBLE);
    }

    /**
     * 获取虚拟导航键的高度
     *
     * @param context 上下文
     * @return 虚拟导航键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        return getNavigationBarHeight(context, true);
    }

    /**
     * 获取虚拟导航键的高度
     *
     * @param context    上下文
     * @param checkModel 是否检查虚拟导航键，如果检查，就会判断如果没有底部点击按钮，就不会去获取高度
     * @return 虚拟导航键的高度
     */
    public static int getNavigationBarHeight(Context context, boolean checkModel) {
        if (-1 != navigationBarHeight) return navigationBarHeight;
        // Set to 0 before the checks so an early return for a device without a bar is cached too;
        // because of this cache, checkModel only has an effect on the first call.
        navigationBarHeight = 0;
        // 避免没有虚拟导航键的手机通过系统值返回高度
        if (checkModel && !checkDeviceHasNavigationBar(context)) {
            return navigationBarHeight;
        }
        // 通过系统值
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, leaving the height at 0.
        if (resourceId > 0) {
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    /**
     * 检查手机是否有底部点击按钮
     *
     * @return true 有  false 没有
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the framework config flag; the system property below can override it.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            //  利用反射读取系统属性，判断设备有没有底部按钮
            @SuppressLint("PrivateApi")
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            //qemu.hw.mainkeys = 1 无按钮 qemu.hw.mainkeys = 0 有底部按钮
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // Only the exact values "1" and "0" override; null, empty or other values keep the
            // resource result.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // A reflection failure is only logged, and the resource-based answer is returned.
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

}
