// Stand-in for Midas's goods item: the product of the order.
package com.tencent.midas.oversea.data.channel;

public class GoodsItem {
    public String productid;
}
