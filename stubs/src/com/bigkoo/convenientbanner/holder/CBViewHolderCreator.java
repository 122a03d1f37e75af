/*
 * Stand-in for the ConvenientBanner library, which no registry serves: written from this app's
 * callers. Makes one page holder (Holder) each time ConvenientBanner needs a page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
