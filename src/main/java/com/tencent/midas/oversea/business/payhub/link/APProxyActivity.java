/*
 * Hosts the purchase SDK by handing itself to APLinkHelper as the Activity for every SDK call and
 * passing its activity results on to the helper.
 */
package com.tencent.midas.oversea.business.payhub.link;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.midas.oversea.comm.APLog;

/**
 * 代理activity
 */
public class APProxyActivity extends Activity
{

  private final static String LOGTAG = APProxyActivity.class.getSimpleName();

  /**
   * 初始化支付
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The product id is put in the intent by the channel's init, and the helper fetches it after
    // the restore.
    String productid = getIntent().getStringExtra("PRODUCTID");
    APLinkHelper.getInstance().init(this, productid);
    APLog.d(LOGTAG, "onCreate");
  }

  /**
   * 宿主activity处理回调
   */
  protected void onActivityResult( int requestCode, int resultCode, Intent data )
  {
    super.onActivityResult( requestCode, resultCode, data );
    APLog.d( LOGTAG, "google wallet payHelper handleActivityResult requestCode:" +
    		requestCode + " resultCode:" + resultCode );
    // The helper passes these results on to the SDK.
    APLinkHelper.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  protected void onDestroy()
  {
    APLog.d(LOGTAG, "onDestroy");
    super.onDestroy();
  }

}
