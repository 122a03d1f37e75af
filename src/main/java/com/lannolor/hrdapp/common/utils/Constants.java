/*
 * Holds a shared string code, "01", named as an SMS type.
 */
package com.lannolor.hrdapp.common.utils;

public class Constants {

    public static final String SMS_TYPE_CASH = "01";
}
