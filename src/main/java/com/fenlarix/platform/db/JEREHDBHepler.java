/*
 * Gives database connections to the app's SQLite file and runs raw SQL on a connection the caller
 * passes in. Each call opens a new connection, and the caller owns the connection and any cursor
 * it returns.
 */
package com.fenlarix.platform.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlarix.platform.constants.Constants;

import java.io.File;

/**
 * Opens the app database, the file that JEREHDBCopyTools installs from the APK.
 */
public class JEREHDBHepler {

	private Context context;

	public JEREHDBHepler(Context context) {
		this.context = context;
	}

	/**
	 * Opens the database file at FileLocation.DB_PATH; the caller closes it.
	 */
	public SQLiteDatabase getConnection() {
		File file = new File(Constants.FileLocation.DB_PATH);
		// Creates the missing folders, so that opening does not fail on a fresh install.
		file.getParentFile().mkdirs();
		return SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	/**
	 * The cursor stays open until the caller closes it.
	 */
	public Cursor commonQuery(SQLiteDatabase db, String sql) {
		return db.rawQuery(sql, null);
	}

	/**
	 * Runs one statement; any failure is printed and reported as false, never thrown.
	 */
	public boolean commonExecSQL(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
