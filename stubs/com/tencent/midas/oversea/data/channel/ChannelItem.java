// Stand-in for Midas's channel item; the link channel reads nothing of it.
package com.tencent.midas.oversea.data.channel;

public class ChannelItem {
}
