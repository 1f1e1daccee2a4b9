package com.ellavel.article;

/**
 * Declares no members of its own.
 */
public interface PageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
}
