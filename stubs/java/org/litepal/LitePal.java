// Stand-in for LitePal's static entry points (org.litepal:core, which no registry serves): the call
// forms the app uses, over android.database.sqlite. One table per bean class (its simple name), one
// column per bean field, and the row id "id". The database lives in the app's databases dir.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.util.Collection;
import java.util.List;

public class LitePal {

    private static Context context;
    private static SQLiteDatabase db;

    /** Called by the Application; a later call (a new Application) opens that app's database. */
    public static synchronized void initialize(Context c) {
        if (db != null) db.close();
        db = null;
        context = c.getApplicationContext();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (db == null) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        return db;
    }

    /** conditions[0] is the WHERE clause, the rest are its ? values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalSupport.query(modelClass, null, null);
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return LitePalSupport.saveAll(collection);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalSupport.deleteAll(modelClass, conditions);
    }

    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return LitePalSupport.query(modelClass, conditions, null);
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> list = LitePalSupport.query(modelClass, conditions, "1");
            return list.isEmpty() ? null : list.get(0);
        }
    }
}
