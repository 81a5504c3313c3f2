/*
 * Plugs the purchase SDK into the channel framework by delegating to the shared APLinkHelper. init
 * opens the proxy activity that starts the SDK, and prePay, pay and dispose forward to the helper.
 */
package com.tencent.midas.oversea.business.payhub.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.midas.oversea.business.payhub.APBasePayChannel;
import com.tencent.midas.oversea.comm.APLog;
import com.tencent.midas.oversea.comm.APTools;
import com.tencent.midas.oversea.data.channel.ChannelItem;
import com.tencent.midas.oversea.data.channel.GoodsItem;

import org.json.JSONObject;

public class APLinkPay extends APBasePayChannel
{
  private static final String LOGTAG = APLinkPay.class.getSimpleName();
  private Context mContext;
  
  
  @Override
  public void init(Context context, ChannelItem ch, GoodsItem ga,
      String country, String currency)
  {
    //创建代理activity
    APLog.i(LOGTAG, "pay init");
    // Only the goods item field from the base class is used, and context must be an Activity for
    // the cast below.
    Intent proxyIntent = new Intent(context,
        APProxyActivity.class);
    proxyIntent.putExtra("PRODUCTID", mGoodsItem.productid);
    ((Activity) context).startActivity(proxyIntent);
  }
  
  @Override
  public void prePay()
  {
    APLinkHelper.getInstance().prePay();
  }

  @Override
  public void pay(Activity rootContext, JSONObject appExtInfo)
  {
    APLog.i(LOGTAG, "productid:" + mGoodsItem.productid);
    // Builds the order string from the bill number and URL-decodes it before it is passed to the
    // purchase.
    String order = "order_id=" + mBillNo;
    order = APTools.urlDecode(order,  1);
    APLinkHelper.getInstance().pay(mGoodsItem.productid, order);
    
  }
  
  
  @Override
  public void postPay()
  {
    super.postPay();
  }
  
  @Override
  public void dispose()
  {
    // Finishes the proxy activity before the base cleanup.
    APLinkHelper.getInstance().release();
    super.dispose();
  }
}
