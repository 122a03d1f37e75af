/*
 * Stand-in for the ConvenientBanner library, which no registry serves: written from this app's
 * callers. Makes one page holder (a.b) each time ConvenientBanner needs a page.
 */
package com.bigkoo.convenientbanner.a;

public interface a {
    Object a();
}
