/*
 * Declares an activity that adds no members, inheriting all behavior from
 * UnityPlayerNativeActivity unchanged.
 */
package com.tencent.imsdk.unity.link;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
