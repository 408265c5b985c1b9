/*
 * Carries a courseware list response, with accessors from Lombok @Data; the list may be null.
 */
package com.lorravik.jmm.ui.school.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CoursewareResultInfo implements Serializable {

    private List<CoursewareInfo> coursewareList;


}
