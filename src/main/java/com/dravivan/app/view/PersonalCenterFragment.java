/*
 * Shows the personal-centre screen: a header from PersonalCenterHeadHolder above a list of menu
 * rows, each pairing an icon from myImg with the matching entry of the personal_list string array.
 * The view is inflated once and reused across view recreation. On that first inflation the
 * presenter is created, the list is built and the one-time row load is attempted. A tapped row is
 * dispatched by its icon id to the matching screen. The scan row checks the camera permission
 * first and opens the QR capture screen, whose result goes to QRCodeResultHelper. Presenter
 * callbacks refresh the list or the header, and the presenter is recycled in onDestroy.
 */
package com.dravivan.app.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevan.imlib.view.AddGroupActivity;
import com.rentevan.imlib.view.FriendListActivity;
import com.rentevan.imlib.view.MessageListActivity;
import com.dravivan.app.R;
import com.dravivan.app.adapter.PersonalCenterAdapter;
import com.dravivan.app.contract.PersonalCenterContract;
import com.dravivan.app.entity.PersonalCenterEntity;
import com.dravivan.app.header.PersonalCenterHeadHolder;
import com.dravivan.app.presenter.PersonalCenterPresenter;
import com.ralnelio.xfly.view.MyAnswerQuestionActivity;
import com.dravivan.app.view.personalcenter.MyWalletActivity;
import com.dravivan.app.view.personalcenter.NoteListActivity;
import com.dravivan.app.view.personalcenter.SettingActivity;
import com.ralnelio.xfly.view.UpdatePersonalInfoActivity;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.PermissionNo;
import com.sydaren.impart.permission.PermissionYes;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.zxing.QRCodeResultHelper;
import com.sydaren.impart.widget.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,PersonalCenterContract.View {

    private PersonalCenterContract.Presenter mPresenter;
    private SwipeRefreshLayout mSwimpeRefreshLayout;
    private RecyclerView mRecyclerview;
    private PersonalCenterAdapter mPersonalCenterAdapter;
    private PersonalCenterHeadHolder mHeadHolder;
    private View mView;
    /**
     * Set true only after the view is inflated, so loadReqData cannot reach the adapter before
     * initView has created it.
     */
    private boolean isFragmentCreate = false;
    private List<PersonalCenterEntity> mPersonalCenterEntities=new ArrayList<>();
    private PersonalCenterEntity myselfEntity;
    /**
     * Makes the row load happen once; without it every later successful loadReqData call would
     * append another full set of rows.
     */
    private boolean isHasLoaded = false;

    // 申请相机权限requestCode。
    private static final int REQ_CODE_PERMISSION_CAMERA = 100;
    // 如果用户一直拒绝权限，前往Setting设置，这里是Setting的requestCode。
    private static final int REQ_CODE_PERMISSION_SETTING = 300;

    /**
     * Order matters twice: entry i pairs with entry i of personal_list when the rows are built,
     * and onItemClick reads myImg[position] to decide which row was tapped.
     */
    private int[] myImg = {
            R.drawable.impart_icon_myself_wallet,//钱包
            R.drawable.impart_icon_myself_note,//笔记
            R.drawable.impart_icon_myself_wenda,//我的问答
            R.drawable.impart_icon_myself_peiyou,//陪友
            R.drawable.impart_icon_myself_group,//辅导团队
            R.drawable.impart_icon_myself_message,//消息
            R.drawable.impart_icon_myself_saoyisao,//扫一扫
            R.drawable.impart_icon_myself_advices,//意见反馈
            R.drawable.impart_icon_myself_setting,//设置
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated fragment view reuses it and does not build a
        // second presenter or adapter.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_myself, container, false);
            isFragmentCreate = true;
            // Created before initView because initView passes mPresenter on to the header holder.
            new PersonalCenterPresenter(this);
            initView();
            loadReqData();
        }
        return mView;
    }

    @Override
    protected void loadReqData() {
        // Rows load only when the fragment is both visible (isUIVisible from BaseFragment) and
        // inflated; otherwise this call does nothing.
        if (!isUIVisible || !isFragmentCreate) {
            return;
        }
        if (isHasLoaded) {
            return;
        }
        // personal_list needs at least as many entries as myImg, or stringArray[i] throws.
        String[] stringArray = getActivity().getResources().getStringArray(R.array.personal_list);
        for (int i = 0; i < myImg.length; i++) {
            myselfEntity = new PersonalCenterEntity( myImg[i], stringArray[i]);
            mPersonalCenterEntities.add(myselfEntity);
        }
        // The adapter was given this same list object in initView, so filling the list and
        // notifying is enough to show the rows.
        mPersonalCenterAdapter.notifyDataSetChanged();
        isHasLoaded=true;
    }

    private void initView() {
        mSwimpeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swimpeRefreshLayout);
        mRecyclerview = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(getContext()));
        mHeadHolder = new PersonalCenterHeadHolder(getActivity(), mPresenter);
        mPersonalCenterAdapter = new PersonalCenterAdapter(getActivity(), mPersonalCenterEntities);
        // The header is added before the adapter is attached, so it appears above the menu rows.
        mPersonalCenterAdapter.addHeaderView(mHeadHolder.getView());
        mRecyclerview.setAdapter(mPersonalCenterAdapter);
        mPersonalCenterAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mPersonalCenterAdapter != null)
            mPersonalCenterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the row's icon id rather than on a fixed position. For example, row 6 maps
        // to impart_icon_myself_saoyisao and calls scan(). Every icon in myImg has a case.
        switch (myImg[position]) {
            case R.drawable.impart_icon_myself_wallet://钱包
                Intent wallet=new Intent(getActivity(), MyWalletActivity.class);
                startActivity(wallet);
                break;
            case R.drawable.impart_icon_myself_wenda://我的问答
                YueyunClient.getArticalService().reqPutAnswerPush(false);
                Intent question=new Intent(getActivity(), MyAnswerQuestionActivity.class);
                startActivity(question);
                break;
            case R.drawable.impart_icon_myself_message://消息
                Intent message=new Intent(getActivity(), MessageListActivity.class);
                startActivity(message);
                break;
            case R.drawable.impart_icon_myself_note://笔记
                Intent note=new Intent(getActivity(), NoteListActivity.class);
                startActivity(note);
                break;
            case R.drawable.impart_icon_myself_saoyisao://扫一扫
                scan();
                break;
            case R.drawable.impart_icon_myself_peiyou://陪友
                Intent peiyou=new Intent(getActivity(), FriendListActivity.class);
                startActivity(peiyou);
                break;
            case R.drawable.impart_icon_myself_group://辅导团队
                Intent addgroup=new Intent(getActivity(), AddGroupActivity.class);
                startActivity(addgroup);
                break;
            case R.drawable.impart_icon_myself_advices://意见反馈
                UpdatePersonalInfoActivity.jump(getActivity(),getString(R.string.feedback),getString(R.string.edquestion),getString(R.string.commit));
                break;
            case R.drawable.impart_icon_myself_setting://设置
                Intent setting=new Intent(getActivity(), SettingActivity.class);
                startActivity(setting);
                break;
        }
    }

    /**
     * 扫一扫
     */
    private void scan() {
        // With the permission already granted the capture screen opens directly. Otherwise the
        // request goes out, and getLocationYes opens the same screen with the same request code
        // 201.
        if (AndPermission.hasPermission(getContext(),Manifest.permission.CAMERA)){
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            // 201 is the request code onActivityResult matches to pass the scan result on.
            startActivityForResult(intent, 201);
        }else{
            reqCameraPermission();
        }
    }

    // 受理未读消息变更通知
    @Override
    public void handleUpdateUnRead() {
        if (mPersonalCenterAdapter != null)
            mPersonalCenterAdapter.notifyDataSetChanged();
    }


    @Override
    public void completeRefresh() {

    }

    @Override
    public void handleAnswerQuestion() {
        if (mPersonalCenterAdapter != null)
            mPersonalCenterAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleAQ(UIData data) {
        if (mPersonalCenterAdapter != null)
            mPersonalCenterAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleUserChangeNotify() {
        // 初始化用户个人信息
        mHeadHolder.initHeadData();
    }

    @Override
    public void setPresenter(PersonalCenterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(int errorResId) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view is detached from its old parent so onCreateView can return it again; a
        // view that still has a parent cannot be added to another.
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    /**
     * 请求相机权限。
     */
    private void reqCameraPermission() {
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        // Shown when the permission library decides a rationale is needed, letting
                        // the user continue or cancel the request.
                        AndPermission.rationaleDialog(getContext(), rationale).show();
                    }
                }).send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to AndPermission, which routes the camera request code to the methods
        // annotated with REQ_CODE_PERMISSION_CAMERA below.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            QRCodeResultHelper.onQRCodeResult(data);
        }
    }

    @PermissionYes(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationYes(List<String> grantPermissions) {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, 201);
    }

    @PermissionNo(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationNo(List<String> deniedPermissions) {
        // The settings dialog, using request code 300, appears only when the camera was denied
        // permanently; after an ordinary denial nothing happens until scan is tapped again.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQ_CODE_PERMISSION_SETTING).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycled here rather than in onDestroyView because the view, and the presenter bound to
        // it, outlive view recreation.
        if (mPresenter != null)
            mPresenter.recycle();
    }
}
