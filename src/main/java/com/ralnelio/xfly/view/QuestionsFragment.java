/*
 * Supplies type 1 to the shared questions-and-answers fragment and registers no notifiers.
 */
package com.ralnelio.xfly.view;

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
