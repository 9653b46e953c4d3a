package com.xh.module.taskrewardstu;

import com.xh.xhcore.common.base.XhBaseApplication;

/** The module's host application for tests: an XhBaseApplication (the module's event bus lives in its scope) with no launcher around it. */
public class ModuleTestApplication extends XhBaseApplication {
    @Override
    protected void initRootUrlMap() {
    }

    @Override
    public boolean isAppKilled() {
        return false;
    }

    @Override
    public void initMemoryKilled() {
    }

    @Override
    public String getC() {
        return "";
    }

    @Override
    public String getS() {
        return "";
    }

    @Override
    public String getM() {
        return "";
    }
}
