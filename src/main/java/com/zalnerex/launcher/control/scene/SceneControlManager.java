/*
 * Keeps the local list of scene-control entries (SceneInfo) in step with broadcasts and server
 * data. A receiver for the start and stop actions moves the work off the delivering thread. A
 * start broadcast decrypts and parses a SceneInfo from the "ciphertext" extra and merges it by
 * sceneId and updateAt. A stop broadcast either removes the entry active now for a package,
 * removes a named entry, or, when forced, marks it deleted with the largest possible update time.
 * Every path except the early package check and the forced delete then asks the server for fresh
 * data. updateSceneControlData merges a given remote list with the local one. In this file, list
 * edits run under LOCK and every write goes through writeSceneControlInfos.
 */
package com.zalnerex.launcher.control.scene;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.xhcore.common.util.JsonUtil;
import com.zalnerex.launcher.component.MyLog;
import com.zalnerex.launcher.component.utils.LauncherAesUtil;
import com.zalnerex.launcher.control.data.ControlRepository;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver;
import com.zalnerex.service.control.SceneInfo;
import com.zalnerex.service.control.core.SceneInfoControler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 情景管控
 */
public class SceneControlManager {
    /**
     * Serialises the read-modify-write of the list from SceneInfoControler.getSceneControlInfos,
     * so two broadcasts handled on different threads do not overwrite each other's edits.
     */
    private static final Object LOCK = new Object();

