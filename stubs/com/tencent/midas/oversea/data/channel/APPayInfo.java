// Stand-in for Midas's pay info of a channel product.
package com.tencent.midas.oversea.data.channel;

public class APPayInfo {
    public String currency;
    public String amount;
    public String ext;
}
