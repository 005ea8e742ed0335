/*
 * Runs items strictly one after another. sendNext sends the item at currentIndex, and the reply's
 * callback reports it, advances the index and sends the next item. Once the index reaches the
 * size, or the list is null, onComplete runs, so an empty list completes at once.
 */
package com.dravivan.sdklib.core.request.batch;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;

import java.util.List;

/**
 * 批量请求：逐项发送，上一项有回复后再发下一项，全部完成后回调 onComplete
 */
public abstract class BatchRequest {

    /**
     * 批量中的一项，内容由发送方自己定义
     */
    public interface Item {
    }

    private List<? extends Item> items;
    private int currentIndex;
    private volatile int currentTag;

    /**
     * 每一项的回复；result 为 0 表示成功，tag 为 sendSingleReq 的返回值
     */
    public abstract void onItemResult(Object object, int tag, int currentIndex, int result);

    public abstract void onComplete();

    /**
     * 发送一项，回复须通过 callback 送回
     */
    public abstract int sendSingleReq(Item item, INotifyCallBack callback);

    public void execute(List<? extends Item> items) {
        this.items = items;
        currentIndex = 0;
        sendNext();
    }

    private void sendNext() {
        if (items == null || currentIndex >= items.size()) {
            onComplete();
            return;
        }
        // The callback uses this copy, not the field, to report its own position and to compute
        // the next index.
        final int index = currentIndex;
        currentTag = sendSingleReq(items.get(index), new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                onItemResult(data.getData(), currentTag, index, data.getErrorCode());
                // The next item is sent only from this callback, so a reply that never arrives
                // leaves the batch waiting. With three items, the reply to index 2 sets the index
                // to 3 and the next call runs onComplete.
                currentIndex = index + 1;
                sendNext();
            }
        });
    }
}
