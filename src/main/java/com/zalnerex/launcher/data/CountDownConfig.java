/*
 * Keeps the countdown list as one JSON string under the key "CountDowns" in an ini file, through a
 * single ConfigHelper owned by a lazily created singleton. Every read re-parses the stored text,
 * so each returned list is a fresh object. Changes made to it persist only when passed back
 * through saveCountDowns.
 */
package com.zalnerex.launcher.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zaze.utils.config.ConfigHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CountDownConfig {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CountDownConfig INSTANCE;
    private final ConfigHelper configHelper;

    public static CountDownConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (CountDownConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CountDownConfig();
                }
            }
        }
        return INSTANCE;
    }

    private CountDownConfig() {
        configHelper = ConfigHelper.newInstance(FilePath.CONFIG_DIR + "/countdown2.ini");
    }


    /**
     * Only updates entries whose id already exists; an unknown id is not added, yet the list is
     * still rewritten. Every entry with a matching id is updated, and ids themselves never change.
     */
    public void saveCountDown(CountDown countDown) {
        List<CountDown> countDowns = getCountDowns();
        for (int i = 0; i < countDowns.size(); i++) {
            CountDown item = countDowns.get(i);
            if (Objects.equals(item.getId(), countDown.getId())) {
                item.setExamName(countDown.getExamName());
                item.setExamDate(countDown.getExamDate());
                item.setExamType(countDown.getExamType());
                item.setCountDownDay(countDown.getCountDownDay());
                item.setPersonalSwitchEnabled(countDown.isPersonalSwitchEnabled());
                item.setEnabled(countDown.isEnabled());
            }
        }
        saveCountDowns(countDowns);
    }

    public void saveCountDowns(List<CountDown> countDowns) {
        Gson gson = new Gson();
        String countDownJson = gson.toJson(countDowns);
        configHelper.setProperty("CountDowns", countDownJson);
    }

    /**
     * Compares serialised JSON strings, so order matters: the same two items in reverse order
     * count as changed.
     */
    public boolean isChanged(List<CountDown> countDowns) {
        String jsonCurrent = new Gson().toJson(getCountDowns());
        String jsonNew = new Gson().toJson(countDowns);
        return !Objects.equals(jsonCurrent, jsonNew);
    }

    /**
     * Matches on the id's text form; for example, id 1L matches "1". Returns the first match, or
     * null.
     */
    public CountDown findCountDown(String id) {
        List<CountDown> countDowns = getCountDowns();
        for (int i = 0; i < countDowns.size(); i++) {
            CountDown item = countDowns.get(i);
            if (Objects.equals(String.valueOf(item.getId()), id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Gson yields null for null or empty text, and any parse failure is caught. Both cases give an
     * empty list, so callers never get null.
     */
    public List<CountDown> getCountDowns() {
        try {
            String value = configHelper.getProperty("CountDowns");
            Gson gson = new Gson();
            List<CountDown> countDowns = gson.fromJson(value, new TypeToken<List<CountDown>>() {
            }.getType());
            return countDowns != null ? countDowns : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Builds two fixed sample entries, ids 1 and 2, the first with the personal switch on and the
     * second with it off.
     */
    public static List<CountDown> mockList() {
        List<CountDown> countDowns = new ArrayList<>();
        CountDown countDown1 = new CountDown();
        countDown1.setId(1L);
        countDown1.setCountDownDay(30);
        countDown1.setExamName("高考");
        countDown1.setExamType(0);
        countDown1.setExamDate("2023-04-23");
        countDown1.setEnabled(true);
        countDown1.setPersonalSwitchEnabled(true);

        CountDown countDown2 = new CountDown();
        countDown2.setId(2L);
        countDown2.setCountDownDay(34);
        countDown2.setExamName("中考");
        countDown2.setExamType(1);
        countDown2.setExamDate("2023-04-30");
        countDown2.setEnabled(true);
        countDown2.setPersonalSwitchEnabled(false);

        countDowns.add(countDown1);
        countDowns.add(countDown2);

        return countDowns;
    }
}
