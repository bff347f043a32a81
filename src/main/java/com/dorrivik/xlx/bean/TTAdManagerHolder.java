/*
 * Builds one TTAdManager when the class loads and hands that same instance to every get() caller.
 */
package com.dorrivik.xlx.bean;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * 广告SDK的唯一TTAdManager
 */
public class TTAdManagerHolder {

    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager get() {
        return manager;
    }
}
