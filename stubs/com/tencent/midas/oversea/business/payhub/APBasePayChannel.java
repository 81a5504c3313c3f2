// Stand-in for Midas's pay channel base: the order (goods item, bill number), the calls Midas
// makes on a channel, and the UI handler, which logs each message the channel sends.
package com.tencent.midas.oversea.business.payhub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.midas.oversea.comm.APLog;
import com.tencent.midas.oversea.data.channel.ChannelItem;
import com.tencent.midas.oversea.data.channel.GoodsItem;

import org.json.JSONObject;

public abstract class APBasePayChannel {
    public GoodsItem mGoodsItem;
    public String mBillNo;

    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            APLog.i("APBasePayChannel", "handle message what=" + msg.what + " obj=" + msg.obj);
        }
    };

    public abstract void init(Context context, ChannelItem ch, GoodsItem ga, String country, String currency);

    public abstract void prePay();

    public abstract void pay(Activity rootContext, JSONObject appExtInfo);

    public void postPay() {
    }

    public void dispose() {
    }

    public Handler getUIHandler() {
        return uiHandler;
    }
}
