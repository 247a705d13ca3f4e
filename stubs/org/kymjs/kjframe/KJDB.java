package org.kymjs.kjframe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import org.kymjs.kjframe.database.utils.ClassUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A small working replacement for KJFrame's database, which no registry serves, with only the
 * members DataLocalHandler calls. Each class has one table, made on first use from its instance
 * fields; rows are found and updated by their id field, which has no key constraint, so every
 * record saved with an empty id gets its own row. Values go into SQL as parameters.
 */
public class KJDB {
    private final Context context;

    private KJDB(Context context) {
        this.context = context;
    }

    public static KJDB create(Context context) {
        return new KJDB(context.getApplicationContext());
    }

    public void save(Object entity) {
        SQLiteDatabase db = open(entity.getClass());
        try {
            db.insert(table(entity.getClass()), null, values(entity));
        } finally {
            db.close();
        }
    }

    public void update(Object entity) {
        SQLiteDatabase db = open(entity.getClass());
        try {
            db.update(table(entity.getClass()), values(entity), "id=?",
                    new String[]{String.valueOf(ClassUtils.getPrimaryKeyValue(entity))});
        } finally {
            db.close();
        }
    }

    public <T> T findById(Object id, Class<T> clazz) {
        SQLiteDatabase db = open(clazz);
        try (Cursor cursor = db.query(table(clazz), null, "id=?", new String[]{String.valueOf(id)},
                null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T entity = clazz.newInstance();
            for (Field field : fields(clazz)) {
                String value = cursor.getString(cursor.getColumnIndex(field.getName()));
                if (value != null) {
                    field.set(entity, TypeUtils.cast(value, field.getType(), ParserConfig.getGlobalInstance()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            db.close();
        }
    }

    private SQLiteDatabase open(Class<?> clazz) {
        SQLiteDatabase db = context.openOrCreateDatabase("KJLibrary.db", Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz)).append(" (");
        List<Field> fields = fields(clazz);
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append('"').append(fields.get(i).getName()).append('"');
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static String table(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            try {
                Object value = field.get(entity);
                values.put(field.getName(), value == null ? null : String.valueOf(value));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return values;
    }

    /**
     * The instance fields of clazz and its superclasses, made accessible; static, transient and
     * synthetic fields are left out.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
