/*
 * Answers control queries with one-row cursors. The selection becomes a Bundle holding a control
 * type and a package name. The type chooses which rule is read from the control model, the rule is
 * wrapped in the matching control object, and that object is returned as JSON in the controlData
 * column. Missing arguments or an application not yet created give null, while an unknown type or
 * a missing rule gives an empty data string.
 */
package com.zalnerex.launcher.component.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.data.entity.LongTimeAndNightForbid;
import com.zalnerex.launcher.common.model.ControlModel;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.service.control.LongTimeControl;
import com.zalnerex.service.control.ModuleControl;
import com.zalnerex.service.control.NightControl;
import com.zalnerex.service.control.SceneControl;
import com.zalnerex.service.control.SceneInfo;
import com.zalnerex.service.control.TimeControl;
import com.zalnerex.service.date.DateUtil;
import com.zaze.utils.JsonUtil;

public class ControlDao extends BaseDao {

    /**
     * This name serves both as the selection key and as a cursor column, so the reply echoes the
     * requested type.
     */
    private static final String CONTROL_TYPE = "controlType";
    private static final String CONTROL_DATA = "controlData";

    private static final String[] COLUMN_NAMES = {
            CONTROL_TYPE, CONTROL_DATA
    };

    public ControlDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected String getTableName() {
        return "control";
    }

    @Override
    public void createTable() {
    }

    @Override
    public void dropTable() {
    }

    @Override
    public void updateTable() {

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String groupBy, String having) {
        Bundle bundle = selectionToBundle(selection, selectionArgs);
        String type = bundle.getString(CONTROL_TYPE);
        String packageName = bundle.getString("packageName");
        if (packageName == null || type == null) {
            return null;
        }
        // Model data is read only after the application reports that it has been created. Before
        // that the query returns null.
        if (!BaseApplication.Companion.isCreated()) {
            return null;
        }
        ControlModel controlModel = ModelFactory.getControlModel();
        // This stays null for an unrecognised type or when the model has no rule for the package,
        // and later becomes an empty controlData.
        TimeControl control = null;
        switch (type) {
            case "SceneControl": {
                SceneInfo controlDetail =
                        controlModel.getLocalSceneControlDetail(packageName);
                if (controlDetail != null) {
                    control = new SceneControl(
                            controlDetail.getStartAt(),
                            controlDetail.getEndAt(),
                            controlDetail.getMessage());
                }
                break;
            }
            case "LongTimeControl": {
                // Here the current time is first converted with DateUtil.transTimeZoneFrom8,
                // whereas the ModuleControl case passes the raw current time to the same
                // getLongTime call.
                LongTimeAndNightForbid.LongTime longTime = controlModel.getLongTime(
                        packageName,
                        DateUtil.transTimeZoneFrom8(System.currentTimeMillis()));
                if (longTime != null) {
                    control = new LongTimeControl(
                            longTime.getBeginTime(), longTime.getEndTime());
                }
                break;
            }
            case "ModuleControl": {
                LongTimeAndNightForbid.LongTime longTime = controlModel.getLongTime(
                        packageName,
                        System.currentTimeMillis());
                if (longTime != null) {
                    control = new ModuleControl(
                            longTime.getBeginTime(), longTime.getEndTime());
                }
                break;
            }
            case "NightControl": {
                // Night rules ignore the package name. getNightForbid is called with false, and
                // its preformatted begin and end times are used.
                LongTimeAndNightForbid.NightForbid nightForbid =
                        controlModel.getNightForbid(false);
                if (nightForbid != null) {
                    control = new NightControl(
                            nightForbid.getFormatBeginTime(),
                            nightForbid.getFormatEndTime());
                }
                break;
            }
            default:
                break;
        }
        // The named-column add needs API 19, so older devices get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES);
            MatrixCursor.RowBuilder rowBuilder = cursor.newRow()
                    .add(CONTROL_TYPE, type);
            // An empty string rather than null marks that no rule applies. For example,
            // NightControl with no night rule yields the row ("NightControl", "").
            if (control == null) {
                rowBuilder.add(CONTROL_DATA, "");
            } else {
                rowBuilder.add(CONTROL_DATA, JsonUtil.objToJson(control));
            }
            return cursor;
        }
        return null;
    }
}
