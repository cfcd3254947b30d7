/*
 * Rows live in table pagos of fm.db, schema version 1, one per order id. insertPago must come
 * before setPagoEnviado, because the update only touches an existing row.
 */
package com.fennenex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The device's record of in-app payments: each one as the server must receive it, and whether it
 * has been sent.
 */
public class Database extends SQLiteOpenHelper {
    public static Database db;

    public Database(Context context) {
        super(context, "fm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE pagos (id_pedido TEXT PRIMARY KEY, datos TEXT NOT NULL, enviado INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    public void insertPago(String orderId, String data) {
        ContentValues values = new ContentValues();
        values.put("id_pedido", orderId);
        values.put("datos", data);
        // CONFLICT_REPLACE deletes any row with the same order id and then inserts, so
        // re-inserting an order overwrites its data and resets enviado to its default 0.
        getWritableDatabase().insertWithOnConflict("pagos", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void setPagoEnviado(String orderId, boolean sent) {
        ContentValues values = new ContentValues();
        values.put("enviado", sent ? 1 : 0);
        // Matching on the primary key changes at most one row; an unknown order id changes nothing
        // and raises no error.
        getWritableDatabase().update("pagos", values, "id_pedido = ?", new String[]{orderId});
    }
}
