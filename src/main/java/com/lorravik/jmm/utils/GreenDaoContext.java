/*
 * Points database files at the databases folder under the app's data directory, creating that
 * folder on demand. Both openOrCreateDatabase overloads route through getDatabasePath, so a name
 * such as "app.db" opens "dataDir/databases/app.db".
 */
package com.lorravik.jmm.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class GreenDaoContext extends ContextWrapper {

    public GreenDaoContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        String dbDir = getApplicationInfo().dataDir + "/databases/";
        dbDir += name;
        File dirFile = new File(dbDir);
        // Creates the parent folders, including any subfolder inside a name like "sub/app.db",
        // before SQLite tries to open the file.
        dirFile.getParentFile().mkdirs();
        return dirFile;
    }

    //重载这个方法，是用来打开getDatabasePath返回路径中的数据库的
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        //数据库路径
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }


    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
