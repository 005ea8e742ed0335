/*
 * Inflates the lesson module header layout with no parent and hands it out through getView; it
 * binds no data and sets no listeners.
 */
package com.sydaren.impart.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sydaren.impart.R;

public class LessonModuleHeadHolder {

    private final Context mContext;
    private final View mView;

    public LessonModuleHeadHolder(Context context){
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.head_hoelder_lesson_module,null);
    }

    public View getView(){
        return mView;
    }

}
