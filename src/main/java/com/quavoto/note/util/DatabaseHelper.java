/*
 * Creates and migrates the app's SQLite schema. must and plan_detail hold named rows with show
 * flags and removal dates. must_complete and plan_complete log completion times keyed by mustId
 * and planId. absorbed records spans with a start, an end and a tomato count. onCreate builds all
 * five tables for a fresh database, and onUpgrade changes an existing one.
 */
package com.quavoto.note.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The same CREATE statements are repeated in onUpgrade, so a column change here has to be
        // mirrored there for upgraded databases to match fresh ones.
        db.execSQL("CREATE TABLE must(" +
                "mustId INTEGER PRIMARY KEY AUTOINCREMENT," +
                "col INTEGER," +
                "iconId INTEGER," +
                "eventName VARCHAR(5)," +
                "isShow BOOLEAN," +
                "addDate LONG," +
                "removeDate LONG DEFAULT NULL)");
        db.execSQL("CREATE TABLE must_complete(" +
                "completeId INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mustId INTEGER," +
                "completeTime LONG," +
                "isComplete BOOLEAN)");
        db.execSQL("CREATE TABLE plan_detail(" +
                "planId integer PRIMARY KEY AUTOINCREMENT, " +
                "event VARCHAR(15)," +
                "time LONG," +
                "addTime LONG," +
                "isShow BOOLEAN," +
                "removeDate INTEGER DEFAULT NULL)");
        db.execSQL("CREATE TABLE plan_complete(" +
                "cId INTEGER PRIMARY KEY AUTOINCREMENT," +
                "planId INTEGER," +
                "completeTime LONG)");
        db.execSQL("CREATE TABLE absorbed(" +
                "aId INTEGER PRIMARY KEY AUTOINCREMENT," +
                "startTime LONG," +
                "endTime LONG DEFAULT NULL," +
                "tomato INTEGER DEFAULT 0," +
                "event VARCHAR(15))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Blocks are checked in ascending version order, so a jump over several versions runs
        // every step it crosses, except that a version below 6 gets the whole schema at once.
        if (oldVersion<6&&newVersion>=6){
            db.execSQL("drop table must");
            db.execSQL("drop table plan_detail");
            db.execSQL("drop table plan_complete");
            onCreate(db);
            return;
        }
        if (oldVersion<7&&newVersion>=7){
            db.execSQL("drop table must_complate");
            db.execSQL("CREATE TABLE must_complete(" +
                    "completeId INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "mustId INTEGER," +
                    "completeTime LONG," +
                    "isComplete BOOLEAN)");
        }
        // Adds the absorbed table for databases older than version 8; onCreate already includes it
        // for fresh installs.
        if (oldVersion<8&&newVersion>=8){
            db.execSQL("CREATE TABLE absorbed(" +
                    "aId INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "startTime LONG," +
                    "endTime LONG DEFAULT NULL," +
                    "tomato INTEGER DEFAULT 0," +
                    "event VARCHAR(15))");
        }
    }
}
