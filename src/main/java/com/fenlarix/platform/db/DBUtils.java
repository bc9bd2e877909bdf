/*
 * Turns query rows into new entity objects, and entities into ContentValues, by Java reflection.
 * SQLSetter matches each result column to a declared field of the class, ignoring case, and
 * converts the cell by the field's type. SQLGetter asks SQLite for the table's columns and writes
 * only fields that name one of them. Dates and Booleans go out as formatted text and 1/0, and come
 * back through the date tools and getInt. The static helpers read and write a field as text by its
 * name.
 */
package com.fenlarix.platform.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps entities to table rows and back: a column is the snake_case name of a declared field.
 */
public class DBUtils {

	/**
	 * One new instance of the class per row; columns without a field are skipped.
	 */
	public List<?> SQLSetter(JEREHDBHepler dbHepler, SQLiteDatabase db, Cursor cursor, Class<?> cls, boolean all) throws Exception {
		// Reads rows from the cursor's current position to its end; the cursor is left open for
		// the caller.
		List<Object> list = new ArrayList<Object>();
		while (cursor.moveToNext()) {
			// newInstance needs a no-argument constructor the caller can reach; otherwise the
			// exception leaves the method and no list is returned.
			Object obj = cls.newInstance();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// The lowercased column name goes through replaceUpperCase and is then matched
				// ignoring case, so only the letters of the field name must agree, not their case.
				Field field = findField(cls, JEREHCommStrTools.replaceUpperCase(cursor.getColumnName(i).toLowerCase()));
				// A NULL cell leaves the field at the value the constructor gave it.
				if (field == null || cursor.isNull(i)) {
					continue;
				}
				String type = field.getType().getSimpleName();
				Object value;
				// Compares simple type names: equalsIgnoreCase lets "long" match both long and
				// Long, and likewise for double, float and boolean; Integer needs its own test.
				if (type.equalsIgnoreCase("int") || type.equals("Integer")) {
					value = cursor.getInt(i);
				} else if (type.equalsIgnoreCase("long")) {
					value = cursor.getLong(i);
				} else if (type.equalsIgnoreCase("double")) {
					value = cursor.getDouble(i);
				} else if (type.equalsIgnoreCase("float")) {
					value = cursor.getFloat(i);
				} else if (type.equalsIgnoreCase("boolean")) {
					// A stored 1 or -1 gives true, and 0 gives false.
					value = cursor.getInt(i) != 0;
				} else if (type.equals("Timestamp")) {
					value = JEREHCommDateTools.getTimestamp(cursor.getString(i));
				} else if (type.equals("Date")) {
					value = JEREHCommDateTools.convertToDate(cursor.getString(i));
				} else if (type.equals("String")) {
					value = cursor.getString(i);
				} else {
					// A field of any other type, such as short, char or BigDecimal, keeps its
					// value.
					continue;
				}
				field.setAccessible(true);
				field.set(obj, value);
			}
			list.add(obj);
		}
		return list;
	}

	/**
	 * The values of the object's fields that are columns of its table.
	 */
	public ContentValues SQLGetter(SQLiteDatabase db, Object obj, boolean all) throws Exception {
		Set<String> columns = new HashSet<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + JEREHCommStrTools.replaceXHX(obj.getClass().getSimpleName()) + ")", null);
		while (cursor.moveToNext()) {
			columns.add(cursor.getString(1).toLowerCase());
		}
		cursor.close();
		ContentValues values = new ContentValues();
		for (Field field : obj.getClass().getDeclaredFields()) {
			String column = JEREHCommStrTools.replaceLowerCase(field.getName());
			// Names are compared in lower case, so a field reaches the result only when its
			// converted name is a column of the table; static fields are never written.
			if (Modifier.isStatic(field.getModifiers()) || !columns.contains(column.toLowerCase())) {
				continue;
			}
			field.setAccessible(true);
			Object value = field.get(obj);
			if (value == null) {
				values.putNull(column);
			} else if (value instanceof Boolean) {
				values.put(column, ((Boolean) value) ? 1 : 0);
			} else if (value instanceof Date) {
				values.put(column, JEREHCommDateTools.getFormatDate(JEREHCommDateTools.nomarlDateFormat, (Date) value));
			} else if (value instanceof Number || value instanceof String) {
				// Values of other types are left out, not written as NULL.
				values.put(column, value.toString());
			}
		}
		return values;
	}

	/**
	 * Returns "id" whatever object is passed.
	 */
	public static String getPrimaryKey(Object obj) {
		return "id";
	}

	/**
	 * Returns "" when no such field exists (findField gives null and the call below throws) or the
	 * field cannot be read.
	 */
	public static String getFieldValue(Object obj, String name) {
		try {
			Field field = findField(obj.getClass(), name);
			field.setAccessible(true);
			return JEREHCommStrTools.getFormatStr(field.get(obj));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Only a field that can hold a String changes; a missing field or one of another type makes
	 * the call do nothing.
	 */
	public static void setFieldValue(Object obj, String name, String value) {
		try {
			Field field = findField(obj.getClass(), name);
			field.setAccessible(true);
			field.set(obj, value);
		} catch (Exception e) {
		}
	}

	public static void setFieldValueAppned(Object obj, String name, String value) {
		// A field holding "ab" with value "c" ends as "abc".
		setFieldValue(obj, name, getFieldValue(obj, name) + value);
	}

	private static Field findField(Class<?> cls, String name) {
		// Looks only at fields that cls itself declares, not inherited ones; the first name equal
		// ignoring case wins.
		for (Field field : cls.getDeclaredFields()) {
			if (field.getName().equalsIgnoreCase(name)) {
				return field;
			}
		}
		return null;
	}
}
