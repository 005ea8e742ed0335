/*
 * Exercises WalletActivity, WithdrawCoinActivity, WalletBillActivity and the app's
 * WXPayEntryActivity under Robolectric against the server from TestServer.get(). Each test logs in
 * as its own phone, so balances don't mix. Alipay top-ups go through topUp, whose outcome follows
 * the result map set with PayTask.setPayResult. WeChat top-ups go through weChatTopUp and
 * weChatReplies, which hand a PayResp to WXPayEntryActivity the way WeChat does. In the paid cases
 * the order the server opened is marked with StandInServer.markPaid, and the wallet must then show
 * the new total and the bill.
 */
package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyInfo;
import com.ralnelio.xfly.R;
import com.sydaren.impart.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import com.ralnelio.baselib.base.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.server.StandInServer;
import standin.server.TestServer;

/** Wallet: balance and earnings, an Alipay or WeChat top-up (paid or not), earnings to balance, bills. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private StandInServer server;
    /**
     * The wallet opened by topUp or weChatTopUp; the tests read toasts and totals through it.
     */
    private WalletActivity activity;
    private TextView payCoin;
    /** The wallet of a WeChat top-up, destroyed after the test (its presenter leaves EventBus). */
    private ActivityController<WalletActivity> wxWallet;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @After
    public void tearDown() {
        // The Alipay result is global, so it is cleared before the next test runs.
        PayTask.setPayResult(null);
        if (wxWallet != null) {
            wxWallet.destroy();
        }
    }

    /** Opens the wallet, picks the first recharge option and Alipay, and pays. */
    private void topUp() {
        activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        payCoin = activity.findViewById(R.id.tvPayCoin);
        // The balance of 1.00 from the user's data must show before a recharge option is picked.
        assertTrue(TestServer.await(() -> "1.00".equals(payCoin.getText().toString())));
        final RecyclerView options = activity.findViewById(R.id.recycleView);
        // Two recharge options must have loaded; the first one, at position 0, is chosen by
        // calling onItemClick directly.
        assertTrue(TestServer.await(() -> options.getAdapter().getItemCount() == 2));
        activity.onItemClick((BaseQuickAdapter<?, ?>) options.getAdapter(), null, 0);
        ((RadioButton) activity.findViewById(R.id.rb_alipay)).setChecked(true);
        activity.findViewById(R.id.bt_pay).performClick();
        // Any toast ends the wait; the caller then checks whether it is the success text or the
        // error text.
        assertTrue(TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null));
    }

    @Test
    public void paidTopUpAddsToBalance() throws Exception {
        TestServer.login("13800004703", "钱包用户"); // balance 1.00, earnings 5.00 in the data file
        // With this result map PayTask reports the payment, as the success toast checked next
        // confirms; with no map, as in the unpaid test, the error toast shows.
        PayTask.setPayResult(Collections.singletonMap("resultStatus", "9000"));
        topUp();
        assertEquals(activity.getString(R.string.str_pay_success), ShadowToast.getTextOfLatestToast());
        // The order the server opened for this phone is marked paid only now, and the open wallet
        // must pick up the change without a new screen.
        String order = server.openTopUp("13800004703");
        assertTrue(StandInServer.markPaid(order));
        final TextView total = activity.findViewById(R.id.tvTotalCoin);
        // 1.00 balance plus 5.00 earnings plus the 6.00 option gives 12.0.
        assertTrue(TestServer.await(() -> "12.0".equals(total.getText().toString())));
        activity.findViewById(R.id.ll_pay_coin).performClick();
        WalletBillActivity bills = Robolectric.buildActivity(WalletBillActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final BaseQuickAdapter<?, ?> bill = (BaseQuickAdapter<?, ?>) ((RecyclerView) bills.findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> bill.getData().size() == 1));
        // The bill lists the top-up as +6.00, the amount of the first recharge option.
        assertEquals("+6.00", ((PropertyInfo) bill.getData().get(0)).getIncident());
    }

    @Test
    public void unpaidTopUpLeavesBalance() throws Exception {
        TestServer.login("13800004717", "钱包用户二"); // the same amounts
        topUp();
        // No pay result was set, so the Alipay step fails and the error toast shows.
        assertEquals(activity.getString(R.string.str_pay_error), ShadowToast.getTextOfLatestToast());
        // After a recreate the balance is read again and must still be 1.00.
        activity.recreate();
        final TextView coin = activity.findViewById(R.id.tvPayCoin);
        assertTrue(TestServer.await(() -> "1.00".equals(coin.getText().toString())));
    }

    @Test
    public void earningsToBalanceShowInBills() throws Exception {
        TestServer.login("13800004718", "钱包用户三"); // the same amounts
        // COIN_COUNT carries the 5.00 earnings that the typed amount is compared with.
        WithdrawCoinActivity withdraw = Robolectric.buildActivity(WithdrawCoinActivity.class,
                new android.content.Intent().putExtra("COIN_COUNT", "5.00")).setup().get();
        EditText amount = withdraw.findViewById(R.id.et_withdraw_coin);
        // a letter typed is not taken (it threw as the hint was checked)
        amount.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_A));
        assertEquals("", amount.getText().toString());
        // 9 is more than 5.00, so the hint text and its red color must change at once, before any
        // click.
        amount.setText("9");
        // the hint turns red while the amount typed is more than the earnings
        TextView hint = withdraw.findViewById(R.id.tv_withdraw_hint);
        assertEquals("金额已超过可提现金额", hint.getText().toString());
        assertEquals(withdraw.getColor(R.color.color_ff5151), hint.getCurrentTextColor());
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("金额已超过可提现金额", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(); // lets the button take the next click
        ((EditText) withdraw.findViewById(R.id.et_withdraw_coin)).setText("3");
        // 3 is within the earnings, so the transfer goes through, the screen closes and a bill
        // entry appears.
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        assertTrue(TestServer.await(() -> "已转到余额".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(withdraw.isFinishing());

        WalletBillActivity bill = Robolectric.buildActivity(WalletBillActivity.class, new android.content.Intent()
                .putExtra("COIN_TYPE", WalletBillActivity.PAY_COIN)).setup().get();
        final BaseQuickAdapter<?, ?> records = (BaseQuickAdapter<?, ?>) ((RecyclerView) bill.findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> records.getData().size() == 1));
        assertEquals("收益转入", ((PropertyInfo) records.getData().get(0)).getDescribe());
    }

    @Test
    public void withdrawSendsTheAmountTyped() throws Exception {
        TestServer.login("13800004719", "钱包用户四"); // the same amounts
        WithdrawCoinActivity withdraw = Robolectric.buildActivity(WithdrawCoinActivity.class,
                new Intent().putExtra("COIN_COUNT", "5.00")).setup().get();
        EditText amount = withdraw.findViewById(R.id.et_withdraw_coin);
        amount.setText("."); // a lone point, typed first
        // A click with only a point typed must not throw. The later check for exactly one bill
        // record means this click added none.
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        ShadowLooper.idleMainLooper();
        amount.setText("1.13"); // 112.99999999999999 hundredths as a double
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        assertTrue(TestServer.await(withdraw::isFinishing));
        WalletBillActivity bill = Robolectric.buildActivity(WalletBillActivity.class, new Intent()
                .putExtra("COIN_TYPE", WalletBillActivity.PAY_COIN)).setup().get();
        final BaseQuickAdapter<?, ?> records = (BaseQuickAdapter<?, ?>) ((RecyclerView) bill.findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> records.getData().size() == 1));
        // A conversion that cut 112.99999999999999 hundredths down to 112 would bill +1.12; the
        // record must read +1.13.
        assertEquals("+1.13", ((PropertyInfo) records.getData().get(0)).getIncident());
    }

    /**
     * Opens the wallet of a new user (balance 0.00), picks the first recharge option (6.00) and
     * WeChat, and pays: the order goes to the WeChat SDK (WeChat isn't installed). Returns the
     * order that the server opened for the user.
     */
    private String weChatTopUp(final String phone) throws Exception {
        TestServer.login(phone, "微信钱包用户");
        wxWallet = Robolectric.buildActivity(WalletActivity.class).setup();
        activity = wxWallet.get();
        payCoin = activity.findViewById(R.id.tvPayCoin);
        // A new user's balance is 0.00; waiting for it also ensures the wallet has loaded before
        // an option is picked.
        assertTrue(TestServer.await(() -> "0.00".equals(payCoin.getText().toString())));
        final RecyclerView options = activity.findViewById(R.id.recycleView);
        assertTrue(TestServer.await(() -> options.getAdapter().getItemCount() == 2));
        activity.onItemClick((BaseQuickAdapter<?, ?>) options.getAdapter(), null, 0);
        ((RadioButton) activity.findViewById(R.id.rb_wxpay)).setChecked(true);
        activity.findViewById(R.id.bt_pay).performClick();
        // The progress dialog shown by the pay click is captured so the wait can see it close.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(TestServer.await(() -> !progress.isShowing())); // the order came
        return server.openTopUp(phone);
    }

    /** WeChat's part: its pay response, sent to the app's WXPayEntryActivity as WeChat sends it. */
    private void weChatReplies(int errCode, String prepayId) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        // The response travels as a Bundle filled by toBundle, the form that MMessageActV2
        // carries.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        // Wraps the application so that send runs with WeChat's package name as its own.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        // Cleared so that the intent read after send is the one send started.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(MMessageActV2.send(weChat, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // WXPayEntryActivity must handle the response during create and finish at once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void weChatTopUpAddsToBalance() throws Exception {
        String order = weChatTopUp("13800970001");
        // Marked paid before WeChat answers, so the server already holds a paid order when the app
        // acts on the reply.
        assertTrue(StandInServer.markPaid(order));
        weChatReplies(0, order);
        assertEquals(activity.getString(R.string.str_pay_success), ShadowToast.getTextOfLatestToast());
        final TextView total = activity.findViewById(R.id.tvTotalCoin);
        // A new user's 0.00 plus the 6.00 option gives 6.0.
        assertTrue(TestServer.await(() -> "6.0".equals(total.getText().toString())));
    }

    @Test
    public void cancelledWeChatPayLeavesBalance() throws Exception {
        weChatTopUp("13800970002");
        // -2 with no prepay id is the answer for which the app shows its cancel toast.
        weChatReplies(-2, null);
        assertEquals(activity.getString(R.string.str_cancle_pay), ShadowToast.getTextOfLatestToast());
        // The controller recreates the wallet, and the new instance's balance must still be 0.00.
        final TextView coin = wxWallet.recreate().get().findViewById(R.id.tvPayCoin);
        assertTrue(TestServer.await(() -> "0.00".equals(coin.getText().toString())));
    }
}
