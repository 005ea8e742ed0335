// Stand-in for QMUI arch com.qmuiteam.qmui.arch.QMUIFragmentActivity (the arch module is not served; QMUI
// 2.0.1 core is): the AppCompatActivity that hosts the QMUIFragment pages; callers use only the activity.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public abstract class QMUIFragmentActivity extends AppCompatActivity {
}
