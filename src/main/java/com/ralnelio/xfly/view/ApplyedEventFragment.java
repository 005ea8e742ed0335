/*
 * Hot event list that requests sort type 1 from the shared base fragment.
 */
package com.ralnelio.xfly.view;

public class ApplyedEventFragment extends  BaseHotEventFragment{

    @Override
    protected int getSortType() {
        return 1;
    }
}
