/*
 * Wraps one CoursewareInfo as a detail result, with accessors generated by Lombok @Data.
 */
package com.lorravik.jmm.ui.school.bean;

import lombok.Data;

@Data
public class CoursewareDetailInfo {
    private CoursewareInfo courseware;
}
