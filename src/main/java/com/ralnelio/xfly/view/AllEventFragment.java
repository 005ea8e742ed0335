/*
 * Hot event list that requests sort type 0 from the shared base fragment.
 */
package com.ralnelio.xfly.view;

public class AllEventFragment extends BaseHotEventFragment{

    @Override
    protected int getSortType() {
        return 0;
    }
}
