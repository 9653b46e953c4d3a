package com.xh.lib.camera;

/**
 * Key names for an image's path, width and height.
 */
public interface Constants {
    /** 图片的路径 */
    String PATH = "path";
    /** 图片宽 */
    String WIDTH = "width";
    /** 图片高 */
    String HEIGHT = "height";
}
