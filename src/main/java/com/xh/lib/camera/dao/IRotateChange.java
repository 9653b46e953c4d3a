package com.xh.lib.camera.dao;

/** The device's orientation, rounded to 0, 90, 180 or 270 degrees, each time it changes. */
public interface IRotateChange {
    void rotate(int rotation);
}
