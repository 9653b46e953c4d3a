/*
 * Declares string key constants; each value is a short fixed name.
 */
package com.xh.module.taskrewardstu.camera;

public interface Constants {
    String PATH = "path";
    String DATA = "DATA";
    String WIDTH = "width";
    String HEIGHT = "height";
    String TEXT1 = "text1";
    String TEXT2 = "text2";
    String NUMBER = "number";
    String ID = "id";
}
