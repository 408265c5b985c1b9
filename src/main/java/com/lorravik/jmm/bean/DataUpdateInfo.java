/*
 * Holds one entry with its own code, parent code, status and name; Lombok supplies the other
 * accessors, and these getters return "" for null.
 */
package com.lorravik.jmm.bean;

import lombok.Data;

@Data
public class DataUpdateInfo
{
    private String myself_code;
    private String father_code;
    private int status;
    private String name;

    public String getMyself_code()
    {
        return myself_code==null?"":myself_code;
    }

    public String getFather_code()
    {
        return father_code==null?"":father_code;
    }

    public String getName()
    {
        return name==null?"":name;
    }
}
