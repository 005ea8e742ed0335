package com.dravivan.app.view.personalcenter;

import com.ralnelio.xfly.view.CodeActivity;

/**
 * The user's QR code screen under the name A's routes open: B's code screen.
 */
public class MyTwoCodeActivity extends CodeActivity {
}