    /** 注册情景管控广播 */
    public static void registerSceneBroadCast(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalnerex.control.action.start_scene_control");
        intentFilter.addAction("com.zalnerex.control.action.stop_scene_control");
        // Only these two actions reach the receiver.
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 场景管控的广播接收器
     * <li> 用来接收开启情景管控的广播和关闭情景管控的广播
     * <li> 收到广播之后要更新本地的情景管控数据
     */
    private static final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Decrypting, persisting and requesting are kept off the thread that delivers
            // onReceive.
            ThreadPlugins.runInMultiThread(() -> {
                if ("com.zalnerex.control.action.start_scene_control".equals(intent.getAction())) {
                    receiverStartSceneControl(intent);
                } else if ("com.zalnerex.control.action.stop_scene_control".equals(intent.getAction())) {
                    receiverStopSceneControl(intent);
                }
            });
        }
    };

    /**
     * 关闭场景管控的广播
     * <li> CIPHERTEXT 关闭指定的场景管控 
     * <li> forceClose 强制关闭
     * <li> PACKAGE_NAME 根据包名关闭场景管控
     */
    private static void receiverStopSceneControl(Intent intent) {
        final String ciphertext = intent.getStringExtra("ciphertext");
        final String packageName = intent.getStringExtra("package_name");
        final boolean force = intent.getBooleanExtra("force_close", false);
        // package_name is required; without it nothing changes and no request is made.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        MyLog.d("yunzuoye-exam-control", "收到关闭情景管控广播：" +
                "packageName = " + packageName +
                ", ciphertext = " + ciphertext +
                " , force = " + force);

        // 如果广播中没有场景信息，关闭正在处于开启中的场景管控
        if (ciphertext == null) {
            // With no ciphertext, whichever entry is active right now for the package is closed.
            synchronized (LOCK) {
                removeCurrentSceneControl(packageName);
            }
            reqSceneControlData();
            return;
        }
        SceneInfo sceneInfo = null;
        try {
            String data = LauncherAesUtil.decrypt(ciphertext);
            sceneInfo = JsonUtil.parseObject(data, SceneInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When decryption or parsing fails, nothing is removed locally; only a server refresh is
        // asked for.
        if (sceneInfo == null) {
            reqSceneControlData();
            return;
        }

        // 根据场景id关闭指定场景管控
        if (!force) {
            // The non-forced path removes a local entry only if that entry's updateAt is not newer
            // than the broadcast's.
            synchronized (LOCK) {
                removeSceneInfo(sceneInfo,packageName);
            }
            reqSceneControlData();
            return;
        }
        // The forced path sends no server request. Its marker has updateAt Long.MAX_VALUE, and no
        // remote updateAt can be greater than that in updateSceneControlData, so the marker
        // outlasts merges until its endAt passes.
        synchronized (LOCK) {
            deleteSceneInfo(sceneInfo,packageName);
        }
    }

    //强制删除指定场景管控：标记为已删除，更新时间设为最大值
    private static void deleteSceneInfo(SceneInfo info, String packageName) {
        MyLog.d("yunzuoye-exam-control","deleteSceneInfo: packageName " + packageName + " , sceneInfo="+ new Gson().toJson(info));
        List<SceneInfo> sceneControlInfos = SceneInfoControler.getSceneControlInfos();
        for (SceneInfo sceneInfo : sceneControlInfos) {
            // Only the first local entry with the same id is marked; the whole list is then
            // rewritten.
            if (info.getSceneId()==sceneInfo.getSceneId()){
                MyLog.d("yunzuoye-exam-control","sceneInfo.getSceneId() == info.getSceneId(),id="+sceneInfo.getSceneId());
                sceneInfo.setDeleted(1);
                sceneInfo.setUpdateAt(Long.MAX_VALUE);
                String toJsonString = JsonUtil.toJsonString(sceneControlInfos);
                MyLog.d("yunzuoye-exam-control","writeSceneControlInfos="+toJsonString);
                writeSceneControlInfos(toJsonString);
                return;
            }
        }
        //本地没有的话，就添加一条delete=true,更新时间为最大值的数据
        info.setDeleted(1);
        info.setUpdateAt(Long.MAX_VALUE);
        sceneControlInfos.add(info);
        String toJsonString = JsonUtil.toJsonString(sceneControlInfos);
        writeSceneControlInfos(toJsonString);
        MyLog.d("yunzuoye-exam-control","强制停止管控成功，sceneId = " + info.getSceneId() + ", packageName = " + packageName);
    }

    /**
     * 开启场景管控的广播
     * <li> CIPHERTEXT 开启管控信息
     * <li> PACKAGE_NAME 包名
     */
    private static void receiverStartSceneControl(Intent intent) {
        final String ciphertext = intent.getStringExtra("ciphertext");
        final String packageName = intent.getStringExtra("package_name");
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        MyLog.d("[Lc]::Debug", "收到开启情景管控广播：" +
                "packageName = " + packageName +
                ", ciphertext = " + ciphertext);

        // Any exception from decrypting, parsing or merging is logged, and the server request
        // below still runs.
        try {
            String data = LauncherAesUtil.decrypt(ciphertext);
            SceneInfo sceneInfo = JsonUtil.parseObject(data, SceneInfo.class);
            if (sceneInfo != null) {
                boolean updated;
                synchronized (LOCK) {
                    updated = updateSceneInfo(sceneInfo);
                }
                // The result is also true when an equal entry already existed and nothing was
                // written.
                if (updated) {
                    MyLog.d("[Lc]::Debug", "开启情景管控成功,管控信息 = " + sceneInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        reqSceneControlData();
    }

    private static boolean updateSceneInfo(SceneInfo sceneInfo) {
        List<SceneInfo> sceneInfos = SceneInfoControler.getSceneControlInfos();

        //如果已经存在，则直接返回
        if(sceneInfos.contains(sceneInfo)){
            return true;
        }
        //查询是否有旧数据
        SceneInfo oldScene = null;
        for (SceneInfo info : sceneInfos) {
            // Only a strictly newer updateAt replaces the entry; an equal or older one rejects the
            // whole update. For example, local 100 and incoming 200 replaces it, but incoming 100
            // that is not equal returns false.
            if (sceneInfo.getSceneId() == info.getSceneId()) {
                if (sceneInfo.getUpdateAt() > info.getUpdateAt()) {
                    oldScene = info;
                } else {
                    return false;
                }
            }
        }

        //删除旧数据
        if (oldScene != null) {
            sceneInfos.remove(oldScene);
        }

        //保存新数据
        sceneInfos.add(sceneInfo);
        final String newInfoJson = JsonUtil.toJsonString(sceneInfos);
        // If serialisation yields null, nothing is persisted and false is returned.
        if (newInfoJson != null) {
            writeSceneControlInfos(newInfoJson);
            return true;
        }

        return false;
    }


    /**
     * 关闭正在开启的场景管控
     * @param packageName 应用包名
     */
    private static boolean removeCurrentSceneControl(String packageName) {
        List<SceneInfo> sceneControlInfos = SceneInfoControler.getSceneControlInfos();

        long currentTime = System.currentTimeMillis();
        SceneInfo curSceneInfo = null;

        // 查找包名相同且在有效期的场景管控的信息
        for (SceneInfo sceneInfo : sceneControlInfos) {
            // An entry is active when it is valid, its first package name matches, and now lies in
            // [startAt, endAt] inclusive; for example, start 1000, end 2000 and now 2000 matches.
            // The loop stops at the first match.
            if (sceneInfo.isValid()
                    && sceneInfo.getPackageNames() != null
                    && sceneInfo.getPackageNames().size() > 0
                    && packageName.equals(sceneInfo.getPackageNames().get(0))
                    && currentTime >= sceneInfo.getStartAt()
                    && currentTime <= sceneInfo.getEndAt()) {
                curSceneInfo = sceneInfo;
                break;
            }
        }
        if (curSceneInfo != null) {
            sceneControlInfos.remove(curSceneInfo);
            writeSceneControlInfos(JsonUtil.toJsonString(sceneControlInfos));
            MyLog.d("[Lc]::Debug", "关闭情景管控成功：" +
                    "packageName = " + packageName);
            return true;
        } else {
            MyLog.d("[Lc]::Debug", "关闭情景管控失败：" +
                    "packageName = " + packageName);
            return false;
        }
    }

    /**
     * 关闭指定含场景id 的场景管控
     *
     * @param sceneInfo 要关闭的场景信息
     * @param packageName 应用包名
     */
    private static boolean removeSceneInfo(SceneInfo sceneInfo, String packageName) {
        List<SceneInfo> sceneControlInfos = SceneInfoControler.getSceneControlInfos();
        SceneInfo curSceneInfo = null;

        // There is no break, so the last valid entry with the same id and an updateAt no newer
        // than the broadcast's is removed. A local updateAt of 300 against a broadcast of 250 is
        // kept.
        for (SceneInfo localSceneInfo : sceneControlInfos) {
            if (localSceneInfo.isValid()
                    && localSceneInfo.getSceneId() == sceneInfo.getSceneId()
                    && localSceneInfo.getUpdateAt() <= sceneInfo.getUpdateAt()) {
                curSceneInfo = localSceneInfo;
            }
        }

        if (curSceneInfo != null) {
            sceneControlInfos.remove(curSceneInfo);
            writeSceneControlInfos(JsonUtil.toJsonString(sceneControlInfos));
            MyLog.d("[Lc]::Debug", "关闭指定情景管控成功：" +
                    "packageName = " + packageName);
            return true;
        } else {
            MyLog.d("[Lc]::Debug", "关闭指定情景管控失败：" +
                    "packageName = " + packageName);
            return false;
        }
    }

    /**
     * 向服务端请求情景管控数据
     */
    private static void reqSceneControlData() {
        // The reply goes to MyObserver.
        new ControlRepository()
                .reqSceneControlDetail(SessionData.getUserId())
                .subscribe(new MyObserver());
    }


    /**
     * 更新场景，根据UpdateTime 比较新旧数据
     * @param remoteSceneInfos 远程场景管控数据
     */
    public static void updateSceneControlData(List<SceneInfo> remoteSceneInfos) {
        MyLog.d("yunzuoye-exam-control", "updateSceneControlData");
        synchronized (LOCK) {
            List<SceneInfo> localSceneControlInfos = SceneInfoControler.getSceneControlInfos();
            Gson gson = new Gson();
            MyLog.d("yunzuoye-exam-control", "本地sceneControlInfos="+gson.toJson(localSceneControlInfos)+"，远程remoteSceneInfos="+gson.toJson(remoteSceneInfos));
            HashMap<Integer,SceneInfo> hashSceneMap = new HashMap<>();
            //将本地的数据放进map中，key=id，value=局部
            for (SceneInfo localSceneControlInfo : localSceneControlInfos) {
                // Local entries are keyed by sceneId; if several share an id, the later one in the
                // list wins.
                hashSceneMap.put(localSceneControlInfo.getSceneId(),localSceneControlInfo);
            }

            //将新增的数据放入map中，key=id，value=局部
            for (SceneInfo remoteSceneInfo : remoteSceneInfos) {
                SceneInfo pair = hashSceneMap.get(remoteSceneInfo.getSceneId());
                // A remote entry wins when its id is new or its updateAt is strictly greater; on a
                // tie, for example local 500 and remote 500, the local entry stays.
                if (pair==null || remoteSceneInfo.getUpdateAt() > pair.getUpdateAt()) {
                    hashSceneMap.put(remoteSceneInfo.getSceneId(), remoteSceneInfo);
                }
            }

            //筛选条件
            List<SceneInfo> result = new ArrayList<>();
            long currentTime = System.currentTimeMillis();

            //将map中的value取出，判断是否大于当前的时间，是则返回，否则舍弃
            Iterator<SceneInfo> unDiscardSenceInfos = hashSceneMap.values().iterator();
            while (unDiscardSenceInfos.hasNext()){
                SceneInfo unDiscardSceneInfo = unDiscardSenceInfos.next();
                // Only entries that have not ended survive, including future ones and deleted
                // markers; the output follows HashMap order, not the original list order.
                if (unDiscardSceneInfo.getEndAt() >= currentTime) {
                    result.add(unDiscardSceneInfo);
                }
            }

            String toJson = JsonUtil.toJsonString(result);
            MyLog.d("yunzuoye-exam-control", "当前时间currentTime = " +currentTime+ "写入infos="+toJson);
            // This is written even when the result is empty, which clears the local list.
            writeSceneControlInfos(toJson);
        }
    }

    private static final Object LOCK2 = new Object();

    public static void writeSceneControlInfos(final String sceneInfoString) {
        // LOCK2 keeps each write paired with its cache refresh, so concurrent writers cannot
        // interleave a write and another writer's refresh.
        synchronized (LOCK2) {
            SceneInfoControler.writeSceneControlInfos(sceneInfoString);
            SceneInfoControler.refreshSceneInfosCache();
        }
    }

    /**
     * 判断当前包名是否需要管控
     *
     * @param packageName 应用包名
     * @param timeMillis  当前时间
     * @return 该应用需要管控的sceneInfo，null为不管控
     */
    private static SceneInfo checkSceneControl(String packageName, long timeMillis) {
        return SceneInfoControler.checkSceneControl(packageName, timeMillis);
    }

    /**
     * 获取管控信息
     *
     * @param packageName 应用包名
     * @return 该应用当前需要管控的sceneInfo，null为不管控
     */
    public static SceneInfo getSceneInfoControlInfo(String packageName) {
        // The check uses the current wall-clock time.
        return checkSceneControl(packageName, System.currentTimeMillis());
    }

}
