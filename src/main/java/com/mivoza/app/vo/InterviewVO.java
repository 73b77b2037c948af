/*
 * Groups VideoVO items under a game date string. The list starts empty rather than null.
 */
package com.mivoza.app.vo;

import java.util.ArrayList;
import java.util.List;

public class InterviewVO {

    public String gamedate;

    public List<VideoVO> videos;

    public InterviewVO() {

        videos = new ArrayList<>();
    }
}
