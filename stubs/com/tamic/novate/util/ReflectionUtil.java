// Stand-in for Novate ReflectionUtil: reads a callback's generic type argument and instantiates it, written from this app's calls.
package com.tamic.novate.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReflectionUtil {

    /**
     * The generic interfaces the object's class implements, e.g. {@code [setRequestReturn<User>]}
     * for an anonymous {@code new setRequestReturn<User>() {...}}.
     */
    public static Type[] getParameterizedTypeswithInterfaces(Object object) {
        return object.getClass().getGenericInterfaces();
    }

    /**
     * The actual type arguments of every parameterized type in the array, in order; empty when
     * there are none (a raw implementation).
     */
    public static List<Type> methodHandler(Type[] types) {
        List<Type> result = new ArrayList<>();
        if (types == null) {
            return result;
        }
        for (Type type : types) {
            if (type instanceof ParameterizedType) {
                result.addAll(Arrays.asList(((ParameterizedType) type).getActualTypeArguments()));
            }
        }
        return result;
    }

    /**
     * A new instance of the type's class (the raw class for a parameterized type), made through
     * its no-argument constructor, which may be private.
     */
    public static Object newInstance(Type type) {
        Class<?> cls;
        if (type instanceof Class) {
            cls = (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            cls = (Class<?>) ((ParameterizedType) type).getRawType();
        } else {
            throw new IllegalArgumentException("cannot instantiate " + type);
        }
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot instantiate " + type, e);
        }
    }
}
