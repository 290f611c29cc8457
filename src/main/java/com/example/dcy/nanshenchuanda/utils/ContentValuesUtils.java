/*
 * Converts between model objects and database rows by reflection, pairing each declared field name
 * with a ContentValues key or a Cursor column of the same name. objectToContentValues copies an
 * object's non-empty field values into a new ContentValues. The two cursor readers each build a
 * fresh bean of a fixed type and fill every declared field from the cursor's current row. All
 * three treat values as strings, and each public method hands off to a private worker with its
 * flag set to false.
 */
package com.example.dcy.nanshenchuanda.utils;

import android.content.ContentValues;
import android.database.Cursor;

import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.data.GuangGuangVideoModel;

import java.lang.reflect.Field;

public class ContentValuesUtils {

    public static ContentValues objectToContentValues(Object mObject) {
        @SuppressWarnings("unused")
        ContentValues values = new ContentValues();
        return objectToMap(mObject, false);

    }

    /**
     * Returns null for a null object. With isBitmap false, a field whose value is null or whose
     * toString() is empty is left out, so a model with title = "" and id = "7" yields only id.
     * Each remaining value is cast to String. An exception inside the loop ends it, and the values
     * gathered up to that point are returned.
     */
    private static ContentValues objectToMap(Object mObject, boolean isBitmap) {
        if (mObject == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        try {
            Field[] fields = mObject.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if (isBitmap && field.get(mObject).getClass().equals(String.class)) {
                    values.put(field.getName(), (String) field.get(mObject));
                } else if (field.get(mObject) == null || ("".equals(field.get(mObject).toString())) ) {

                } else {
                    values.put(field.getName(), (String) field.get(mObject));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }


    public static GoodHaoHuoListModel.GoodHaoHuoListBean cursorValuesToObject(Cursor cursor) {
        @SuppressWarnings("unused")
        GoodHaoHuoListModel.GoodHaoHuoListBean bean = new GoodHaoHuoListModel.GoodHaoHuoListBean();
        return CursorToObject(cursor, false);

    }

    /**
     * Reads only the row the cursor already points at, because this method never moves the cursor.
     * Each declared field is looked up as a column of the same name and set to that column's
     * string, with SQL NULL stored as "". If any lookup or set throws, the loop stops and the
     * later fields keep their default values.
     */
    private static GoodHaoHuoListModel.GoodHaoHuoListBean CursorToObject(Cursor cursor, boolean isBitmap) {
        if (cursor == null) {
            return null;
        }

        GoodHaoHuoListModel.GoodHaoHuoListBean bean = new GoodHaoHuoListModel.GoodHaoHuoListBean();
        try {
            Field[] fields = bean.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String valueCursor = cursor.getString(cursor.getColumnIndex(field.getName()));
                if (valueCursor == null){
                    valueCursor = "";
                }
                field.set(bean,valueCursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }


    public static GuangGuangVideoModel.GuangGuangVideoBean cursorValuesToVideoObject(Cursor cursor) {
        @SuppressWarnings("unused")
        GuangGuangVideoModel.GuangGuangVideoBean bean = new GuangGuangVideoModel.GuangGuangVideoBean();
        return CursorToVideoObject(cursor, false);

    }

    /**
     * Same field-by-column fill as CursorToObject, but for the video bean type.
     */
    private static GuangGuangVideoModel.GuangGuangVideoBean CursorToVideoObject(Cursor cursor, boolean isBitmap) {
        if (cursor == null) {
            return null;
        }

        GuangGuangVideoModel.GuangGuangVideoBean bean = new GuangGuangVideoModel.GuangGuangVideoBean();
        try {
            Field[] fields = bean.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String valueCursor = cursor.getString(cursor.getColumnIndex(field.getName()));
                if (valueCursor == null){
                    valueCursor = "";
                }
                field.set(bean,valueCursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

}
