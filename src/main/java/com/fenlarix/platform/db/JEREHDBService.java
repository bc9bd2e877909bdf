/*
 * Static, synchronized helpers that map entity classes to SQLite tables and count, read, insert,
 * update and delete their rows. Most methods build a fresh JEREHDBHepler from the Context, take a
 * connection from it, run SQL and close the connection in a finally block. The table name comes
 * from the class's simple name passed through JEREHCommStrTools.replaceXHX. Reads turn cursors
 * into entity lists through DBUtils.SQLSetter, and writes turn an entity into column values
 * through DBUtils.SQLGetter. The saveOrUpdate family first looks a row up by key and then either
 * updates it or inserts it, and the list variant shares one connection and one transaction across
 * all items.
 */
package com.fenlarix.platform.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenlarix.common.entity.BbsPublicAttention;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.xml.XMLSerializationHepler;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

public class JEREHDBService {

	/**
	 * Delegates to XMLSerializationHepler.toXML and turns its result into a String with toString;
	 * type is passed through unchanged, and its meaning is defined by that helper.
	 */
	public synchronized static String toXML(Object object,int type){
		return (XMLSerializationHepler.toXML(object,type)).toString();
	}
	
	
	/**
	 * Returns the integer in the first column of the last row the query yields, because each loop
	 * pass overwrites the value, so it suits single-value queries such as SELECT count(*) or
	 * SELECT max(id). It returns 0 when there are no rows and also when the query throws, since
	 * the exception is swallowed.
	 */
	public synchronized static int countColum(Context context,String SQL){
		int returnRstVal = 0;

		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		Cursor returnRst = null;
		try {
			returnRst = dbHepler.commonQuery(dbConnection, SQL);
			while (returnRst.moveToNext()) {
				returnRstVal = returnRst.getInt(0);
			}
			
		} catch (Exception e) {
		}finally{
			dbConnection.close();
			if(null != returnRst){
				returnRst.close();
			}
		}
		return returnRstVal;
	}
	
	/**
	 * Counts the rows of the table named after the class. It reads the one row that SELECT
	 * count(0) returns. Any failure also yields 0, so callers cannot tell an error from an empty
	 * table.
	 */
	public synchronized static int count(Context context,
			Class<?> returnInstanceClass) {
		int returnRstVal = 0;

		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		Cursor returnRst = null;
		try {
			returnRst = dbHepler.commonQuery(dbConnection, "SELECT count(0) FROM " +JEREHCommStrTools.replaceXHX(returnInstanceClass.getSimpleName()));

			while (returnRst.moveToNext()) {

				returnRstVal = returnRst.getInt(0);
			}
			
		} catch (Exception e) {
		}finally{
		    dbConnection.close();
			if(null != returnRst){
			   returnRst.close();
			}
		}
		return returnRstVal;

	}

	/**
	 * Counts the rows the query returns instead of reading a value from them, so passing SELECT
	 * count(*) FROM t here gives 1, not the number of rows in t; use countColum for that.
	 */
	public synchronized static int count(Context context, String SQL) {
		int returnRstVal = 0;

		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		Cursor returnRst = null;
		try {
			returnRst = dbHepler.commonQuery(dbConnection, SQL);
			// the row count is only kept when the whole cursor was read
			int rowCount = 0;
			while (returnRst.moveToNext()) {
				rowCount++;
			}
			returnRstVal = rowCount;
		} catch (Exception e) {
		}finally{
		    dbConnection.close();
			if(null != returnRst){
			   returnRst.close();
			}
		}

		return returnRstVal;
	}

