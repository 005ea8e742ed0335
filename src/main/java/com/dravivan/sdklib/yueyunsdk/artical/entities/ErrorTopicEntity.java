/*
 * Write-only data holder for a wrongly answered test question. Every field has a setter and none
 * has a getter, so values can leave the object only through reflection.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * A test question the user answered wrong.
 */
public class ErrorTopicEntity {

    private String testQuestionsID;
    private String topicTitle;
    /**
     * The four options are separate String fields rather than a list.
     */
    private String optionOne;
    private String optionTwo;
    private String optionThree;
    private String optionFour;
    /**
     * correctAnswer and userAnswer are free strings; nothing here ties them to one of the four
     * options.
     */
    private String correctAnswer;
    private String userAnswer;
    private String analysisID;
    /**
     * analysisType and price are ints stored as given, with no range check.
     */
    private int analysisType;
    private int price;
    private String url;
    private String audioID;

    public void setTestQuestionsID(String testQuestionsID) {
        this.testQuestionsID = testQuestionsID;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setOptionOne(String optionOne) {
        this.optionOne = optionOne;
    }

    public void setOptionTwo(String optionTwo) {
        this.optionTwo = optionTwo;
    }

    public void setOptionThree(String optionThree) {
        this.optionThree = optionThree;
    }

    public void setOptionFour(String optionFour) {
        this.optionFour = optionFour;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setAnalysisID(String analysisID) {
        this.analysisID = analysisID;
    }

    public void setAnalysisType(int analysisType) {
        this.analysisType = analysisType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAudioID(String audioID) {
        this.audioID = audioID;
    }
}
