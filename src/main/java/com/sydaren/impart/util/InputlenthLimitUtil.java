/*
 * Enforces a maximum text length on an EditText by acting as its TextWatcher. beforeTextChanged
 * snapshots the old text, and afterTextChanged shows a toast and puts the snapshot back when an
 * edit goes past limitLen. The caller must register it with addTextChangedListener.
 */
package com.sydaren.impart.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.example.baselib.R;

public class InputlenthLimitUtil implements TextWatcher {
    private CharSequence charSequence;
    private Context context;
    private int editStart;
    private int editEnd;
    private EditText editText;
    private String oldString=new String();
    private int limitLen;
    public InputlenthLimitUtil(Context context, EditText editText, int limitLen) {
        this.context = context;
        this.editText = editText;
        this.limitLen=limitLen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        charSequence = s;
        // Snapshot taken before every edit, so it is the text to roll back to.
        oldString=s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editStart  =  editText.getSelectionStart();
        editEnd  =  editText.getSelectionEnd();
        // 超出长度限制时提示并恢复为修改前的内容
        if ((s.toString().length()-limitLen )>0) {
            ToastUtil.showMessage(context.getString(R.string.max_length_limit));

            // Replacing the text fires the watcher again. The restored text is within the limit,
            // so that second pass changes nothing.
            s.replace(0,  s.length(),  oldString);
        }
    }
}