	/**
	 * Loads every row of the class's table as instances of that class; SQLSetter does the mapping
	 * from the helper, the open connection and the cursor. If anything throws before SQLSetter
	 * returns, the empty list created here is returned.
	 */
	public synchronized static List<?> list(Context context,
			Class<?> returnInstanceClass) {
		List<?> t_returnRst = new ArrayList<Object>();
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		Cursor returnRst = null;
		try {
			returnRst =  dbHepler.commonQuery(dbConnection, "SELECT * FROM " +JEREHCommStrTools.replaceXHX(returnInstanceClass.getSimpleName()));
			DBUtils dBUtils = new DBUtils();
			t_returnRst = dBUtils.SQLSetter(dbHepler, dbConnection, returnRst,
					returnInstanceClass, true);
		} catch (Exception e) {
		}finally{
		    if(dbConnection != null){
			dbConnection.close();
		    }
		    if(returnRst != null){
		    returnRst.close();
		    }
		}
		return t_returnRst;
	}

	public synchronized static List<?> list(Context context,
			Class<?> returnInstanceClass, int top) {
		List<?> t_returnRst = new ArrayList<Object>();
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		Cursor returnRst = null;
		try {
			// At most top rows are mapped: top = 5 builds SELECT * FROM table limit 5, and SQLite
			// treats a negative limit as no limit.
			returnRst = dbHepler.commonQuery(dbConnection, "SELECT * FROM " +JEREHCommStrTools.replaceXHX(returnInstanceClass.getSimpleName()) + " limit " + top );
			DBUtils dBUtils = new DBUtils();
			t_returnRst = dBUtils.SQLSetter(dbHepler, dbConnection, returnRst,
					returnInstanceClass, true);
		} catch (Exception e) {
		}finally{
		    if(dbConnection != null){
			dbConnection.close();
		    }
		    if(returnRst != null){
		    returnRst.close();
		    }
		}
		return t_returnRst;
	}

	public synchronized static List<?> list(Context context,
			Class<?> returnInstanceClass, int start, int length) {
		List<?> t_returnRst = new ArrayList<Object>();
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		Cursor returnRst = null;
		try {
			// Uses SQLite's "limit offset,count" form, so start is the number of rows skipped and
			// length the most rows returned: start = 20, length = 10 gives the 21st to 30th rows.
			// No ORDER BY is added, so the rows follow SQLite's scan order.
			returnRst = dbHepler.commonQuery(dbConnection, "SELECT * FROM " +JEREHCommStrTools.replaceXHX(returnInstanceClass.getSimpleName()) + " limit " + start + "," + length
					);
			DBUtils dBUtils = new DBUtils();
			t_returnRst = dBUtils.SQLSetter(dbHepler, dbConnection, returnRst,
					returnInstanceClass, true);
		} catch (Exception e) {
		}finally{
		    if(dbConnection != null){
			dbConnection.close();
		    }
		    if(returnRst != null){
		    returnRst.close();
		    }
		}
		return t_returnRst;
	}

	/**
	 * Runs caller-supplied SQL and maps the result into returnInstanceClass, so the selected
	 * columns must be ones SQLSetter can match to that class. Unlike the other list overloads it
	 * logs the exception, but it still returns the empty starting list.
	 */
	public synchronized static List<?> list(Context context,
			Class<?> returnInstanceClass, String SQL) {
		List<?> t_returnRst = new ArrayList<Object>();
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		Cursor returnRst = null;
		try {
			returnRst = dbHepler.commonQuery(dbConnection, SQL);
			DBUtils dBUtils = new DBUtils();
			t_returnRst = dBUtils.SQLSetter(dbHepler, dbConnection, returnRst,
					returnInstanceClass, true);
		} catch (Exception e) {
			Log.e(">>>>>>>", e.getMessage());
		}finally{
		    if(dbConnection != null){
			dbConnection.close();
		    }
		    if(returnRst != null){
		    returnRst.close();
		    }
		}
		return t_returnRst;
	}

