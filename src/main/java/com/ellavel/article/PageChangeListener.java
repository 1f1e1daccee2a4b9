/*
 * Marker interface for the support ViewPager's page-change callback; it adds no methods.
 */
package com.ellavel.article;

public interface PageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
}
