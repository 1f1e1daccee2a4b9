/*
 * Supplies a fixed number of image pages, pageCount, to a ViewPager for ArticleDetailActivity.
 * Each position gets a new ImageDetailFragment built from the owner's pager and detailActivity. A
 * page that leaves the pager has recycle called on it before the state adapter removes it.
 */
package com.ellavel.article;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.ellavel.fragment.ImageDetailFragment;

class ArticlePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    final ArticleDetailActivity owner;
    private final int pageCount;

    public ArticlePagerAdapter(ArticleDetailActivity activity, FragmentManager fm, int pageCount) {
        super(fm);
        owner = activity;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int i) {
        return ImageDetailFragment.newInstance(i, owner.pager, owner.detailActivity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageDetailFragment fragment = (ImageDetailFragment) object;
        fragment.recycle();
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