	/**
	 * 保存数据
	 * 
	 * @param context
	 *            上下文
	 * @param model
	 *            实体
	 * @return
	 */
	public synchronized static boolean saveOrUpdate(Context context,
			Object model) {
		// Upserts one entity by its primary key: getPrimaryKey names the key field, getFieldValue
		// reads its value as a string, and load checks whether a row exists. The result is true
		// only when the update changed at least one row or the insert succeeded; exceptions are
		// printed and leave false.
		boolean saveOper = false;
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = null;
		try {
			dbConnection = dbHepler.getConnection();
			String primaryKey = DBUtils.getPrimaryKey(model);
			String primaryKeyValue = DBUtils
					.getFieldValue(model, primaryKey);
			// load is called through its own helper and connection rather than dbConnection.
			Object o = load(context, model.getClass(),
					primaryKeyValue);
			if (o != null) {
				// The key value is bound as a ? argument instead of being concatenated, so no
				// quoting is needed here.
				String whereClause = primaryKey + "=?";
				String[] whereArgs = new String[] { primaryKeyValue };
				int updateRst = dbConnection.update(JEREHCommStrTools.replaceXHX(model.getClass().getSimpleName()),
						new DBUtils().SQLGetter(dbConnection, model, true),
						whereClause, whereArgs);

				if(updateRst > 0){
					saveOper = true;
				}else{
					saveOper = false;
				}
			} else {
				// The insert path goes through save(context, model), which opens and closes its
				// own connection, while dbConnection stays open until the finally block.
				saveOper = save(context, model);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			dbConnection.close();
		}
		Log.i("rereresult",saveOper+"------");
		return saveOper;
	}

	public synchronized static void saveOrUpdate(Context context,
			Object model, JEREHDBHepler dbHepler, SQLiteDatabase dbConnection) {

		// Batch variant: it works on the caller's helper and connection and closes neither, so it
		// can run inside the transaction that saveOrUpdateList opens. Errors are only printed, so
		// a failing item neither stops the batch nor rolls back the transaction.
		try {
			String primaryKey = DBUtils.getPrimaryKey(model);
			String primaryKeyValue = DBUtils
					.getFieldValue(model, primaryKey);
			Object o = load(context, model.getClass(),
					primaryKeyValue, dbHepler, dbConnection);
			if (o != null) {
				String whereClause = primaryKey + "=?";
				String[] whereArgs = new String[] { primaryKeyValue };
				// The number of updated rows is ignored in this variant.
				dbConnection.update(JEREHCommStrTools.replaceXHX(model.getClass().getSimpleName()),
						new DBUtils().SQLGetter(dbConnection, model, true),
						whereClause, whereArgs);

			} else {
				save(context, model, dbConnection);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public synchronized static boolean saveOrUpdateList(Context context,
			List<?> list) {
		// Upserts every element in one transaction on one connection, passing each to the
		// four-argument saveOrUpdate. For a null or empty list the loop does not run, the empty
		// transaction is still marked successful, and the method returns true.
		boolean saveOper = false;
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = null;
		try {
			dbConnection = dbHepler.getConnection();
			dbConnection.beginTransaction();
			for (int i = 0; list != null && !list.isEmpty()
					&& i < list.size(); i++) {

				saveOrUpdate(context, list.get(i), dbHepler, dbConnection);

			}

			dbConnection.setTransactionSuccessful();
			// Because per-item errors are caught inside saveOrUpdate, true only means the loop
			// reached setTransactionSuccessful, not that every row was written.
			saveOper = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached and otherwise
			// rolls the changes back; it has to run before close.
			dbConnection.endTransaction();
			dbConnection.close();
		}
		Log.i("rereresult",saveOper+"------");
		return saveOper;
	}

	/**
	 * 保存数据
	 * 
	 * @param context
	 *            上下文
	 * @param model
	 *            实体
	 * @return
	 */
	public synchronized static boolean saveOrUpdateByUUId(Context context,
			Object model) {
		// Same upsert as saveOrUpdate, but the key is always the uuid field and column instead of
		// the one getPrimaryKey reports, and existence is checked with singleLoadBySQL.
		boolean saveOper = false;
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = null;
		try {
			dbConnection = dbHepler.getConnection();
			String primaryKey = "uuid";
			String primaryKeyValue = DBUtils
					.getFieldValue(model, primaryKey);
			// single quotes are doubled so the value stays a string literal
			Object o = singleLoadBySQL(context, model.getClass(), "SELECT * FROM " + JEREHCommStrTools.replaceXHX(model.getClass().getSimpleName()) + " WHERE  uuid ='" + String.valueOf(primaryKeyValue).replace("'", "''") +"'");
			if (o != null) {
				String whereClause = primaryKey + "=?";
				String[] whereArgs = new String[] { primaryKeyValue };
				int updateRst = dbConnection.update(JEREHCommStrTools.replaceXHX(model.getClass().getSimpleName()),
						new DBUtils().SQLGetter(dbConnection, model, true),
						whereClause, whereArgs);
				if(updateRst > 0){
					saveOper = true;
				}else{
					saveOper = false;
				}
			} else {
				saveOper = save(context, model);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			dbConnection.close();
		}
		Log.i("rereresult",saveOper+"------");
		return saveOper;
	}
	
	/**
	 * 保存数据
	 * 
	 * @param context
	 *            上下文
	 * @param model
	 *            实体
	 * @return
	 */
	public synchronized static boolean saveOrUpdateBbsPublicAttention(Context context,
			BbsPublicAttention model) {
		// Upserts on the pair of fields publicAccountId and memberId, stored in the columns
		// public_account_id and member_id. A row counts as existing only when both match: with a
		// stored row 7 and 3, the pair 7 and 3 updates that row, while 7 and 4 is inserted as a
		// new one.
		boolean saveOper = false;
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = null;
		try {
			dbConnection = dbHepler.getConnection();
			String primaryKey1 = "publicAccountId";
			String primaryKey2 = "memberId";
			String primaryKeyValue1 = DBUtils
					.getFieldValue(model, primaryKey1);
			String primaryKeyValue2 = DBUtils
					.getFieldValue(model, primaryKey2);
			// single quotes are doubled so the values stay string literals
			Object o = singleLoadBySQL(context, model.getClass(), "SELECT * FROM " + JEREHCommStrTools.replaceXHX(model.getClass().getSimpleName()) + " WHERE  public_account_id ='" + String.valueOf(primaryKeyValue1).replace("'", "''") +"' and member_id= '" + String.valueOf(primaryKeyValue2).replace("'", "''") + "'");
			if (o != null) {
				// Placeholders are bound by position, so whereArgs must keep this order: account
				// id first, member id second.
				String whereClause = " public_account_id =? and member_id =?";
				String[] whereArgs = new String[] { primaryKeyValue1,  primaryKeyValue2 };
				int updateRst = dbConnection.update(JEREHCommStrTools.replaceXHX(model.getClass().getSimpleName()),
						new DBUtils().SQLGetter(dbConnection, model, true),
						whereClause, whereArgs);
				if(updateRst > 0){
					saveOper = true;
				}else{
					saveOper = false;
				}
			} else {
				saveOper = save(context, model);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			dbConnection.close();
		}
		Log.i("rereresult",saveOper+"------");
		return saveOper;
	}

	/**
	 * 保存数据
	 * 
	 * @param context
	 *            上下文
	 * @param model
	 *            实体
	 * @param dbConnection
	 *            数据库连接
	 */
	private synchronized static void save(Context context,
			Object model, SQLiteDatabase dbConnection) {

		// Inserts on the caller's connection and leaves it open, so it can share
		// saveOrUpdateList's transaction. The row id that insert returns is dropped, and errors
		// are only printed.
		try {
			dbConnection.insert(JEREHCommStrTools.replaceXHX(model.getClass().getSimpleName()), null,
					new DBUtils().SQLGetter(dbConnection, model,
							true));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 保存数据
	 * 
	 * @param context
	 *            上下文
	 * @param model
	 *            实体
	 * @return
	 */
	private synchronized static boolean save(Context context,
			Object model) {

		// Inserts on its own connection and closes it afterwards. SQLiteDatabase.insert returns
		// the new row id, or -1 on failure, so an id above 0 counts as success.
		boolean saveOper = false;
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		try {
			long updateRst = dbConnection.insert(JEREHCommStrTools.replaceXHX(model.getClass().getSimpleName()),
					null, new DBUtils().SQLGetter(dbConnection,
							model, true));
			if(updateRst > 0){
				saveOper = true;
			}else{
				saveOper = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			dbConnection.close();
		}
		return saveOper;
	}

	public synchronized static Object load(Context context,
			Class<?> returnValueClass, String primaryKeyValue) {
		// Looks up one row by key value and returns the first mapped object. It returns null when
		// no row matches or when an exception is swallowed.
		Object t_returnRst = null;
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		Cursor returnRst = null;
		try {
			// single quotes are doubled so the value stays a string literal
			returnRst = dbHepler.commonQuery(dbConnection, "SELECT * FROM " + JEREHCommStrTools.replaceXHX(returnValueClass.getSimpleName()) + " WHERE "
					+ DBUtils.getPrimaryKey(t_returnRst) + "="
					+ "'"+String.valueOf(primaryKeyValue).replace("'", "''")+"'" );
			DBUtils dBUtils = new DBUtils();
			List<?> list = dBUtils.SQLSetter(dbHepler, dbConnection,
					returnRst, returnValueClass, true);
			if (list != null && !list.isEmpty()) {
				t_returnRst = list.get(0);
			}
		} catch (Exception e) {

		}finally{
		    dbConnection.close();
		    if(returnRst != null){
		    returnRst.close();
		    }
		}
		
		return t_returnRst;
	}
	
	public synchronized static Object load(Context context,
			Class<?> returnValueClass, String primaryKeyValue, JEREHDBHepler dbHepler, SQLiteDatabase dbConnection) {
		// Same lookup on the caller's helper and connection; only the cursor is closed here, so
		// the connection stays usable for the update or insert that follows in the batch
		// saveOrUpdate.
		Object t_returnRst = null;
		Cursor returnRst = null;
		try {
			// single quotes are doubled so the value stays a string literal
			returnRst = dbHepler.commonQuery(dbConnection, "SELECT * FROM " + JEREHCommStrTools.replaceXHX(returnValueClass.getSimpleName()) + " WHERE "
					+ DBUtils.getPrimaryKey(t_returnRst) + "="
					+ "'"+String.valueOf(primaryKeyValue).replace("'", "''")+"'" );
			DBUtils dBUtils = new DBUtils();
			List<?> list = dBUtils.SQLSetter(dbHepler, dbConnection,
					returnRst, returnValueClass, true);
			if (list != null && !list.isEmpty()) {
				t_returnRst = list.get(0);
			}
		} catch (Exception e) {

		}finally{
		    if(returnRst != null){
		    returnRst.close();
		    }
		}
		
		return t_returnRst;
	}

	public synchronized static Object load(Context context,
			Class<?> returnValueClass, long primaryKeyValue) {
		// Numeric-key variant: the long is written inside quotes, so 42 becomes ='42', and SQLite
		// converts that text for the comparison when the column has numeric affinity.
		Object t_returnRst = null;
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		Cursor returnRst = null;
		try {
			returnRst = dbHepler.commonQuery(dbConnection, "SELECT * FROM " + JEREHCommStrTools.replaceXHX(returnValueClass.getSimpleName()) + " WHERE "
					+ DBUtils.getPrimaryKey(t_returnRst) + "="
					+ "'"+primaryKeyValue+"'" );
			DBUtils dBUtils = new DBUtils();
			List<?> list = dBUtils.SQLSetter(dbHepler, dbConnection,
					returnRst, returnValueClass, true);
			if (list != null && !list.isEmpty()) {
				t_returnRst = list.get(0);
			}
		} catch (Exception e) {

		}finally{
		    dbConnection.close();
		    if(returnRst != null){
		    returnRst.close();
		    }
		}
		
		return t_returnRst;
	}
	
	/**
	 * Builds the same SQL as the long overload; an int value 42 produces ='42' here too.
	 */
	public synchronized static Object load(Context context,
			Class<?> returnValueClass, int primaryKeyValue) {
		Object t_returnRst = null;
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		Cursor returnRst = null;
		try {
			returnRst =  dbHepler.commonQuery(dbConnection, "SELECT * FROM " + JEREHCommStrTools.replaceXHX(returnValueClass.getSimpleName()) + " WHERE "
					+ DBUtils.getPrimaryKey(t_returnRst) + "="
					+ "'"+primaryKeyValue+"'" );
			DBUtils dBUtils = new DBUtils();
			List<?> list = dBUtils.SQLSetter(dbHepler, dbConnection, returnRst,
					returnValueClass, true);
			if (list != null && !list.isEmpty()) {
				t_returnRst = list.get(0);
			}
		} catch (Exception e) {

		}finally{
		    dbConnection.close();
		    if(returnRst != null){
		    returnRst.close();
		    }
		}
		
		return t_returnRst;
	}

	/**
	 * 单笔查询
	 * 
	 * @param context
	 *            上下文
	 * @param returnValueClass
	 *            return值
	 * @param SQL
	 *            数据库SQL语句
	 * @return
	 */
	public synchronized static Object singleLoadBySQL(Context context,
			Class<?> returnValueClass, String SQL) {
		// Runs any caller-supplied SELECT and returns only the first mapped row, or null when
		// there are no rows or an error is swallowed. The uuid and attention upserts use it as
		// their existence check.
		Object t_returnRst = null;
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		Cursor returnRst = null;
		try {
			returnRst = dbHepler.commonQuery(dbConnection, SQL);
			DBUtils dBUtils = new DBUtils();
			List<?> list = dBUtils.SQLSetter(dbHepler, dbConnection, returnRst,
					returnValueClass, true);
			if (list != null && !list.isEmpty()) {
				t_returnRst = list.get(0);
			}
		} catch (Exception e) {

		}finally{
		    dbConnection.close();
		    if(returnRst != null){
		       returnRst.close();
		    }
		}
		
		return t_returnRst;
	}

	/**
	 * 根据ID删除
	 * 
	 * @param context
	 *            上下文
	 * @param dbTable
	 *            数据库表名
	 * @param primaryKey
	 *            主键名
	 * @param primaryKeyValue
	 *            主键值
	 * @return
	 */
	public synchronized static DataControlResult delete(Context context,
			Class<?> dbTable, String primaryKey, String primaryKeyValue) {
		// The result starts as failure with the control_failure text, so an exception leaves that
		// failure in place. On normal completion both the code and the message follow the boolean
		// that commonExecSQL returns.
		DataControlResult cntrDataRst = new DataControlResult(
				Constants.CodeFactroy.CODE_FAILURE,
				context.getString(R.string.control_failure));
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		try {
			// single quotes are doubled so the value stays a string literal
			boolean deleteStatus = dbHepler
					.commonExecSQL(dbConnection, "DELETE FROM " + JEREHCommStrTools.replaceXHX(dbTable.getSimpleName())
							+ " WHERE " + primaryKey + "='" + String.valueOf(primaryKeyValue).replace("'", "''")+"'");
			cntrDataRst
					.setResultCode(deleteStatus ? Constants.CodeFactroy.CODE_SUCCESS
							: Constants.CodeFactroy.CODE_FAILURE);
			cntrDataRst
					.setResultMessage(deleteStatus ? context
							.getString(R.string.control_subsuccess) : context
							.getString(R.string.control_failure));

		} catch (Exception ex) {
			// Only the code is set here; the message keeps the initial failure text.
			cntrDataRst.setResultCode(Constants.CodeFactroy.CODE_FAILURE);
		} finally {
			dbConnection.close();
		}
		return cntrDataRst;
	}

	/**
	 * 根据ID删除
	 * 
	 * @param context
	 *            上下文
	 * @param dbTable
	 *            数据库表名
	 * @param primaryKey
	 *            主键名
	 * @param primaryKeyValue
	 *            主键值
	 * @return
	 */
	public synchronized static DataControlResult delete(Context context,
			Class<?> dbTable, String primaryKey, int primaryKeyValue) {
		// Unlike the String overload, the value goes into the SQL without quotes, so 5 yields
		// WHERE key=5. In both overloads primaryKey is inserted as-is as the column name.
		DataControlResult cntrDataRst = new DataControlResult(
				Constants.CodeFactroy.CODE_FAILURE,
				context.getString(R.string.control_failure));
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		try {
			boolean deleteStatus = dbHepler
					.commonExecSQL(dbConnection, "DELETE FROM " + JEREHCommStrTools.replaceXHX(dbTable.getSimpleName())
							+ " WHERE " + primaryKey + "=" + primaryKeyValue);
			cntrDataRst
					.setResultCode(deleteStatus ? Constants.CodeFactroy.CODE_SUCCESS
							: Constants.CodeFactroy.CODE_FAILURE);
			cntrDataRst
					.setResultMessage(deleteStatus ? context
							.getString(R.string.control_subsuccess) : context
							.getString(R.string.control_failure));

		} catch (Exception ex) {
			cntrDataRst.setResultCode(Constants.CodeFactroy.CODE_FAILURE);
		} finally {
			dbConnection.close();
		}
		return cntrDataRst;
	}

	/**
	 * 清空表数据
	 * 
	 * @param context
	 *            上下文
	 * @param dbTable
	 *            数据库表名
	 * @return
	 */
	public synchronized static DataControlResult deleteAll(Context context,
			Class<?> dbTable) {
		// Removes every row of the class's table with a DELETE that has no WHERE; the table itself
		// remains. The result is filled the same way as in delete.
		DataControlResult cntrDataRst = new DataControlResult(
				Constants.CodeFactroy.CODE_FAILURE,
				context.getString(R.string.control_failure));
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		try {
			boolean deleteStatus = dbHepler
					.commonExecSQL(dbConnection, "DELETE FROM "
							+ JEREHCommStrTools.replaceXHX(dbTable.getSimpleName()));
			cntrDataRst
					.setResultCode(deleteStatus ? Constants.CodeFactroy.CODE_SUCCESS
							: Constants.CodeFactroy.CODE_FAILURE);
			cntrDataRst
					.setResultMessage(deleteStatus ? context
							.getString(R.string.control_subsuccess) : context
							.getString(R.string.control_failure));

		} catch (Exception ex) {
			cntrDataRst.setResultCode(Constants.CodeFactroy.CODE_FAILURE);
		} finally {
			dbConnection.close();
		}
		return cntrDataRst;
	}

	/**
	 * 清空数据
	 * 
	 * @param context
	 *            上下文
	 * @param SQL
	 *            数据库SQL语句
	 * @return
	 */
	public synchronized static boolean deleteAll(Context context, String SQL) {
		// Runs whatever statement SQL holds, not only a DELETE, and returns what commonExecSQL
		// reports; exceptions are printed and leave false.
		boolean returnRst = false;
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		try {
			returnRst = dbHepler.commonExecSQL(dbConnection, SQL);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			dbConnection.close();
		}
		return returnRst;

	}

	/**
	 * 执行SQL语句
	 * 
	 * @param context
	 *            上下文
	 * @param SQL
	 *            数据库SQL语句
	 * @return
	 */
	public synchronized static boolean executeSQL(Context context, String SQL) {
		// Same steps as deleteAll(Context, String): one statement on a fresh connection, which is
		// closed afterwards, with false on any exception.
		boolean returnRst = false;
		JEREHDBHepler dbHepler = new JEREHDBHepler(context);
		SQLiteDatabase dbConnection = dbHepler.getConnection();
		try {
			returnRst = dbHepler.commonExecSQL(dbConnection, SQL);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			dbConnection.close();
		}
		return returnRst;
	}

}
