/*
 * Read-only micro-lesson entry with a video id, a title, the lesson name and a logo id, all
 * strings without setters.
 */
package com.ralnelio.sdklib.been;

/**
 * 微课视频
 */
public class MicroLessonBeen {

    private String videoId;
    private String title;
    private String lessonName;
    private String logoId;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLogoId() {
        return logoId;
    }
}
