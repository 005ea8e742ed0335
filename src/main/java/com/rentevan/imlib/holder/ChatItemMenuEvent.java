package com.rentevan.imlib.holder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.widget.dialog.DialogUtil;

public class ChatItemMenuEvent implements View.OnLongClickListener {
    private int position;
    private ImMessage msg;
    private Activity activity;
    private BaseChatPresenter mPresenter;
    private boolean hasHandle = false;

    public ChatItemMenuEvent(int pos, ImMessage msg, Activity activity, BaseChatPresenter presenter) {
        this.position = pos;
        this.msg = msg;
        this.activity = activity;
        this.mPresenter = presenter;
    }

    private boolean isSystem(ImMessage msg) {
        return (msg.getMsgType() & 0x3000) == 0x3000;
    }

    @Override
    public boolean onLongClick(View view) {
        if (isOwnGroupMessage()) {
            if (msg.getMsgType() == 0) {
                showMessageMenu(true, true);
            } else if (!isSystem(msg)) {
                showMessageMenu(true, false);
            }
        } else {
            if (msg.getMsgType() == 0) {
                showMessageMenu(false, true);
            } else if (!isSystem(msg)) {
                showMessageMenu(false, false);
            }
        }
        return true;
    }

    private void showMessageMenu(boolean isGroup, boolean canCopy) {
        long time = msg.getTimestamp();
        long now = DateUtil.currentTime();
            // own messages can be revoked within two minutes
            if (msg.getSenderId() == YueyunClient.getSelfId()) {
                if (now - time <= 120000L) {
                    if(canCopy) {
                        showRevokeMenuDialogHasCopy(isGroup);
                    }else{
                        showRevokeMenuDialogNoCopy(isGroup);
                    }
                } else {
                    if(canCopy) {
                        showMenuDialogHasCopy();
                    }else {
                        showMenuDialogNoCopy();
                    }
                }
            } else {
                if(canCopy) {
                    showMenuDialogHasCopy();
                }else {
                    showMenuDialogNoCopy();
                }
            }
    }

    private boolean isOwnGroupMessage() {
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            if (msg.getChatType() == 2)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    private void copy(ImMessage msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager c = (ClipboardManager) YueyunClient.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData.newPlainText(null, msg.getMsgContent()));
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager) YueyunClient.getAppContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(msg.getMsgContent());
        }
    }

    private void showRevokeMenuDialogHasCopy(final boolean isGroup) {
        DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.item1) {
                    copy(msg);
                } else if (v.getId() == R.id.item2) {
                    mPresenter.deleteMessage(msg, position);
                } else if (v.getId() == R.id.item3) {
                    mPresenter.forwardMessage(msg);
                } else if (v.getId() == R.id.item4) {
                    if (isGroup) {
                        mPresenter.revokeGroupOneMsg(msg, position);
                    } else {
                        mPresenter.cehuiOneMsg(msg, position);
                    }
                }
            }
        }, true, new String[]{ResourceUtil.getString(R.string.str_copy), ResourceUtil.getString(R.string.delete), ResourceUtil.getString(R.string.forward), "撤回"})
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        hasHandle = false;
                    }
                });
        hasHandle = true;
    }

    private void showRevokeMenuDialogNoCopy(final boolean isGroup) {
        if(msg.getMsgType()== 1) {
            DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.item1) {
                        mPresenter.deleteMessage(msg, position);
                    } else if (v.getId() == R.id.item2) {
                        if (isGroup) {
                            mPresenter.revokeGroupOneMsg(msg, position);
                        } else {
                            mPresenter.cehuiOneMsg(msg, position);
                        }
                    }
                }
            }, true, new String[]{ResourceUtil.getString(R.string.delete), "撤回"}).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hasHandle = false;
                }
            });
        }else{
            DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.item1) {
                        mPresenter.deleteMessage(msg, position);
                    } else if (v.getId() == R.id.item2) {
                        mPresenter.forwardMessage(msg);
                    } else if (v.getId() == R.id.item3) {
                        if (isGroup) {
                            mPresenter.revokeGroupOneMsg(msg, position);
                        } else {
                            mPresenter.cehuiOneMsg(msg, position);
                        }
                    }

                }
            }, true, new String[]{ResourceUtil.getString(R.string.delete), ResourceUtil.getString(R.string.forward), "撤回"}).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hasHandle = false;
                }
            });
        }
        hasHandle = true;
    }

    private void showMenuDialogNoCopy() {
        if(msg.getMsgType()== 1) {
            DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.item1) {
                        mPresenter.deleteMessage(msg, position);
                    }
                }
            }, true, new String[]{ResourceUtil.getString(R.string.delete)}).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hasHandle = false;
                }
            });
        }else{
            DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.item1) {
                        mPresenter.deleteMessage(msg, position);
                    } else if (v.getId() == R.id.item2) {
                        mPresenter.forwardMessage(msg);
                    }

                }
            }, true, new String[]{ResourceUtil.getString(R.string.delete), ResourceUtil.getString(R.string.forward)}).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hasHandle = false;
                }
            });
        }
        hasHandle = true;
    }

    private void showMenuDialogHasCopy() {
        DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.item1) {
                    copy(msg);
                } else if (v.getId() == R.id.item2) {
                    mPresenter.deleteMessage(msg, position);
                } else if (v.getId() == R.id.item3) {
                    mPresenter.forwardMessage(msg);
                } else if (v.getId() == R.id.item4) {
                }
            }
        }, true, new String[]{ResourceUtil.getString(R.string.str_copy), ResourceUtil.getString(R.string.delete), ResourceUtil.getString(R.string.forward)}).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hasHandle = false;
            }
        });
        hasHandle = true;

    }
}
