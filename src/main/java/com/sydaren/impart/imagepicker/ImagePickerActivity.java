/*
 * Has no screen of its own: on first creation it opens the system content picker for images, turns
 * the returned content or file URIs into file paths and finishes with them as its result.
 * ImagePicker.start supplies the limit as EXTRA_MAX_COUNT, which decides whether multiple choice
 * is allowed and also caps the returned list.
 */
package com.sydaren.impart.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Lets the user choose images in the system gallery and hands their file paths back under
 * ImagePicker.EXTRA_SELECT_IMAGES (at most the requested count).
 */
public class ImagePickerActivity extends Activity {

    private static final int REQUEST_GALLERY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation: after a recreation the gallery request is
        // still pending and its result arrives here, so launching again would open a second
        // picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 1) > 1);
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int max = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 1);
        ArrayList<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // The cap counts paths actually added, so a URI that yields no path does not use up a
            // slot; for example, max 3 with five picked items gives at most three paths.
            for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                addPath(paths, clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addPath(paths, data.getData());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        finish();
    }

    private void addPath(ArrayList<String> paths, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
    }
}
