/*
 * Holds one answer record as a mutable bean: an exam id, a class name, total and successful answer
 * counts, a score and a timestamp. Each field has its own getter and setter pair, nothing is
 * computed here, and toString prints all six fields for logging.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * 答题记录
 */
public class AnswerRecordEntity {
    private String examID;
    private String classesName;
    /**
     * The setters store whatever ints they receive, so no relation between answerSum,
     * answerSuccessSum and score is enforced; a record with 5 answers and 7 successes is accepted
     * as is.
     */
    private int answerSum;
    private int answerSuccessSum;
    private int score;
    private long timeStamp;

    public String getExamID() {
        return examID;
    }

    public void setExamID(String examID) {
        this.examID = examID;
    }
    public String getClassesName() {
        return classesName;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    public int getAnswerSum() {
        return answerSum;
    }

    public void setAnswerSum(int answerSum) {
        this.answerSum = answerSum;
    }

    public int getAnswerSuccessSum() {
        return answerSuccessSum;
    }

    public void setAnswerSuccessSum(int answerSuccessSum) {
        this.answerSuccessSum = answerSuccessSum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


    @Override
    public String toString() {
        return "AnswerRecordEntity{" +
                "examID='" + examID + '\'' +
                ", classesName='" + classesName + '\'' +
                ", answerSum=" + answerSum +
                ", answerSuccessSum=" + answerSuccessSum +
                ", score=" + score +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
