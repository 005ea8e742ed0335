/*
 * Supplies type 1 to BaseQuestionsAnswerFragment; notifier registration and removal do nothing.
 */
package com.dravivan.app.view;

/**
 * 问答（问题）
 */
public class QuestionsFragment extends BaseQuestionsAnswerFragment {

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void registNotifiers() {
    }

    @Override
    public void unRegistNotifiers() {
    }
}
