/*
 * Writes a named field of an object by reflection. It searches the object's class and its
 * superclasses for the declaration and opens access when needed. setFieldValue throws
 * IllegalArgumentException when no class in the chain declares the field.
 */
package com.drabefen.fastmeetingcloud.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BeanUtils {

    private BeanUtils() {
    }

    /**
     * 通过反射修改属性的值
     *
     * @param object    含有该属性的object
     * @param fieldName 字段名
     * @param value     字段值
     */
    public static void setFieldValue(final Object object, final String fieldName,
                                     final Object value) {
        Field field = getDeclaredField(object, fieldName);

        if (field == null) {
            throw new IllegalArgumentException("Could not find field [" + fieldName
                    + "] on target [" + object + "]");
        }

        makeAccessible(field);

        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            // setAccessible normally prevents this case, so a failure here is rethrown as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 循环向上转型, 获取对象的DeclaredField.
     * <p>
     * 如向上转型到Object仍无法找到, 返回null.
     */
    protected static Field getDeclaredField(final Object object, final String fieldName) {
        return getDeclaredField(object.getClass(), fieldName);
    }

    /**
     * 循环向上转型, 获取类的DeclaredField.
     * <p>
     * 如向上转型到Object仍无法找到, 返回null.
     */
    protected static Field getDeclaredField(final Class clazz, final String fieldName) {
        // The loop stops before Object, so fields declared on Object are never found, and passing
        // Object itself returns null at once. When names repeat, the most derived declaration
        // wins. Each class without the field prints a stack trace.
        for (Class<?> superClass = clazz; superClass != Object.class; superClass = superClass
                .getSuperclass()) {
            try {
                return superClass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 强制转换fileld可访问.
     */
    protected static void makeAccessible(Field field) {
        // Access is forced only when the field or its declaring class is not public. Public fields
        // of public classes are set as they are.
        if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }

}
