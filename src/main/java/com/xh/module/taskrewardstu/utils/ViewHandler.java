/*
 * Holds one process-wide Handler that Runnables are posted through, either directly or wrapped
 * with a tag that is checked when the message is handled. initViewHandler must run before any
 * runOnMain call, because the static field starts null.
 */
package com.xh.module.taskrewardstu.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 界面操作用的Handler
 */
public class ViewHandler extends Handler {
    private static final String TAG = "ViewHandler";
    private static ViewHandler viewHandler;
    private static final int UI_OPERATION = -100;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so posts reach the main thread
     * only when this runs there.
     */
    public static void initViewHandler(){
        viewHandler = new ViewHandler();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.obj==null){
            return;
        }

        // Plain posted Runnables never come here; only the tagged messages built by
        // runOnMain(Runnable, Object) carry this type.
        if(msg.obj instanceof ViewHandlerMsg){
            ViewHandlerMsg viewHandlerMsg = (ViewHandlerMsg) msg.obj;
            //tag为空时不执行
            if(viewHandlerMsg.tag==null){
                return;
            }
            if(viewHandlerMsg.runnable!=null){
                viewHandlerMsg.runnable.run();
            }
        }
    }

    public static void runOnMain(Runnable r) {
        viewHandler.post(r);
    }

    public static void runOnMainDelayed(Runnable r, long delayTime) {
        viewHandler.postDelayed(r, delayTime);
    }

    //带tag的runOnMain，执行时tag为空则跳过
    public static void runOnMain(Runnable r, Object tag) {
        ViewHandlerMsg viewHandlerMsg=new ViewHandlerMsg();
        viewHandlerMsg.runnable=r;
        viewHandlerMsg.tag=tag;
        Message msg = Message.obtain();
        msg.what=UI_OPERATION;
        msg.obj=viewHandlerMsg;
        viewHandler.sendMessage(msg);
    }

    static class ViewHandlerMsg{
        volatile Object tag;
        Runnable runnable;
    }
}
