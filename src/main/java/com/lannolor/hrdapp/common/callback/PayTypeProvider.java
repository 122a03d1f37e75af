/*
 * Supplies the pay type, which PaySelect passes to the channel-list request.
 */
package com.lannolor.hrdapp.common.callback;

public interface PayTypeProvider {
    int getPayType();
}
