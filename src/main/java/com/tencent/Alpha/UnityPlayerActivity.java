/*
 * Adds nothing to its parent; every behavior comes from UnityPlayerNativeActivity.
 */
package com.tencent.Alpha;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
