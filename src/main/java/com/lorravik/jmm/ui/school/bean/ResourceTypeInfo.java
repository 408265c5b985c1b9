/*
 * Gson model of a list of resource categories, each with a name, numeric id, description and
 * picture.
 */
package com.lorravik.jmm.ui.school.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

/**
 * 资源类型
 */
@Data
public class ResourceTypeInfo {
    /**
     * Filled from the JSON key clazzList.
     */
    @SerializedName(value = "clazzList")
    private List<TypeInfo> typeList;

    @Data
    public static class TypeInfo {
        @SerializedName(value = "clazz_name")
        private String typeName;
        @SerializedName(value = "clazz_id")
        private int typeId;
        /**
         * Filled from the JSON key content.
         */
        @SerializedName(value = "content")
        private String describe;
        private String pic;
    }

}
