/*
 * List adapter for image articles built on the shared SimpleAdapter, which receives the data, row
 * layout and binding id; a tap opens the news detail route for that article.
 */
package com.brinotro.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotro.news.vo.ImageItemVO;
import com.brinotro.walian.base.adapter.SimpleAdapter;

import java.util.List;

public class NewsImageAdapter extends SimpleAdapter<ImageItemVO> {

    protected Context context;

    public NewsImageAdapter(List<ImageItemVO> datas, int layoutId, int brid, Context context) {
        super(datas, layoutId, brid);
        this.context = context;
    }


    /**
     * Navigates only when shareUrl and articleId are both non-empty, passing articleId as "newsId"
     * and the stored context to navigation.
     */
    @Override
    protected void onItemClick(View view, ImageItemVO vo) {
        if (!TextUtils.isEmpty(vo.shareUrl) && !TextUtils.isEmpty(vo.articleId)) {
            ARouter.getInstance().build("/news/detail")
                    .withString("newsId",vo.articleId)
                    .navigation(context);
        }
    }
}
