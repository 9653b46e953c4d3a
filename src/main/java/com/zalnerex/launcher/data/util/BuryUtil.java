/*
 * Static helpers that build statistics events and hand them to DataCollectionUtil.setBury. The
 * dialog, cancel and enter name constants are grouped into three arrays by prompt round, so a
 * round index picks the matching name, which is then recorded through saveEyeShieldBury. Avatar
 * name constants are each paired with a numeric type for savaAvatarBury. Traffic events carry
 * their totals as a JSON string and a time derived from a given day.
 */
package com.zalnerex.launcher.data.util;

import com.xh.xhcore.common.statistic.BuryEvent;
import com.xh.xhcore.common.statistic.ConstStatistics;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.zaze.utils.date.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BuryUtil {
    /***********************************护眼文字描述*****************************************/
    private static final String FIRST_DIALOG = "首次护眼弹窗";
    private static final String FIRST_CANCEL = "忽略首次护眼弹窗";
    private static final String FIRST_ENTER = "首次弹窗进入护眼";

    private static final String SECOND_DIALOG = "二次护眼弹窗";
    private static final String SECOND_CANCEL = "忽略二次护眼弹窗";
    private static final String SECOND_ENTER = "二次弹窗进入护眼";

    private static final String THIRD_DIALOG = "三次护眼弹窗";
    private static final String THIRD_CANCEL = "忽略三次护眼弹窗";
    private static final String THIRD_ENTER = "三次弹窗进入护眼";

    public static final String NORMAL_CANCEL = "正常结束护眼模式";
    public static final String SHUTDOWN_CANCEL = "关机结束护眼模式";
    public static final String ABNORMAL_CANCEL = "非正常结束护眼模式";

    /***********************************护眼类型按数组位置*****************************************/
    public static final String[] DIALOG_ARRAY = new String[]{FIRST_DIALOG, SECOND_DIALOG, THIRD_DIALOG};
    /**
     * Together with DIALOG_ARRAY, these arrays are ordered first, second, third round; an index
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] CANCEL_ARRAY = new String[]{FIRST_CANCEL, SECOND_CANCEL, THIRD_CANCEL};
    public static final String[] ENTER_ARRAY = new String[]{FIRST_ENTER, SECOND_ENTER, THIRD_ENTER};

    /***********************************头像更换*****************************************/
    public static final String CLICK_AVATAR = "点击更换头像";
    /**
     * Each avatar name constant is followed by its event type: 2201, 2202 and 2203 in the order
     * click, choose from list, set successfully.
     */
    public static final int CLICK_AVATAR_TYPE = 2201;
    public static final String CHOICE_AVATAR = "点击列表中的头像";
    public static final int CHOICE_AVATAR_TYPE = 2202;
    public static final String SET_AVATAR = "成功更换头像";
    public static final int SET_AVATAR_TYPE = 2203;


    /**
     * 护眼功能
     */
    public static void saveEyeShieldBury(String name) {
        // Routes through the deprecated two-argument saveBury with type 0.
        saveBury(0, name);
    }

    public static void saveTrafficBury(long lastDayTime, long trafficIn, long trafficOut) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the event is still sent with whatever fields were
        // added before it.
        try {
            jsonObject.put("totalNetworkTrafficIn", trafficIn);
            jsonObject.put("totalNetworkTrafficOut", trafficOut);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The type is WHOLE_LINK_BASE_TYPE plus 4, and the event time is what DateUtil.getDayEnd
        // returns for lastDayTime rather than the moment of sending.
        BuryEvent event = new BuryEvent(ConstStatistics.INSTANCE.getWHOLE_LINK_BASE_TYPE() + 4, "平板出入总流量", jsonObject.toString(), DateUtil.getDayEnd(lastDayTime));
        DataCollectionUtil.setBury(event);
    }

    public static void savaAvatarBury(int type, String name, String url) {
        BuryEvent event = new BuryEvent();
        // A null url leaves the event data unset; otherwise the data is a JSON object with a
        // single url field, such as {"url":"..."}.
        if (url != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            event.setData(jsonObject.toString());
        }
        // Type and name are set whether or not a url was given.
        event.setType(type);
        event.setName(name);
        DataCollectionUtil.setBury(event);
    }

    /**
     * 扩展埋点保存方法，新增描述字段
     *
     * @param name 功能名称
     * @param data 功能描述
     */
    public static void saveBury(String name, String data) {
        // Always sends type 1 along with the name and the description data.
        DataCollectionUtil.setBury(1, name, data);
    }

    /**
     * 继承扩展埋点除去描述和功能级暂不用
     */
    @Deprecated
    public static void saveBury(int type, String name) {
        DataCollectionUtil.setBury(type, name);
    }
}
