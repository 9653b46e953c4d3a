/*
 * Turns one JSON text into an entity grouping several independent sections, each read from its own
 * top-level key. The static parser is the only path that fills the fields from JSON, and the
 * getters and setters then expose them. Nested objects such as config and apps are kept as raw
 * JSONObject values. The assist, survey, license and countdown sections are converted into typed
 * objects. Any missing key leaves its field null, except countDowns, which falls back to an empty
 * list.
 */
package com.zalnerex.launcher.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnerex.launcher.assist.AssistNotify;
import com.zalnerex.launcher.library.advert.AdvertEntity;
import com.zaze.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckDataEntity {
    private AssistNotify assist;
    private AdvertEntity survey;
    private JSONObject config;
    private JSONObject apps;
    private JSONObject eyeShield;
    private JSONObject appModules;
    private List<DeviceLicense> sdkLicenses;
    /**
     * After a successful parser call this is never null: an absent key gives an empty ArrayList.
     */
    private List<CountDown> countDowns;
    public AssistNotify getAssist() {
        return assist;
    }

    public void setAssist(AssistNotify assist) {
        this.assist = assist;
    }

    public AdvertEntity getSurvey() {
        return survey;
    }

    public void setSurvey(AdvertEntity survey) {
        this.survey = survey;
    }

    public JSONObject getConfig() {
        return config;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public JSONObject getApps() {
        return apps;
    }

    public void setApps(JSONObject apps) {
        this.apps = apps;
    }

    public JSONObject getEyeShield() {
        return eyeShield;
    }

    public void setEyeShield(JSONObject eyeShield) {
        this.eyeShield = eyeShield;
    }

    public List<DeviceLicense> getSdkLicenses() {
        return sdkLicenses;
    }

    public void setSdkLicenses(List<DeviceLicense> sdkLicenses) {
        this.sdkLicenses = sdkLicenses;
    }

    public JSONObject getAppModules() {
        return appModules;
    }

    public void setAppModules(JSONObject appModules) {
        this.appModules = appModules;
    }

    /**
     * Reads every section with opt* accessors, so a missing or wrongly typed key never throws;
     * only malformed top-level JSON reaches the catch.
     */
    public static CheckDataEntity parser(String text) {
        CheckDataEntity entity = new CheckDataEntity();
        try {
            JSONObject json = new JSONObject(text);
            JSONObject obj = json.optJSONObject("assist");
            if (obj != null) {
                entity.assist = AssistNotify.parseJsonObject(obj);
            }
            obj = json.optJSONObject("survey");
            if (obj != null) {
                // The survey object is turned back into text so JsonUtil can map it onto
                // AdvertEntity.
                entity.setSurvey(JsonUtil.parseJson(obj.toString(), AdvertEntity.class));
            }
            // These four stay untyped; a key whose value is not an object yields null.
            entity.config = json.optJSONObject("config");
            entity.apps = json.optJSONObject("apps");
            entity.eyeShield = json.optJSONObject("eyeShield");
            entity.appModules = json.optJSONObject("appModules");

            // Unlike countDowns, sdkLicenses stays null when the key is absent.
            JSONArray array = json.optJSONArray("sdkLicenses");
            if (array != null) {
                entity.sdkLicenses = JsonUtil.parseJsonArrayToList(array, new TypeToken<List<DeviceLicense>>() {
                }.getType());
            }

            // optJSONArray returns null for a missing, null or non-array value; an array value is
            // turned into its JSON text, which is then handed to Gson as a list.
            JSONArray countDownArray = json.optJSONArray("countDowns");
            String countDownJson = countDownArray != null ? countDownArray.toString() : null;
            // An empty array still serialises to "[]", which is not empty text, so Gson returns an
            // empty list; the else branch only runs when the key is absent or not an array.
            if (!TextUtils.isEmpty(countDownJson)) {
                Gson gson = new Gson();
                entity.countDowns = gson.fromJson(countDownJson, new TypeToken<List<CountDown>>() {
                }.getType());
            }else {
                entity.countDowns = new ArrayList<>();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers must null-check the result, since broken JSON gives null rather than a
            // partly filled entity.
            return null;
        }
        return entity;
    }

    public List<CountDown> getCountDowns() {
        return countDowns;
    }

    public void setCountDown(List<CountDown> countDowns) {
        this.countDowns = countDowns;
    }
}
