/*
 * Wraps a single AudioInfo under the key audio, with accessors generated by Lombok.
 */
package com.lorravik.jmm.ui.school.bean;

import lombok.Data;

@Data
public class MusicDetailInfo {


    private AudioInfo audio;
}
