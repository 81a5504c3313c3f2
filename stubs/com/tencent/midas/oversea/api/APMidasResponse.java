// Stand-in for Midas's pay response.
package com.tencent.midas.oversea.api;

public class APMidasResponse {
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
