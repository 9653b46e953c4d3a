package com.xh.lib.camera.dao;

/**
 * The preview's touch events as the camera screen receives them: a tap point to focus on, the end
 * of focusing, the exposure range once the camera is open, and a vertical drag for exposure.
 */
public interface IPoint {
    void point(int x, int y);

    void focus();

    void initExposure(int min, int max);

    void move(int distance);
}
