/*
 * Copies a SQLite database that ships as a raw resource into the app's databases directory and
 * reads user_version numbers from database files. coverDatabase writes the resource straight over
 * the live file tbbbsdb. getApkDataBaseVersion copies the resource into a tbbbs subdirectory,
 * joins it through createFromRawDbFiles into a scratch database and opens that to read the bundled
 * version. getBD reads the version of the installed copy. Both version methods return 0 when a
 * step fails.
 */
package com.fenlarix.platform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JEREHDBCopyTools {

    /**
     * 复制数据库文件
     * 
     * @param context
     */
    public static void coverDatabase(Context context) {
        String databaseFilename = Constants.FileLocation.DATA_ROOT + "/data/com.fenlarix.jkyzdoctor.main"
            + "/databases";
        // 建立文件的目录
        try {
            File dir = new File(databaseFilename);
            if (!dir.exists()) {
                // mkdir creates only the last directory level, so the parent path must already
                // exist for the copy below to succeed.
                dir.mkdir();
            }
            databaseFilename += "/tbbbsdb";
            // The number only sets the chunk size in copydb; the whole resource is copied whatever
            // its length.
            copydb(R.raw.tbbsdbbk, databaseFilename, 929408, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得APK数据库版本
     * 
     * @param context
     * @return
     */
    public static int getApkDataBaseVersion(Context context) {

        String databaseDirPath = Constants.FileLocation.DATA_ROOT + "/data/com.fenlarix.jkyzdoctor.main"
            + "/databases";

        String tempPath = Constants.FileLocation.DATA_ROOT + "/data/com.fenlarix.jkyzdoctor.main"
            + "/databases/tbbbs";

        String databaseFilename = "";
        int apkVersion = 0;
        try {
            databaseFilename = tempPath + "/tbbbsdb";

            // 建立目录
            File databaseDir = new File(databaseDirPath);
            if (!databaseDir.exists()) {
                databaseDir.mkdir();
            }

            File dir = new File(tempPath);
            if (!dir.exists()) {
                dir.mkdir();
            }

            File f = new File(databaseFilename);
            if (f.exists()) {
                // Removes any earlier scratch database so the version read below comes only from
                // this run's copy.
                f.delete();
            }
            // The resource is first written to tbbsdbback, then joined into tbbbsdb; with a
            // one-element array the result is a byte-for-byte copy.
            copydb(R.raw.tbbsdbbk, tempPath + "/tbbsdbback", 529408, context);

            File[] fs = new File[1];

            fs[0] = new File(tempPath + "/tbbsdbback");

            FileOutputStream outputStream = new FileOutputStream(databaseFilename);

            createFromRawDbFiles(fs, outputStream);

            SQLiteDatabase myDb = SQLiteDatabase
                .openOrCreateDatabase(databaseFilename, null);
            // getVersion reads the user_version value stored in the database header.
            apkVersion = myDb.getVersion();

            // 关闭数据库
            myDb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkVersion;
    }

    /**
     * 获得本地数据库资源版本
     * 
     * @return
     */
    public static int getBD() {
        int dbVersion = 0;
        try {
            // 判断数据库是否存在
            File baseFile = new File(Constants.FileLocation.DB_PATH);
            // The installed database is opened read-only only when the file at DB_PATH exists;
            // otherwise, or on any exception, 0 is returned.
            if (baseFile.exists()) {
                // 本地数据库存在
                String databaseFilename = Constants.FileLocation.DATA_ROOT + "/data/com.fenlarix.jkyzdoctor.main"
                    + "/databases/tbbbsdb";

                SQLiteDatabase myDb = SQLiteDatabase.openDatabase(databaseFilename, null,
                    SQLiteDatabase.OPEN_READONLY);

                dbVersion = myDb.getVersion();

                // 关闭数据库
                myDb.close();
            }
        } catch (Exception e) {
        }
        return dbVersion;
    }

    /**
     * 复制APK数据库
     * 
     * @param resourceId
     * @param filePath
     * @param bufSize
     * @param context
     */
    static private void copydb(int resourceId, String filePath, int bufSize,
        Context context) {
        try {
            InputStream is = context.getResources().openRawResource(resourceId);

            FileOutputStream fos = new FileOutputStream(filePath);
            byte[] buffer = new byte[bufSize];

            int count = 0;
            // 数据库从apk中拷贝
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建数据库文件
     * 
     * @param files
     * @param outputStream
     */
    private static void createFromRawDbFiles(File[] files, FileOutputStream outputStream) {
        try {
            for (File f : files) {
                InputStream inputStream = new FileInputStream(f);
                int len = 0;
                try {
                    // available() serves as the file size, so a 500000-byte file gets a
                    // 500000-byte buffer filled by one read; an empty file gives a zero-length
                    // buffer and writes nothing.
                    len = inputStream.available();
                } catch (IOException e) {
                    len = 0;
                }
                byte[] buffer = new byte[len];
                int read = 0;
                try {
                    read = inputStream.read(buffer);
                } catch (IOException e) {
                    read = 0;
                }
                outputStream.write(buffer, 0, read);
                inputStream.close();
            }
            // The caller's stream is closed here after all files are written, so the caller must
            // not write to it again.
            outputStream.close();
        } catch (IOException e) {
        }
    }
}
