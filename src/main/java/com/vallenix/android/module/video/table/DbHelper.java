/*
 * ORMLite helper for video.db at version 1 that hands out daos through createDao. It keeps one
 * helper for the current app context. It creates each table the first time that table's class is
 * asked for, so tables need no onCreate step.
 */
package com.vallenix.android.module.video.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppRuntime;

/**
 * The video database of the running app; each table is made the first time a dao for it is asked
 * for.
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {

    private static DbHelper instance;

    private final Context context;
    /**
     * Classes already asked for in this helper. A new helper starts empty, so its tables are
     * checked again.
     */
    private final Set<Class<?>> tables = new HashSet<>();

    private DbHelper(Context context) {
        super(context, "video.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public static synchronized <T> RuntimeExceptionDao<T, Integer> createDao(Class<T> cls) {
        Context context = AppRuntime.getInstance().getContext();
        // A new helper replaces the old one when the app context returned by AppRuntime has
        // changed.
        if (instance == null || instance.context != context) {
            instance = new DbHelper(context);
        }
        try {
            if (instance.tables.add(cls)) {
                TableUtils.createTableIfNotExists(instance.getConnectionSource(), cls);
            }
        } catch (SQLException e) {
            // SQL errors come out as unchecked exceptions, in line with the RuntimeExceptionDao
            // that is returned.
            throw new RuntimeException(e);
        }
        return instance.getRuntimeExceptionDao(cls);
    }
}
