/*
 * Keeps search keywords in a one-column SQLite table keyed by keyword and lists matching ones
 * newest first by rowid.
 */
package com.dalnevia.teacher.lib.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** 本机的搜索历史（SQLite），最近搜的在前 */
class DbDao(context: Context) {
    private val helper = object : SQLiteOpenHelper(context, "search_history.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE history(keyword TEXT PRIMARY KEY)")
        // The database version stays 1, so no upgrade step exists.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    fun insert(keyword: String) {
        // Replace on conflict deletes the old row and inserts a new one, so a repeated keyword
        // gets a new rowid and moves to the top of query results.
        helper.writableDatabase.insertWithOnConflict("history", null, ContentValues().apply { put("keyword", keyword) },
            SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** 含 keyword 的历史 */
    fun query(keyword: String): List<String> = helper.readableDatabase.query("history", arrayOf("keyword"), "keyword LIKE ?",
        arrayOf("%$keyword%"), null, null, "rowid DESC").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    /**
     * Removes every row but keeps the table.
     */
    fun deleteAll() {
        helper.writableDatabase.delete("history", null, null)
    }
}
