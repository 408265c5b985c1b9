/*
 * Parses JSON responses into ReponseInfo wrappers whose payload type is chosen at run time by a
 * Class argument.
 */
package com.utils;

import com.google.gson.Gson;
import com.utils.httpinterface.ReponseInfo;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

    public static <T> ReponseInfo<T> fromJsonObject(String json,Class<T> clz) {
        Gson gson = new Gson();
        ReponseInfo<T> info;
        // Gson needs the full generic type, which erasure drops, so the type ReponseInfo<clz> is
        // built explicitly.
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(ReponseInfo.class, new Class[]{clz});
        info = gson.fromJson(json,type);
        return info;
    }

    public static <T> ReponseInfo<List<T>> fromJsonArray(String json, Class<T> clz) {
        Gson gson = new Gson();
        ReponseInfo<List<T>> result;
        ParameterizedTypeImpl listType = new ParameterizedTypeImpl(List.class, new Class[]{clz});
        // Nests List<clz> inside ReponseInfo, giving ReponseInfo<List<clz>> for array payloads.
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(ReponseInfo.class,new Type[]{listType});
        result = gson.fromJson(json, type);
        return result;
    }
}
