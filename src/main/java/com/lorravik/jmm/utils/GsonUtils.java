package com.lorravik.jmm.utils;

import com.utils.ParameterizedTypeImpl;
import com.google.gson.Gson;
import com.utils.httpinterface.ReponseInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson can't see T at runtime because of type erasure. These helpers build the full generic Type
 * so the response's generic data field gets the right class.
 */
public class GsonUtils {
    /**
     * to fromJson
     *
     * @param json  String json;
     * @param clazz Class<T>
     * @param <T>   t
     * @return ReponseInfo<T>
     */
    public static <T> ReponseInfo<T> fromJsonObject(String json, Class<T> clazz) {
        return new Gson().fromJson(json, new ParameterizedTypeImpl(ReponseInfo.class, new Class[]{clazz}));
    }

    /**
     * to fromJson
     *
     * @param json  String json;
     * @param clazz Class<T>
     * @param <T>   t
     * @return ReponseInfo<List<T>>
     */
    public static <T> ReponseInfo<List<T>> fromJsonArray(String json, Class<T> clazz) {
        // Nests List<clazz> inside ReponseInfo, giving ReponseInfo<List<clazz>>.
        return new Gson().fromJson(json, new ParameterizedTypeImpl(ReponseInfo.class, new Type[]{new ParameterizedTypeImpl(List.class, new Class[]{clazz})}));
    }
}
