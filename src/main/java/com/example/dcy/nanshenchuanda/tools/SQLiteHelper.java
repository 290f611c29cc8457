/*
 * Keeps one SQLite database file whose four tables are all created on first open: collection_goods
 * and hasSeen_goods share the same goods columns, search_records has one text column, and
 * video_goods holds video item columns. Every constructor ends in the base one, which opens a
 * writable connection at once. The instance's tableName picks the table that the goods and video
 * methods read and write, while the search methods always use search_records. Each public data
 * method first reopens the connection through openDataBase and closes it before returning, so
 * calls can follow one another on the same instance. Rows are turned into model beans and back by
 * ContentValuesUtils.
 */
package com.example.dcy.nanshenchuanda.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.data.GuangGuangVideoModel;
import com.example.dcy.nanshenchuanda.utils.ContentValuesUtils;

import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Shared by every instance. The two-argument constructor opens at this version, and the
     * four-argument one replaces it with any non-zero version it gets, so a later two-argument
     * helper opens at that version too. Being static and unsaved, it starts at 1 again in a new
     * process.
     */
    private static Integer currentVersion = 1;
    /**
     * Target of the goods and video methods. It stays empty after the base and three-argument
     * constructors unless a caller assigns it.
     */
    public String tableName;
    /**
     * Connection used by every data method. Each method closes it at its end, and openDataBase
     * replaces it at the start of the next call.
     */
    public SQLiteDatabase sqliteDatabase;

    public SQLiteHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databaseName, factory, version);
        tableName = "";
        // Opening here makes SQLiteOpenHelper run onCreate at once for a new file, so all four
        // tables exist before any data method runs.
        this.sqliteDatabase = this.getWritableDatabase();
    }

    public SQLiteHelper(Context context, String databaseName, int version) {
        this(context, databaseName, null, version);
    }

    public SQLiteHelper(Context context, String databaseName) {
        this(context, databaseName, currentVersion);
        // Overwrites the empty name set by the base constructor, so this form works on the
        // collection table.
        tableName = "collection_goods";
    }

    public SQLiteHelper(Context context, String databaseName, int version, String currentTableName) {
        // A version of 0 means the shared current version. The base constructor has already opened
        // the database at that version before tableName is set below.
        this(context, databaseName, (version == 0 ? currentVersion : version));
        tableName = currentTableName;
        // Keeps a non-zero version for later two-argument helpers. For example, version 2 with
        // table "video_goods" opens at 2 and sets currentVersion to 2, while version 0 leaves it
        // unchanged.
        currentVersion = (version == 0 ? currentVersion : version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file is first created. Both goods tables get the identical
        // column list, so the same GoodHaoHuoListBean mapping can write to either one by switching
        // tableName.
        String CREATE_TABLE_GOODS_SQL = "create table collection_goods" +
                "(id int primary key," +
                "item_url varchar(200)," +
                "pict_url varchar(200)," +
                "provcity varchar(200)," +
                "zk_final_price varchar(200)," +
                "user_type varchar(200)," +
                "title varchar(200)," +
                "nick varchar(200)," +
                "volume varchar(200)," +
                "reserve_price varchar(200)," +
                "num_iid varchar(200)," +
                "coupon_info varchar(200)," +
                "itemid varchar(200)," +
                "itemtitle varchar(200)," +
                "itemshorttitle varchar(200)," +
                "itemprice varchar(200)," +
                "itemsale varchar(200)," +
                "todaysale varchar(200)," +
                "itempic varchar(200)," +
                "itemendprice varchar(200)," +
                "shoptype varchar(200)," +
                "couponurl varchar(200)," +
                "couponmoney varchar(200)," +
                "couponsurplus varchar(200)," +
                "couponreceive varchar(200)," +
                "couponnum varchar(200)," +
                "couponstarttime varchar(200)," +
                "couponendtime varchar(200)," +
                "start_time varchar(200)," +
                "end_time varchar(200)," +
                "original_img varchar(200)" +
                ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_GOODS_SQL);

        String CREATE_TABLE_HAS_SEEN_GOODS_SQL = "create table hasSeen_goods" +
                "(id int primary key," +
                "item_url varchar(200)," +
                "pict_url varchar(200)," +
                "provcity varchar(200)," +
                "zk_final_price varchar(200)," +
                "user_type varchar(200)," +
                "title varchar(200)," +
                "nick varchar(200)," +
                "volume varchar(200)," +
                "reserve_price varchar(200)," +
                "num_iid varchar(200)," +
                "coupon_info varchar(200)," +
                "itemid varchar(200)," +
                "itemtitle varchar(200)," +
                "itemshorttitle varchar(200)," +
                "itemprice varchar(200)," +
                "itemsale varchar(200)," +
                "todaysale varchar(200)," +
                "itempic varchar(200)," +
                "itemendprice varchar(200)," +
                "shoptype varchar(200)," +
                "couponurl varchar(200)," +
                "couponmoney varchar(200)," +
                "couponsurplus varchar(200)," +
                "couponreceive varchar(200)," +
                "couponnum varchar(200)," +
                "couponstarttime varchar(200)," +
                "couponendtime varchar(200)," +
                "start_time varchar(200)," +
                "end_time varchar(200)," +
                "original_img varchar(200)" +
                ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_HAS_SEEN_GOODS_SQL);

        // There is no unique constraint on search_name and the insert method checks nothing, so a
        // repeated search is stored again as a new row.
        String CREATE_TABLE_SEARCH_RECORDS_SQL = "create table search_records" +
                "(id int primary key," +
                "search_name varchar(200)" +
                ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_SEARCH_RECORDS_SQL);


        // Its columns differ from the goods tables; it has no num_iid, which is why the video
        // lookups and deletes match on itemid alone.
        String CREATE_TABLE_VIDEO_GOODS_SQL = "create table video_goods" +
                "(id int primary key," +
                "itemid varchar(200)," +
                "itemtitle varchar(200)," +
                "itemshorttitle varchar(200)," +
                "itemdesc varchar(200)," +
                "itemsale varchar(200)," +
                "itempic varchar(200)," +
                "itemendprice varchar(200)," +
                "shoptype varchar(200)," +
                "couponmoney varchar(200)," +
                "videoid varchar(200)," +
                "sellernick varchar(200)," +
                "original_img varchar(200)," +
                "original_article varchar(200)" +
                ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_VIDEO_GOODS_SQL);
    }

    /**
     * Does nothing, so raising the version keeps existing tables and rows unchanged, and onCreate
     * is not run again for an existing file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    // The shared version starts at 1 again after a restart, so a file opened at a higher version
    // is opened as it is, like an upgrade.
    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    /**
     * Reopens only when a previous call has closed the connection. getWritableDatabase then hands
     * back a fresh handle, which replaces the field.
     */
    private void openDataBase() {
        if (!sqliteDatabase.isOpen()) {
            sqliteDatabase = getWritableDatabase();
        }
    }

    /**
     * Each bean becomes its own row in tableName, with no transaction around the loop.
     * SQLiteDatabase.insert returns -1 for a row it cannot write, and the loop goes on with the
     * next bean.
     */
    public void insertDataBaseWith(GoodHaoHuoListModel goodHaoHuoListModel) {
        openDataBase();
        for (GoodHaoHuoListModel.GoodHaoHuoListBean bean : goodHaoHuoListModel.getData()) {
            ContentValues contentValues = ContentValuesUtils.objectToContentValues(bean);
            sqliteDatabase.insert(tableName, null, contentValues);
        }
        sqliteDatabase.close();
    }

    public GoodHaoHuoListModel queryDataBaseCollection() {
        openDataBase();
        // An empty selection with no arguments returns every row of tableName. No orderBy is
        // given, so rows come in the order SQLite returns them.
        Cursor cursor = sqliteDatabase.query(tableName, null, "", null, null, null, null);
        GoodHaoHuoListModel listModel = new GoodHaoHuoListModel();
        List<GoodHaoHuoListModel.GoodHaoHuoListBean> dataList = new ArrayList<>();
        listModel.setData(dataList);
        while (cursor.moveToNext()) {
            GoodHaoHuoListModel.GoodHaoHuoListBean bean = new GoodHaoHuoListModel.GoodHaoHuoListBean();
            // The bean created on the line above is replaced by the one ContentValuesUtils builds
            // from the current cursor row.
            bean = ContentValuesUtils.cursorValuesToObject(cursor);
            listModel.getData().add(bean);
        }
        sqliteDatabase.close();
        cursor.close();
        return listModel;
    }

    public GoodHaoHuoListModel queryDataBaseCollection(String[] selectionArgs) {
        openDataBase();

        // 用占位符绑定参数，itemid 和 num_iid 各用一组
        String itemIdString = "";
        // Each id is bound twice: the first half of queryArgs fills the itemid list and the second
        // half the num_iid list. Example: {"7","9"} gives "itemid in (?,?) or num_iid in(?,?)"
        // with args {"7","9","7","9"}. That matches any row whose itemid or num_iid is 7 or 9.
        String[] queryArgs = new String[selectionArgs.length * 2];
        for (int i = 0; i < selectionArgs.length; i++) {
            // String.valueOf turns a null element into the text "null", which is then bound as
            // that string.
            queryArgs[i] = String.valueOf(selectionArgs[i]);
            queryArgs[i + selectionArgs.length] = queryArgs[i];
            itemIdString += "?";
            if (i != selectionArgs.length - 1) {
                itemIdString += ",";
            }
        }
        itemIdString = "(" + itemIdString + ")";
        String itemIdQuery = "itemid in " + itemIdString + " or num_iid in" + itemIdString;
        Cursor cursor = sqliteDatabase.query(tableName, null, itemIdQuery, queryArgs, null, null, null);
        GoodHaoHuoListModel listModel = new GoodHaoHuoListModel();
        List<GoodHaoHuoListModel.GoodHaoHuoListBean> dataList = new ArrayList<>();
        listModel.setData(dataList);
        while (cursor.moveToNext()) {
            GoodHaoHuoListModel.GoodHaoHuoListBean bean = new GoodHaoHuoListModel.GoodHaoHuoListBean();
            bean = ContentValuesUtils.cursorValuesToObject(cursor);
            listModel.getData().add(bean);
        }
        sqliteDatabase.close();
        cursor.close();
        return listModel;
    }

    public void deleteDataBaseCollection(String[] selectionArgs) {
        openDataBase();

        // 用占位符绑定参数，itemid 和 num_iid 各用一组
        String itemIdString = "";
        // Same doubled binding as the lookup above, so a row is deleted when either its itemid or
        // its num_iid is in the list.
        String[] queryArgs = new String[selectionArgs.length * 2];
        for (int i = 0; i < selectionArgs.length; i++) {
            queryArgs[i] = String.valueOf(selectionArgs[i]);
            queryArgs[i + selectionArgs.length] = queryArgs[i];
            itemIdString += "?";
            if (i != selectionArgs.length - 1) {
                itemIdString += ",";
            }
        }
        itemIdString = "(" + itemIdString + ")";
        String itemIdQuery = "DELETE FROM " + tableName + " WHERE itemid IN " + itemIdString + " OR num_iid IN " + itemIdString;
        // execSQL binds queryArgs to the placeholders in order and returns nothing, so callers do
        // not learn how many rows were deleted.
        sqliteDatabase.execSQL(itemIdQuery, queryArgs);
        sqliteDatabase.close();
    }

    /**
     * Always writes to search_records, whatever tableName holds, so any instance can record a
     * search.
     */
    public void insertDataBaseWith(String searchString) {
        openDataBase();

        ContentValues cv = new ContentValues();
        cv.put("search_name", searchString);
        sqliteDatabase.insert("search_records", null, cv);
        sqliteDatabase.close();
    }

    public void deleteDataBaseAllSearch() {
        openDataBase();

        // Removes every search record but keeps the table itself.
        sqliteDatabase.execSQL("DELETE FROM search_records");
        sqliteDatabase.close();
    }

    /**
     * Returns the search terms with duplicates included, in the order SQLite returns the rows. An
     * empty table gives an empty list.
     */
    public List<String> queryDataBaseAllSearch() {
        openDataBase();
        Cursor cursor = sqliteDatabase.query("search_records", null, "", null, null, null, null);
        List<String> searchNames = new ArrayList<>();
        while (cursor.moveToNext()) {
            String tag = cursor.getString(cursor.getColumnIndex("search_name"));
            searchNames.add(tag);
        }
        sqliteDatabase.close();
        cursor.close();
        return searchNames;
    }

    /**
     * Works like the goods insert, but with video beans. Of the tables created here, only
     * video_goods has the video columns such as videoid and sellernick.
     */
    public void insertDataBaseForVideoWith(GuangGuangVideoModel videoModel) {
        openDataBase();
        for (GuangGuangVideoModel.GuangGuangVideoBean bean : videoModel.getData()) {
            ContentValues contentValues = ContentValuesUtils.objectToContentValues(bean);
            sqliteDatabase.insert(tableName, null, contentValues);
        }
        sqliteDatabase.close();
    }

    public GuangGuangVideoModel queryDataBaseForVideo() {
        openDataBase();
        Cursor cursor = sqliteDatabase.query(tableName, null, "", null, null, null, null);
        GuangGuangVideoModel videoModel = new GuangGuangVideoModel();
        List<GuangGuangVideoModel.GuangGuangVideoBean> dataList = new ArrayList<>();
        videoModel.setData(dataList);
        while (cursor.moveToNext()) {
            GuangGuangVideoModel.GuangGuangVideoBean bean = new GuangGuangVideoModel.GuangGuangVideoBean();
            // Uses the video mapping of ContentValuesUtils, so the cursor must come from a table
            // with the video columns.
            bean = ContentValuesUtils.cursorValuesToVideoObject(cursor);
            videoModel.getData().add(bean);
        }
        sqliteDatabase.close();
        cursor.close();
        return videoModel;
    }

    public GuangGuangVideoModel queryDataBaseForVideo(String[] selectionArgs) {
        openDataBase();

        // 用占位符绑定参数
        String itemIdString = "";
        // Unlike the goods lookup, each id is bound once and matched only against itemid. Example:
        // {"7","9"} gives "itemid in (?,?)" with args {"7","9"}.
        String[] queryArgs = new String[selectionArgs.length];
        for (int i = 0; i < selectionArgs.length; i++) {
            queryArgs[i] = String.valueOf(selectionArgs[i]);
            itemIdString += "?";
            if (i != selectionArgs.length - 1) {
                itemIdString += ",";
            }
        }
        itemIdString = "(" + itemIdString + ")";
        String itemIdQuery = "itemid in " + itemIdString;
        Cursor cursor = sqliteDatabase.query(tableName, null, itemIdQuery, queryArgs, null, null, null);
        GuangGuangVideoModel videoModel = new GuangGuangVideoModel();
        List<GuangGuangVideoModel.GuangGuangVideoBean> dataList = new ArrayList<>();
        videoModel.setData(dataList);
        while (cursor.moveToNext()) {
            GuangGuangVideoModel.GuangGuangVideoBean bean = new GuangGuangVideoModel.GuangGuangVideoBean();
            bean = ContentValuesUtils.cursorValuesToVideoObject(cursor);
            videoModel.getData().add(bean);
        }
        sqliteDatabase.close();
        cursor.close();
        return videoModel;
    }

    public void deleteDataBaseForVideo(String[] selectionArgs) {
        openDataBase();

        // 用占位符绑定参数
        String itemIdString = "";
        String[] queryArgs = new String[selectionArgs.length];
        for (int i = 0; i < selectionArgs.length; i++) {
            queryArgs[i] = String.valueOf(selectionArgs[i]);
            itemIdString += "?";
            if (i != selectionArgs.length - 1) {
                itemIdString += ",";
            }
        }
        itemIdString = "(" + itemIdString + ")";
        // Deletes rows whose itemid is in the list. num_iid is not checked here, because
        // video_goods has no such column.
        String itemIdQuery = "DELETE FROM " + tableName + " WHERE itemid IN " + itemIdString;
        sqliteDatabase.execSQL(itemIdQuery, queryArgs);
        sqliteDatabase.close();
    }
}
