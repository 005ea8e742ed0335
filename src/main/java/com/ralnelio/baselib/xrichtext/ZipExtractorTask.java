/*
 * Unpacks a zip file into a directory on a background thread, then calls an optional listener on
 * the main thread. Entries whose paths would fall outside the target directory are skipped.
 * Existing files are kept unless replaceAll is set, and the returned value counts the bytes
 * written.
 */
package com.ralnelio.baselib.xrichtext;

import android.content.Context;
import android.os.AsyncTask;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 后台解压 zip 文件到目录, 完成后在主线程回调
 */
public class ZipExtractorTask extends AsyncTask<Void, Void, Long> {

    private final File mInput;
    private final File mOutput;
    private final boolean mReplaceAll;
    private OnUnzipCompleteListener mListener;

    public interface OnUnzipCompleteListener {
        void onUnzipComplete();
    }

    public ZipExtractorTask(String in, String out, Context context, boolean replaceAll) {
        mInput = new File(in);
        mOutput = new File(out);
        mReplaceAll = replaceAll;
    }

    public void setOnUnzipCompleteListener(OnUnzipCompleteListener listener) {
        mListener = listener;
    }

    @Override
    protected Long doInBackground(Void... params) {
        long extracted = 0;
        // One 8 KB buffer is reused for every entry.
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(mInput))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(mOutput, entry.getName());
                // Both paths are made canonical and given a trailing separator. An entry
                // "../a.txt" resolves outside the output directory and is skipped, and an output
                // "/data/out2" does not count as inside "/data/out".
                if (!(target.getCanonicalPath() + File.separator).startsWith(mOutput.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    // Directory entries only create the folder and write no bytes.
                    target.mkdirs();
                    continue;
                }
                // Without replaceAll, a file that already exists is left untouched and its bytes
                // are not counted.
                if (target.exists() && !mReplaceAll) {
                    continue;
                }
                // Parent folders are made here because archives may omit directory entries for
                // nested files.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int len;
                    // zip.read returns data only up to the end of the current entry, so this loop
                    // copies exactly one file.
                    while ((len = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                        extracted += len;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends extraction and returns the count so far; onPostExecute still runs.
            YLog.e(e);
        }
        return extracted;
    }

    @Override
    protected void onPostExecute(Long result) {
        // The listener is told the unzip is complete even after a failure, and it does not receive
        // the byte count.
        if (mListener != null) {
            mListener.onUnzipComplete();
        }
    }
}
