package com.jalnolia.chatroom.fragment.tab;

import com.jalnolia.chatroom.R;
import com.jalnolia.chatroom.fragment.LecturerFragment;

/**
 * The lecturer page: its layout holds a LecturerFragment, which gets the lecturer's details (and,
 * for a replay, loads the other recordings of that day) when the page is first shown.
 */
public class LectureTabFragment extends ChatRoomTabFragment {

    private String headPic;
    private String introduction;
    private String teacherName;
    private long beginTime;
    private String liveId;
    private String videoUrl;

    /**
     * May be called before the page has a view; the details are shown in onInit.
     */
    public void setLecturerInfo(String headPic, String introduction, String teacherName, long beginTime, String liveId, String videoUrl) {
        this.headPic = headPic;
        this.introduction = introduction;
        this.teacherName = teacherName;
        this.beginTime = beginTime;
        this.liveId = liveId;
        this.videoUrl = videoUrl;
    }

    @Override
    protected void onInit() {
        LecturerFragment lecturerFragment = (LecturerFragment) getChildFragmentManager().findFragmentById(R.id.chat_room_lecturer_fragment);
        lecturerFragment.setLectureInfo(headPic, introduction, teacherName, beginTime, liveId, videoUrl);
    }
}
