/*
 * Holds one launcher message as read by Gson and exposes it both through plain getters and through
 * the BaseMessage view. Beyond plain data, it decides whether the message still counts as valid:
 * its stop time must lie in the future. It also reports the message kind by comparing type against
 * Constant. It builds the URL to load in three steps: the nested TransmitFieldName snapshots
 * session, device and Wi-Fi details, only the keys named in transmitFieldNames are kept, and the
 * result is appended Base64-encoded as one query parameter. Two equality checks exist, and one of
 * them ignores the read status.
 */
package com.zalnerex.launcher.common.data.entity;

import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.data.cache.SessionData;
import com.zalnerex.launcher.data.util.ext.UtilExtKt;
import com.zaze.utils.HttpUtil;
import com.zaze.utils.NetUtil;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageEntity implements Serializable, BaseMessage {
    public static final long serialVersionUID = 1L;
    /**
     * Local identifier; getMessageId returns it, and getRealId falls back to it.
     */
    private String id;
    /**
     * Filled by Gson from the JSON key messageId and may stay null, in which case getRealId
     * returns id instead.
     */
    @SerializedName("messageId")
    private String realId;
    private String title;
    private String document;
    private String url;
    /**
     * Gson reads this from the JSON key imageUrl rather than from image.
     */
    @SerializedName("imageUrl")
    private String image;
    private long updateTime;
    /**
     * Only noticeStopTime is consulted by isEffective; the start time is stored and compared but
     * not checked here.
     */
    private long noticeStartTime;
    private long noticeStopTime;
    private long createTime;
    /**
     * Matched against the Constant.TYPE_* values by isDialog, isImg and isHTML.
     */
    private int type;
    private int status;
    /**
     * Comma-separated names of user-info keys, such as "userId,token", to pass along with url;
     * null or empty leaves url unchanged.
     */
    private String transmitFieldNames;
    /**
     * Compared with Constant.READ_STATUS_READ; any other value counts as unread.
     */
    private int readStatus;
    private long receiveTime;

    /**
     * Assigns every field as given, so a null realId here still makes getRealId fall back to id.
     */
    public MessageEntity(String id,
                         String realId, String title, String document,
                         String url, String image, long updateTime, long noticeStartTime,
                         long noticeStopTime, long createTime, int type, int status,
                         String transmitFieldNames, int readStatus, long receiveTime) {
        this.id = id;
        this.realId = realId;
        this.title = title;
        this.document = document;
        this.url = url;
        this.image = image;
        this.updateTime = updateTime;
        this.noticeStartTime = noticeStartTime;
        this.noticeStopTime = noticeStopTime;
        this.createTime = createTime;
        this.type = type;
        this.status = status;
        this.transmitFieldNames = transmitFieldNames;
        this.readStatus = readStatus;
        this.receiveTime = receiveTime;
    }

    /**
     * No-arg form for Gson; fields left unset read as type 0 (dialog), readStatus 0 (unread) and
     * noticeStopTime 0, which makes the message not effective.
     */
    public MessageEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getNoticeStartTime() {
        return noticeStartTime;
    }

    public void setNoticeStartTime(long noticeStartTime) {
        this.noticeStartTime = noticeStartTime;
    }

    public long getNoticeStopTime() {
        return noticeStopTime;
    }

    public void setNoticeStopTime(long noticeStopTime) {
        this.noticeStopTime = noticeStopTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getTransmitFieldNames() {
        return transmitFieldNames;
    }

    public void setTransmitFieldNames(String transmitFieldNames) {
        this.transmitFieldNames = transmitFieldNames;
    }

    public String getRealId() {
        // Example: realId null and id "7" gives "7"; realId "42" gives "42" whatever id holds.
        return realId == null ? id : realId;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    @Override
    public String toString() {
        return "MessageEntity{" +
                "id='" + id + '\'' +
                ", realId='" + realId + '\'' +
                ", title='" + title + '\'' +
                ", document='" + document + '\'' +
                ", url='" + url + '\'' +
                ", image='" + image + '\'' +
                ", updateTime=" + updateTime +
                ", noticeStartTime=" + noticeStartTime +
                ", noticeStopTime=" + noticeStopTime +
                ", createTime=" + createTime +
                ", type=" + type +
                ", status=" + status +
                ", readStatus=" + readStatus +
                ", receiveTime=" + receiveTime +
                ", transmitFieldNames='" + transmitFieldNames + '\'' +
                '}';
    }

    /**
     * Strictly later than the current wall-clock millis, so a stop time equal to now, or the
     * default 0, already counts as expired.
     */
    public boolean isEffective() {
        return getNoticeStopTime() > System.currentTimeMillis();
    }

    /**
     * Abstract so it only serves as a holder of the status, read-status and type codes used by
     * this class.
     */
    public abstract static class Constant {
        public static final int STATUS_USABLE = 0;
        public static final int STATUS_FORBIDDEN = 1;
        public static final int READ_STATUS_UNREAD = 0;
        public static final int READ_STATUS_READ = 1;
        public static final int TYPE_DIALOG = 0;// 弹窗
        public static final int TYPE_IMAGE = 1;// 广告图片
        public static final int TYPE_DETAIL = 2;// 详细页面
        public static final int TYPE_QUESTION = 3;// 问卷调查
        public static final int TYPE_TEXT = 4;// 文本
    }

    /**
     * Returns url unchanged when no transmit fields are named; otherwise returns it with the
     * platform parameter added.
     */
    public String getLoadUrl() {
        // 拼接参数 platform===String
        return appendInfo(url);
    }

    /**
     * A new TransmitFieldName is built on each call, so the values sent reflect the session and
     * Wi-Fi state at the moment of the call.
     */
    private String appendInfo(String baseUrl) {
        JSONObject jsonObject = new TransmitFieldName()
                .getNeedFiledNames(transmitFieldNames);

        // Null only when transmitFieldNames is null or empty; an object with no matching keys is
        // still non-null and still gets appended.
        if (jsonObject == null) {
            return baseUrl;
        }
        HashMap<String, String> params = new HashMap<>();
        // Base64编码json
        params.put("platform", new String(Base64.encode(jsonObject.toString().getBytes(), Base64.DEFAULT)));
        return HttpUtil.buildGetRequest(baseUrl, params);
    }

    /**
     * Builds the full set of user and device details once, then lets callers copy out just the
     * keys they name.
     */
    static class TransmitFieldName {

        JSONObject transmitJson = new JSONObject();

        TransmitFieldName() {
            // 构建用户信息json
            try {
                // Connection details come from the application instance; only the SSID is read
                // from them below.
                WifiInfo conn = NetUtil.getConnectionInfo(BaseApplication.Companion.getInstance());
                // With org.json, a put with a null value removes the key, so a missing session
                // value leaves its key absent rather than null.
                transmitJson.put("userId", SessionData.getUserId());
                transmitJson.put("userName", SessionData.getUsername());
                transmitJson.put("userType",SessionData.getUserType());
                transmitJson.put("schoolId", SessionData.getSchoolId());
                // The long class ids are turned into a Kotlin list and then into a JSON array
                // before being stored.
                transmitJson.put("classIds", UtilExtKt.toJsonArray(kotlin.collections.ArraysKt.toList(SessionData.getLongClassIds())));
                transmitJson.put("token", SessionData.getAccessToken());
                transmitJson.put("deviceId", BaseApplication.Companion.getInstance().getDeviceId_2());
                transmitJson.put("deviceOs", Build.DISPLAY);
                transmitJson.put("deviceModel", Build.MODEL);
                transmitJson.put("mac", BaseApplication.Companion.getInstance().getMacAddress());
                transmitJson.put("ssid", conn.getSSID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Splits on commas without trimming, so "userId, token" looks up " token", which matches
         * no key and is skipped.
         */
        JSONObject getNeedFiledNames(final String filedNames) {
            if (TextUtils.isEmpty(filedNames)) {
                return null;
            }

            String[] array = filedNames.split(",");
            JSONObject jsonObject = new JSONObject();
            for (String name : array) {
                try {
                    // get throws for a name that is absent, and the catch below skips it; putOpt
                    // adds nothing when the value is null.
                    jsonObject.putOpt(name, transmitJson.get(name));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // May be an empty object if no name matched, which appendInfo still encodes and
            // appends.
            return jsonObject;
        }
    }

    public boolean isDialog() {
        return type == Constant.TYPE_DIALOG;
    }

    public boolean isImg() {
        return type == Constant.TYPE_IMAGE;
    }

    public boolean isHTML() {
        return type == Constant.TYPE_DETAIL;
    }

    /**
     * Returns the local id, not getRealId, so a message whose messageId differs is still reported
     * here by id.
     */
    @Override
    public String getMessageId() {
        return id;
    }

    @Override
    public String getMessageTitle() {
        return title;
    }

    @Override
    public String getMessageContent() {
        return document;
    }

    @Override
    public long getMessageReceiveTime() {
        return receiveTime;
    }

    @Override
    public boolean isMessageRead() {
        return readStatus == Constant.READ_STATUS_READ;
    }

    /**
     * Reports the host application's package name rather than any field of this message.
     */
    @Override
    public String getMessagePackageName() {
        return XhBaseApplication.mContext.getPackageName();
    }

    @Override
    public boolean isMessageValid() {
        return isEffective();
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageEntity entity = (MessageEntity) o;

        if (updateTime != entity.updateTime) return false;
        if (noticeStartTime != entity.noticeStartTime) return false;
        if (noticeStopTime != entity.noticeStopTime) return false;
        if (createTime != entity.createTime) return false;
        if (type != entity.type) return false;
        if (status != entity.status) return false;
        if (readStatus != entity.readStatus) return false;
        if (receiveTime != entity.receiveTime) return false;
        if (id != null ? !id.equals(entity.id) : entity.id != null) return false;
        if (realId != null ? !realId.equals(entity.realId) : entity.realId != null) return false;
        if (title != null ? !title.equals(entity.title) : entity.title != null) return false;
        if (document != null ? !document.equals(entity.document) : entity.document != null)
            return false;
        if (url != null ? !url.equals(entity.url) : entity.url != null) return false;
        if (image != null ? !image.equals(entity.image) : entity.image != null) return false;
        return transmitFieldNames != null ? transmitFieldNames.equals(entity.transmitFieldNames) : entity.transmitFieldNames == null;
    }

    /**
     * Same field-by-field comparison as equals but without readStatus, so a copy that differs only
     * in read or unread state matches; hashCode still includes readStatus, so two objects matched
     * here can hash differently.
     */
    public boolean equalsLoseReadStatus(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageEntity entity = (MessageEntity) o;
        if (updateTime != entity.updateTime) return false;
        if (noticeStartTime != entity.noticeStartTime) return false;
        if (noticeStopTime != entity.noticeStopTime) return false;
        if (createTime != entity.createTime) return false;
        if (type != entity.type) return false;
        if (status != entity.status) return false;
        if (receiveTime != entity.receiveTime) return false;
        if (id != null ? !id.equals(entity.id) : entity.id != null) return false;
        if (realId != null ? !realId.equals(entity.realId) : entity.realId != null) return false;
        if (title != null ? !title.equals(entity.title) : entity.title != null) return false;
        if (document != null ? !document.equals(entity.document) : entity.document != null)
            return false;
        if (url != null ? !url.equals(entity.url) : entity.url != null) return false;
        if (image != null ? !image.equals(entity.image) : entity.image != null) return false;
        return transmitFieldNames != null ? transmitFieldNames.equals(entity.transmitFieldNames) : entity.transmitFieldNames == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (realId != null ? realId.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (document != null ? document.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        result = 31 * result + (int) (noticeStartTime ^ (noticeStartTime >>> 32));
        result = 31 * result + (int) (noticeStopTime ^ (noticeStopTime >>> 32));
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + type;
        result = 31 * result + status;
        result = 31 * result + readStatus;
        result = 31 * result + (int) (receiveTime ^ (receiveTime >>> 32));
        result = 31 * result + (transmitFieldNames != null ? transmitFieldNames.hashCode() : 0);
        return result;
    }
}
