/*
 * Lets another app get the signed-in user as an activity result. onCreate reads appId and
 * appSecret from the launching intent and waits for the login button. A click loads the user
 * through ProviderUtil and passes either a JSON of user fields or an error text to setResultData,
 * then finishes. On success setResultData puts a response JSON under KEY_RESPONSE and writes an
 * encoded record into an ini file, keyed by appId, appSecret and openid. On failure it fills the
 * three error extras.
 */
package com.zalnerex.launcher.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.zalnerex.launcher.data.util.ProviderUtil;
import com.zalnerex.launcher.user.R;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zaze.utils.EncryptionUtil;
import com.zaze.utils.config.ConfigHelper;

import org.json.JSONObject;

public class AgentActivity extends Activity {
    /**
     * Result-intent extra keys: the three error keys are filled only on failure and KEY_RESPONSE
     * only on success; KEY_REQUEST_CODE is never written here.
     */
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_ERROR_DETAIL = "key_error_detail";
    public static final String KEY_REQUEST_CODE = "key_request_code";
    public static final String KEY_RESPONSE = "key_response";

    private String appId = "";
    private String appSecret = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);

        // getStringExtra returns null for an absent extra, which replaces the empty-string
        // defaults above.
        appId = this.getIntent().getStringExtra("appId");
        appSecret = this.getIntent().getStringExtra("appSecret");

        findViewById(R.id.agent_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null user is treated as signed out and leads to the error branch with code
                // -1000.
                CPVDUser cpvdUser = ProviderUtil.loadUser(AgentActivity.this);
                if (cpvdUser != null) {
                    JSONObject jsonObject = new JSONObject();
                    // A failing put is only logged, so the JSON can lack fields and setResultData
                    // then falls back to its defaults.
                    try {
                        jsonObject.put("userId", cpvdUser.getUserId());
                        jsonObject.put("username", cpvdUser.getUsername());
                        jsonObject.put("schoolName", cpvdUser.getSchoolName());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // 200 becomes the ret value of the response JSON.
                    setResultData(true, jsonObject.toString(), 200);
                } else {
                    setResultData(false, "智通平台已掉线,请重新登录", -1000);
                }
                // Runs after setResultData in both branches, so the result set there is what the
                // caller receives.
                finish();
            }
        });
    }

    /**
     * data is the user JSON when success is true and the error message otherwise; requestCode
     * becomes ret on success or the error code on failure.
     */
    private void setResultData(boolean success, String data, int requestCode) {
        Intent intent = new Intent();
        if (success) {
            try {
                JSONObject resultJson = new JSONObject(data);
                // Missing fields fall back to 11111 for userId and a placeholder text for both
                // names.
                int userId = resultJson.optInt("userId", 11111);
                String username = resultJson.optString("username", "未知");
                String schoolName = resultJson.optString("schoolName", "未知");

                // openid is the MD5 of the decimal userId, so it depends only on the user.
                String openId = EncryptionUtil.getMD5(String.valueOf(userId));

                JSONObject responseJson = new JSONObject();
                responseJson.put("ret", requestCode);
                responseJson.put("openid", openId);
                // Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172800000.
                responseJson.put("expires_in", 2 * 24 * 60 * 60 * 1000L);
                // The token is the MD5 of the Base64 bytes of the decimal userId, so it too
                // depends only on the user.
                responseJson.put("access_token", EncryptionUtil.getMD5(Base64.encode(String.valueOf(userId).getBytes(), Base64.DEFAULT)));
                intent.putExtra(KEY_RESPONSE, responseJson.toString());

                JSONObject userInfoJson = new JSONObject();
                userInfoJson.put("username", username);
                userInfoJson.put("schoolName", schoolName);

                JSONObject contentJson = new JSONObject();
                contentJson.put("appId", appId);
                contentJson.put("appSecret", appSecret);
                contentJson.put("userInfo", userInfoJson.toString());
                ConfigHelper configHelper = ConfigHelper.newInstance("/sdcard/zalnerex/open/openInfo.ini");
                String oldValue = new String(Base64.encode(contentJson.toString().getBytes(), Base64.DEFAULT));
                // The key is the MD5 of appId_appSecret_openid, so a repeat login for the same app
                // and user writes the same key; the value is Base64 of JSON holding appId,
                // appSecret and userInfo as a string.
                configHelper.setProperty(EncryptionUtil.getMD5(appId + "_" + appSecret + "_" + openId), oldValue);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            setResult(RESULT_OK, intent);
        } else {
            intent.putExtra(KEY_ERROR_CODE, requestCode);
            // The same message fills both the message and the detail extras.
            intent.putExtra(KEY_ERROR_MSG, data);
            intent.putExtra(KEY_ERROR_DETAIL, data);
            setResult(RESULT_CANCELED, intent);
        }
    }

}
