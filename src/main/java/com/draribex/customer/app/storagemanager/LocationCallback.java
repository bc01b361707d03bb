/*
 * Carries one location string to the UI in a final field set once by the constructor.
 */
package com.draribex.customer.app.storagemanager;

/**
 * 定位地址，返回给UI层
 */
public class LocationCallback {
    /**
     * 地址
     */
    public final String location;

    /**
     * @param location 地址
     */
    public LocationCallback(String location) {
        this.location = location;
    }
}
