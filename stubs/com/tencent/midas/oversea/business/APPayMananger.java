// Stand-in for Midas's pay manager: holds the current pay channel, which the host's part makes
// current with the goods item and bill number of the order.
package com.tencent.midas.oversea.business;

import com.tencent.midas.oversea.business.payhub.APBasePayChannel;
import com.tencent.midas.oversea.data.channel.GoodsItem;

public class APPayMananger {
    private static final APPayMananger instance = new APPayMananger();
    private APBasePayChannel curChannel;

    public static APPayMananger singleton() {
        return instance;
    }

    public APBasePayChannel getCurChannel() {
        return curChannel;
    }

    public void setCurChannel(APBasePayChannel channel, GoodsItem goodsItem, String billNo) {
        if (channel != null) {
            channel.mGoodsItem = goodsItem;
            channel.mBillNo = billNo;
        }
        curChannel = channel;
    }
}
