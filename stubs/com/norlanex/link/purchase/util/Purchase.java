// Stand-in for the Link purchase library's purchase record; the channel reads nothing of it.
package com.norlanex.link.purchase.util;

public class Purchase {
}
