/*
 * Fragment that reuses ImageNewsFragment and is built through a static factory that stores the
 * given channel id in its arguments under the "channelId" key.
 */
package com.brinotro.walian.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brinotro.news.fragment.ImageNewsFragment;

public class ArticleFragment extends ImageNewsFragment {
    public static Fragment newInstance2(int channelId) {
        ArticleFragment articleFragment = new ArticleFragment();
        Bundle arg = new Bundle();
        arg.putInt("channelId", channelId);
        articleFragment.setArguments(arg);
        return articleFragment;
    }
}
