// Stand-in for LitePal's model base class (org.litepal:core, which no registry serves): save, update
// and delete of one bean, and the bean-to-table mapping that org.litepal.LitePal's calls share. As in
// LitePal, a bean is saved once it has a row id (a bean's own "id" field holds it too); delete() of an
// unsaved bean does nothing; updateAll writes only the fields that hold something other than their
// type's default (null, 0, false), so a set Integer 0 is written. Beans without a no-arg constructor
// are loaded through their shortest constructor, given default values.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LitePalSupport {

    private static final Map<Class<?>, List<Field>> fieldsOf = new HashMap<>();
    private static final Set<Class<?>> tables = new HashSet<>();
    private static SQLiteDatabase tablesDb;

    private long baseObjId;

    public boolean save() {
        ContentValues values = values(this, false);
        String table = table(getClass());
        if (baseObjId > 0) {
            LitePal.getDatabase().update(table, values, "id=?", new String[]{"" + baseObjId});
        } else {
            assign(this, LitePal.getDatabase().insert(table, null, values));
        }
        return baseObjId > 0;
    }

    /** Updates every row that matches with all of this bean's fields, or saves it when none does. */
    public boolean saveOrUpdate(String... conditions) {
        List<? extends LitePalSupport> rows = query(getClass(), conditions, null);
        if (rows.isEmpty()) return save();
        for (LitePalSupport row : rows) {
            assign(this, row.baseObjId);
            save();
        }
        return true;
    }

    public int updateAll(String... conditions) {
        ContentValues values = values(this, true);
        if (values.size() == 0) return 0;
        return LitePal.getDatabase().update(table(getClass()), values, clause(conditions), args(conditions));
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        int rows = LitePal.getDatabase().delete(table(getClass()), "id=?", new String[]{"" + baseObjId});
        baseObjId = 0;
        return rows;
    }

    public static <T> List<T> query(Class<T> c, String[] conditions, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(table(c), null, clause(conditions), args(conditions), null, null, null, limit)) {
            Constructor<?> shortest = null;
            for (Constructor<?> k : c.getDeclaredConstructors()) {
                if (shortest == null || k.getParameterTypes().length < shortest.getParameterTypes().length) shortest = k;
            }
            Class<?>[] types = shortest.getParameterTypes();
            Object[] defaults = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i].isPrimitive()) defaults[i] = Array.get(Array.newInstance(types[i], 1), 0);
            }
            shortest.setAccessible(true);
            while (cursor.moveToNext()) list.add(read(cursor, c.cast(shortest.newInstance(defaults))));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Takes the class lock before the transaction, the order table() takes them in, so two threads never wait on each other. */
    public static synchronized <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T bean : collection) bean.save();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public static int deleteAll(Class<?> c, String... conditions) {
        return LitePal.getDatabase().delete(table(c), clause(conditions), args(conditions));
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The quoted table name of a bean class; creates the table on first use in this database. */
    private static synchronized String table(Class<?> c) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != tablesDb) {
            tables.clear();
            tablesDb = db;
        }
        String name = '"' + c.getSimpleName() + '"';
        if (tables.add(c)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(c)) {
                if (!f.getName().equals("id")) {
                    sql.append(", \"").append(f.getName()).append(f.getType() == String.class ? "\" TEXT" : "\" INTEGER");
                }
            }
            db.execSQL(sql + ")");
        }
        return name;
    }

    /** The persisted fields of a bean class, looked up once per class. */
    private static synchronized List<Field> fields(Class<?> c) {
        List<Field> list = fieldsOf.get(c);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> k = c; k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        fieldsOf.put(c, list);
        return list;
    }

    private static ContentValues values(LitePalSupport bean, boolean setOnly) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(bean.getClass())) {
                if (f.getName().equals("id")) continue;
                Object v = f.get(bean);
                if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
                if (setOnly && (v == null || f.getType().isPrimitive() && ((Number) v).longValue() == 0)) continue;
                String key = '"' + f.getName() + '"';
                if (v == null) values.putNull(key);
                else if (v instanceof Number) values.put(key, ((Number) v).longValue());
                else values.put(key, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T read(Cursor cursor, T bean) throws IllegalAccessException {
        for (Field f : fields(bean.getClass())) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || cursor.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == String.class) f.set(bean, cursor.getString(i));
            else if (t == long.class || t == Long.class) f.set(bean, cursor.getLong(i));
            else if (t == boolean.class || t == Boolean.class) f.set(bean, cursor.getInt(i) != 0);
            else f.set(bean, cursor.getInt(i));
        }
        ((LitePalSupport) bean).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
        return bean;
    }

    /** Gives a bean its row id, and a bean's own "id" field the same value. */
    private static void assign(LitePalSupport bean, long id) {
        bean.baseObjId = id;
        try {
            for (Field f : fields(bean.getClass())) {
                if (f.getName().equals("id")) f.setLong(bean, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
