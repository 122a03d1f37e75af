/*
 * Exposes a single rate value as a double.
 */
package com.lannolor.hrdapp.common.callback;

public interface RateProvider {
    double getRate();
}
