/*
 * Holds one saved draft of org content: an int id, a title, a long date, a cover path, int status
 * and theme codes, and the body as a JSON string. Each field has a plain getter and setter.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

/**
 * A saved draft of org content being published.
 */
public class DraftEntity {

    /**
     * An int, the same type that insertDraft returns and deleteDraft takes in IOrgService.
     * updateDraft and queryDraftsDB work with whole DraftEntity objects instead.
     */
    private int draftId;
    private String title;
    private long date;
    private String coverPath;
    private int status;
    private int theme;
    private String jsonContent;

    public int getDraftId() {
        return draftId;
    }

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }
}
