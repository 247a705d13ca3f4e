package org.kymjs.kjframe.database.utils;

import java.lang.reflect.Field;

/**
 * A small working replacement for KJFrame's database, which no registry serves, with only the
 * member DataLocalHandler calls.
 */
public class ClassUtils {

    /**
     * The value of the entity's field id, declared in its class or a superclass.
     */
    public static Object getPrimaryKeyValue(Object entity) {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                return field.get(entity);
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }
}
