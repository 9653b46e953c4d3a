/*
 * Declares the column names of a key/value table and creates it on demand with an auto-increment
 * id and two text columns. Dropping and upgrading do nothing.
 */
package com.zalnerex.launcher.component.provider;

import android.database.sqlite.SQLiteDatabase;

class CacheDao extends BaseDao {

    public static class Properties {

        public static final String TABLE_NAME = "cahce";
        public static final String ID = "_id";
        public static final String KEY = "_key";
        public static final String VALUE = "_value";
    }

    public CacheDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    protected String getTableName() {
        return CacheDao.Properties.TABLE_NAME;
    }

    @Override
    public void createTable() {
        StringBuilder builder = new StringBuilder(200);
        // IF NOT EXISTS lets this statement run again without failing when the table is already
        // there.
        builder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName())
                .append("(").append(Properties.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append(Properties.KEY).append(" VARCHAR, ")
                .append(Properties.VALUE).append(" VARCHAR")
                .append(")");
        String sql = builder.toString();
        db.execSQL(sql);
    }

    @Override
    public void dropTable() {
    }

    @Override
    public void updateTable() {
    }

}
