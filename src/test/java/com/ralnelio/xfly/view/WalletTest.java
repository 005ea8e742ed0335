package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyInfo;
import com.ralnelio.xfly.R;

import org.junit.After;
import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.server.StandInServer;
import standin.server.TestServer;

/** Wallet: balance and earnings, an Alipay top-up (paid or not), earnings to balance, bills. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private WalletActivity activity;
    private TextView payCoin;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @After
    public void tearDown() {
        PayTask.setPayResult(null);
    }

    /** Opens the wallet, picks the first recharge option and Alipay, and pays. */
    private void topUp() {
        activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        payCoin = activity.findViewById(R.id.tvPayCoin);
        assertTrue(TestServer.await(() -> "1.00".equals(payCoin.getText().toString())));
        final RecyclerView options = activity.findViewById(R.id.recycleView);
        assertTrue(TestServer.await(() -> options.getAdapter().getItemCount() == 2));
        activity.onItemClick((BaseQuickAdapter<?, ?>) options.getAdapter(), null, 0);
        ((RadioButton) activity.findViewById(R.id.rb_alipay)).setChecked(true);
        activity.findViewById(R.id.bt_pay).performClick();
        assertTrue(TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null));
    }

    @Test
    public void paidTopUpAddsToBalance() throws Exception {
        TestServer.login("13800004703", "钱包用户"); // balance 1.00, earnings 5.00 in the data file
        PayTask.setPayResult(Collections.singletonMap("resultStatus", "9000"));
        topUp();
        assertEquals(activity.getString(R.string.str_pay_success), ShadowToast.getTextOfLatestToast());
        String order = PayTask.lastOrderInfo().replaceAll(".*out_trade_no=([0-9a-f]+).*", "$1");
        assertTrue(StandInServer.markPaid(order));
        final TextView total = activity.findViewById(R.id.tvTotalCoin);
        assertTrue(TestServer.await(() -> "12.0".equals(total.getText().toString())));
    }

    @Test
    public void unpaidTopUpLeavesBalance() throws Exception {
        TestServer.login("13800004717", "钱包用户二"); // the same amounts
        topUp();
        assertEquals(activity.getString(R.string.str_pay_error), ShadowToast.getTextOfLatestToast());
        activity.recreate();
        final TextView coin = activity.findViewById(R.id.tvPayCoin);
        assertTrue(TestServer.await(() -> "1.00".equals(coin.getText().toString())));
    }

    @Test
    public void earningsToBalanceShowInBills() throws Exception {
        TestServer.login("13800004718", "钱包用户三"); // the same amounts
        WithdrawCoinActivity withdraw = Robolectric.buildActivity(WithdrawCoinActivity.class,
                new android.content.Intent().putExtra("COIN_COUNT", "5.00")).setup().get();
        ((EditText) withdraw.findViewById(R.id.et_withdraw_coin)).setText("9");
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("金额已超过可提现金额", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(); // lets the button take the next click
        ((EditText) withdraw.findViewById(R.id.et_withdraw_coin)).setText("3");
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        assertTrue(TestServer.await(() -> "已转到余额".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(withdraw.isFinishing());

        WalletBillActivity bill = Robolectric.buildActivity(WalletBillActivity.class, new android.content.Intent()
                .putExtra("COIN_TYPE", WalletBillActivity.PAY_COIN)).setup().get();
        final BaseQuickAdapter<?, ?> records = (BaseQuickAdapter<?, ?>) ((RecyclerView) bill.findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> records.getData().size() == 1));
        assertEquals("收益转入", ((PropertyInfo) records.getData().get(0)).getDescribe());
    }
}
