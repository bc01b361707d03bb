/*
 * Screen states a view can show; BaseActivity.setState makes exactly one visible.
 */
package com.briraria.android.baseuicomponent;

/**
 * 界面的显示状态：数据、空、刷新中、无网络、出错
 */
public enum CompState {
    DATA,
    EMPTY,
    EMPTY_REFRESHING,
    EMPTY_INVALID_NEWWORK,
    EMPTY_ERROR
}
