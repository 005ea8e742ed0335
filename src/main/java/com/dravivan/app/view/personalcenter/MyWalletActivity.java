package com.dravivan.app.view.personalcenter;

import com.ralnelio.xfly.view.WalletActivity;

/**
 * The wallet screen under the name A's routes open: B's wallet (balance, recharge, bills).
 */
public class MyWalletActivity extends WalletActivity {
}
