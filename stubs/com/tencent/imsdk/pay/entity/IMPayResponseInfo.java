// Stand-in for the IMSDK core's pay response.
package com.tencent.imsdk.pay.entity;

public class IMPayResponseInfo {
    public int resultCode;
    public String resultMsg;
    public int resultInerCode;
    public String billno;
    public String realSaveNum;
    public String payChannel;
    public int payState;
    public int provideState;
    public String extendInfo;
    public String payReserve1;
    public String payReserve2;
    public String payReserve3;
}
