/*
 * Data holder for a note. Every field has a getter and a setter except type, which is set-only.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * A note the user took on a lesson.
 */
public class NoteEntity {

    private String noteID;
    private String title;
    private String intro;
    /**
     * timeStamp is a plain long stored as given; no unit is checked.
     */
    private long timeStamp;
    /**
     * type is written by setType but cannot be read back through this class's methods.
     */
    private int type;
    private String curriculumName;
    private String url;

    public String getNoteID() {
        return noteID;
    }

    public void setNoteID(String noteID) {
        this.noteID = noteID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
