// Stand-in for the share kit: share targets, each with a label and the package of the app that shares.
package com.cncn.youmengsharelib;

public enum SharePlatform {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    SINA("新浪微博", "com.sina.weibo");

    private final String mLabel;
    private final String mPackageName;

    SharePlatform(String label, String packageName) {
        mLabel = label;
        mPackageName = packageName;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
