/*
 * Keeps a vertical LinearLayout inside the scroll view as the document, starting with one empty
 * text block. Focus tracking in mLastFocusEdit decides where insertImage places a picture. Each
 * image keeps its file path in its view tag, so buildEditData can return one EditData per child in
 * on-screen order.
 */
package com.ralnelio.baselib.xrichtext;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Note editor: a column of text blocks and images. insertImage puts the picture after the
 * focused text block and a new text block after the picture; buildEditData reads the column
 * back in order.
 */
public class RichTextEditor extends ScrollView {

    private final LinearLayout mAllLayout;
    /**
     * Text block that most recently gained focus; it starts as the first block, so an insert
     * before any focus goes after that block.
     */
    private DeletableEditText mLastFocusEdit;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAllLayout = new LinearLayout(context);
        mAllLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mAllLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLastFocusEdit = addEditText(0);
    }

    private DeletableEditText addEditText(int index) {
        DeletableEditText editText = new DeletableEditText(getContext());
        editText.setBackground(null);
        // Blocks record themselves only on gaining focus, so losing focus leaves the last focused
        // block as the insertion point.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLastFocusEdit = (DeletableEditText) v;
                }
            }
        });
        mAllLayout.addView(editText, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    public void insertImage(String imagePath, int width) {
        // indexOfChild gives -1 for a block no longer in the column, which makes index 0 and puts
        // the image at the top.
        int index = mAllLayout.indexOfChild(mLastFocusEdit) + 1;
        ImageView imageView = new ImageView(getContext());
        // The tag carries the path for buildEditData to read back.
        imageView.setTag(imagePath);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        // A width of 0 or less makes the image span the whole column.
        mAllLayout.addView(imageView, index, new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Example: with blocks [T0, T1] and T0 focused, index is 1, which gives [T0, image, T2,
        // T1], and focus moves to the new T2.
        addEditText(index + 1).requestFocus();
    }

    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < mAllLayout.getChildCount(); i++) {
            View child = mAllLayout.getChildAt(i);
            // Each entry gets exactly one field set: inputStr for a text block, imagePath for an
            // image.
            EditData data = new EditData();
            if (child instanceof DeletableEditText) {
                data.inputStr = ((DeletableEditText) child).getText().toString();
            } else if (child instanceof ImageView) {
                data.imagePath = (String) child.getTag();
            }
            dataList.add(data);
        }
        return dataList;
    }

    public static class EditData {
        public String inputStr;
        public String imagePath;
    }
}
