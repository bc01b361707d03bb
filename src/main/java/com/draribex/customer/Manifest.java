/*
 * Holds the string name of one custom app permission, nested under permission.
 */
package com.draribex.customer;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.draribex.customer.permission.JPUSH_MESSAGE";
    }

}
