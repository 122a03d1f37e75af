/*
 * Stand-in for the ConvenientBanner library, which no registry serves: written from this app's
 * callers. Told the position of a page that was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
