/*
 * Binds one news-flash row of a list from a NewsFlashItemVO: title, content, avatar, collect
 * button, share button, an expand toggle for the body, a star highlight and the good and bad vote
 * controls. Collect and vote taps call ApiManager. Their replies update both the row's views and
 * the item, so a later bind of the same item shows the new state. Because rows are recycled, each
 * bind first resets every view whose look depends on the item. A reply that arrives late passes
 * through rebindIfReused, which redraws the row if it now shows another flash.
 */
package com.brinotro.newsflash;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.CollectResult;
import com.zalleza.datamanager.model.SxVoteModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageLoader;
import com.zalleza.utils.Logger;
import com.brinotro.newsflash.databinding.ItemNewsflashBinding;
import com.brinotro.walian.base.adapter.SimpleAdapter;
import com.brinotro.walian.base.core.RouteDispathActivity;

import java.util.List;

public class NewsFlashAdapter extends SimpleAdapter<NewsFlashItemVO> {
    /**
     * Used to start the share activity, load the expand and collapse animations and route to
     * login; the fragment passes its activity here.
     */
    private Context context;

    public NewsFlashAdapter(List<NewsFlashItemVO> items, int itemLayoutId, int viewType, Context context) {
        super(items, itemLayoutId, viewType);
        this.context = context;
    }

    @Override
    protected void onItemClick(View v, NewsFlashItemVO itemData) {
    }

    @Override
    protected void onItemBound(final View view, final NewsFlashItemVO item) {
        super.onItemBound(view, item);
        // The plain bar shows until the vote counts are known; after that, updateVoteBars swaps in
        // either the good bar or the bad bar.
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.sx_prgress);
        final ProgressBar goodPrograssBar = (ProgressBar) view.findViewById(R.id.sx_prgress_good);
        final ProgressBar badPrograssBar = (ProgressBar) view.findViewById(R.id.sx_prgress_bad);
        final View collect = view.findViewById(R.id.collect);
        TextView title = (TextView) view.findViewById(R.id.title);
        // Title and content are rendered as HTML, so markup in them shows as formatting rather
        // than as tags.
        title.setText(Html.fromHtml(item.getTitle()));
        TextView sxContent = (TextView) view.findViewById(R.id.sx_content);
        sxContent.setText(Html.fromHtml(item.getContent()));
        ImageView sxHead = (ImageView) view.findViewById(R.id.sx_head);
        ImageLoader.load(sxHead, item.getHead(), R.mipmap.icon_head);
        final ImageView imgCollect = (ImageView) view.findViewById(R.id.img_collect);
        final TextView tvCollect = (TextView) view.findViewById(R.id.tv_collect);
        // Any positive collect value counts as collected. The else branch matters on recycled
        // rows, which may still show another flash's collected look.
        if (item.getCollect() > 0) {
            tvCollect.setText("已收藏");
            imgCollect.setImageResource(R.mipmap.shanxun_collect_blue);
            tvCollect.setTextColor(Color.parseColor("#4D87EA"));
        } else {
            tvCollect.setText("收藏");
            tvCollect.setTextColor(Color.parseColor("#98999B"));
            imgCollect.setImageResource(R.mipmap.shanxun_collect_gray);
        }
        collect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item != null) {
                    // The reply decides the new state, not the tap. Status 1 marks the flash
                    // collected and 2 marks it not collected; 0 or any other status leaves the row
                    // as it was. Writing the collect value into the item keeps the check above
                    // right when the item is bound again.
                    ApiManager.getInstance().collect(4, item.getNewsId(), new ResultCallback<CollectResult>() {
                        @Override
                        public void onSuccess(CollectResult data, boolean isFromCache) {
                            Logger.debug("收藏返回：" + data.toString());
                            if (data.status != 0) {
                                if (data.status == 2) {
                                    tvCollect.setText("收藏");
                                    tvCollect.setTextColor(Color.parseColor("#98999B"));
                                    imgCollect.setImageResource(R.mipmap.shanxun_collect_gray);
                                    item.setCollect(0);
                                } else if (data.status == 1) {
                                    tvCollect.setText("已收藏");
                                    tvCollect.setTextColor(Color.parseColor("#4D87EA"));
                                    imgCollect.setImageResource(R.mipmap.shanxun_collect_blue);
                                    item.setCollect(1);
                                }
                            }
                            // Runs for every status, so the row is redrawn whenever it was reused
                            // for another flash while the request was pending.
                            rebindIfReused(view, item);
                        }
                    });
                }

            }
        });
        View share = view.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share screen gets the flash's id, display publish time, title and content as
                // extras, and is started from the adapter's context.
                Intent intent = new Intent(v.getContext(), ShareDisplayActivity.class);
                intent.putExtra(ShareDisplayActivity.EXTRA_SX_NEWS, item.getNewsId());
                intent.putExtra(ShareDisplayActivity.EXTRA_PUB_TIME, item.getShowPubTime());
                intent.putExtra(ShareDisplayActivity.EXTRA_SX_TITLE, item.getTitle());
                intent.putExtra(ShareDisplayActivity.EXTRA_SX_CONTENT, item.getContent());
                context.startActivity(intent);
            }
        });
        final View content = view.findViewById(R.id.content);
        final ImageView expandIcon = (ImageView) view.findViewById(R.id.expand_icon);
        final TextView expandText = (TextView) view.findViewById(R.id.expand_tv);
        final LinearLayout view_all = (LinearLayout) view.findViewById(R.id.view_all);
        // An openUp of 1 starts the body expanded; any other value starts it collapsed.
        if (item.openUp == 1) {
            content.setVisibility(View.VISIBLE);
            expandIcon.setImageResource(R.mipmap.shanxun_message_packup);
            expandText.setText("收起");
        } else {
            content.setVisibility(View.GONE);
            expandIcon.setImageResource(R.mipmap.shanxun_message_unfold);
            expandText.setText("展开");
        }
        // The toggle reads the body's current visibility, not openUp, and never writes openUp. A
        // rebind of the row therefore restores whatever state openUp gives.
        view.findViewById(R.id.view_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content.getVisibility() == View.VISIBLE) {
                    Animation scaleOut = AnimationUtils.loadAnimation(context, R.anim.scale_out);
                    // When collapsing, the body stays visible while scale_out plays and is hidden,
                    // together with the icon and label change, only in onAnimationEnd. Hiding it
                    // first would leave nothing on screen to animate.
                    content.startAnimation(scaleOut);
                    scaleOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            content.setVisibility(View.GONE);
                            expandIcon.setImageResource(R.mipmap.shanxun_message_unfold);
                            expandText.setText("展开");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    // When expanding, the body is made visible before scale_in starts, because a
                    // gone view is not drawn and the animation would not be seen. The icon and
                    // label switch once it ends.
                    content.setVisibility(View.VISIBLE);
                    Animation scaleIn = AnimationUtils.loadAnimation(context, R.anim.scale_in);
                    content.startAnimation(scaleIn);

                    scaleIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            content.setVisibility(View.VISIBLE);
                            expandIcon.setImageResource(R.mipmap.shanxun_message_packup);
                            expandText.setText("收起");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        });
        // A star of 5 or more, e.g. 5 or 6, gets the highlight title colour and the selected
        // background. A star of 4 or less gets the normal pair, which also undoes a highlight left
        // on a recycled row.
        if (item.getStar() >= 5) {
            title.setTextColor(title.getResources().getColor(R.color.color_4D87EA));
            view_all.setBackgroundResource(R.drawable.bg_shaxun_select);
        } else {
            title.setTextColor(title.getResources().getColor(R.color.text_color));
            view_all.setBackgroundResource(R.drawable.bg_shaxun);
        }
        final TextView badView = (TextView) view.findViewById(R.id.vote_bad);
        final TextView goodView = (TextView) view.findViewById(R.id.vote_good);
        final View layoutVote = view.findViewById(R.id.layout_vote_value);


        // setCompoundDrawables draws a drawable at its own bounds, so each icon is given 42 by 42
        // pixel bounds first; without bounds it would not show. The selected icons are captured by
        // the vote listeners below.
        final Drawable selectdBadDrawable = view.getResources().getDrawable(R.mipmap.shanxun_bad_selected);
        selectdBadDrawable.setBounds(0, 0, 42, 42);
        final Drawable selectedGoodDrawable = view.getResources().getDrawable(R.mipmap.shanxun_good_selected);
        selectedGoodDrawable.setBounds(0, 0, 42, 42);
        final Drawable purBadDrawable = view.getResources().getDrawable(R.mipmap.shanxun_bad);
        purBadDrawable.setBounds(0, 0, 42, 42);
        final Drawable purGoodDrawable = view.getResources().getDrawable(R.mipmap.shanxun_good);
        purGoodDrawable.setBounds(0, 0, 42, 42);
        // Every bind sets a neutral vote state before the switch: both views clickable, counts
        // hidden, only the plain bar shown and both icons unselected. Without it, a recycled row
        // that showed a voted flash would keep that flash's look.
        badView.setClickable(true);
        goodView.setClickable(true);
        layoutVote.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        badPrograssBar.setVisibility(View.GONE);
        goodPrograssBar.setVisibility(View.GONE);
        badView.setCompoundDrawables(null, purBadDrawable, null, null);
        goodView.setCompoundDrawables(null, purGoodDrawable, null, null);
        // A voteStatus of 0 wires up live vote taps. Status 1 shows the good icon selected and 2
        // the bad one, matching the 1 and 2 that the listeners below send to vote.
        switch (item.getVoteStatus()) {
            case 0:
                badView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Voting needs a login; otherwise the tap only routes to the login page. A
                        // bad vote is sent as 2.
                        if (UserManager.getInstance().isLoggedIn()) {
                            ApiManager.getInstance().vote(item.getNewsId(), 2, new ResultCallback<SxVoteModel>() {
                                @Override
                                public void onSuccess(SxVoteModel data, boolean isFromCache) {
                                    Logger.debug("利空投票：" + data);
                                    // The reply supplies the new status and both counts. These are
                                    // copied into the item so a later bind takes case 1 or 2. Both
                                    // views then become unclickable, so a second tap cannot send
                                    // another vote.
                                    badView.setCompoundDrawables(null, selectdBadDrawable, null, null);
                                    item.setVoteStatus(data.voteStatus);
                                    item.setVoteGood(data.voteGood);
                                    item.setVoteNegative(data.voteNegative);
                                    goodView.setClickable(false);
                                    badView.setClickable(false);

                                    layoutVote.setVisibility(View.VISIBLE);
                                    // The bars and the item are updated before rebindIfReused, so
                                    // if the row now shows another flash, the redraw for that
                                    // flash wins.
                                    updateVoteBars(item, progressBar, goodPrograssBar, badPrograssBar);
                                    rebindIfReused(view, item);
                                }
                            });
                        } else {
                            RouteDispathActivity.route(context, "/user/login");
                        }
                    }
                });
                goodView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserManager.getInstance().isLoggedIn()) {
                            // Same flow as the bad vote, sending 1 for a good vote.
                            ApiManager.getInstance().vote(item.getNewsId(), 1, new ResultCallback<SxVoteModel>() {
                                @Override
                                public void onSuccess(SxVoteModel data, boolean isFromCache) {
                                    Logger.debug("利Good投票：" + data);
                                    goodView.setCompoundDrawables(null, selectedGoodDrawable, null, null);
                                    item.setVoteStatus(data.voteStatus);
                                    item.setVoteGood(data.voteGood);
                                    item.setVoteNegative(data.voteNegative);
                                    badView.setClickable(false);
                                    goodView.setClickable(false);

                                    layoutVote.setVisibility(View.VISIBLE);
                                    updateVoteBars(item, progressBar, goodPrograssBar, badPrograssBar);
                                    rebindIfReused(view, item);
                                }
                            });
                        } else {
                            RouteDispathActivity.route(context, "/user/login");
                        }
                    }
                });
                break;
            case 1:
                layoutVote.setVisibility(View.VISIBLE);
                goodView.setCompoundDrawables(null, selectedGoodDrawable, null, null);
                badView.setCompoundDrawables(null, purBadDrawable, null, null);
                // No-op listeners replace any vote listener that a recycled row got in case 0, so
                // tapping an already voted flash does nothing.
                badView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                goodView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                updateVoteBars(item, progressBar, goodPrograssBar, badPrograssBar);
                break;
            case 2:
                layoutVote.setVisibility(View.VISIBLE);
                // The good icon stays unselected from the neutral state set before the switch.
                badView.setCompoundDrawables(null, selectdBadDrawable, null, null);
                badView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                goodView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                updateVoteBars(item, progressBar, goodPrograssBar, badPrograssBar);
                break;

        }
    }

    /**
     * Hides the plain bar and shows one coloured bar. Ties go to good: with 3 good and 3 bad votes
     * the good bar shows, and with 2 good and 3 bad the bad bar shows. The two conditions are
     * exclusive and cover every case, so exactly one bar ends up visible.
     */
    private void updateVoteBars(NewsFlashItemVO item, ProgressBar progressBar, ProgressBar goodPrograssBar, ProgressBar badPrograssBar) {
        if (item.getVoteGood() >= item.getVoteNegative()) {
            progressBar.setVisibility(View.GONE);
            goodPrograssBar.setVisibility(View.VISIBLE);
            badPrograssBar.setVisibility(View.GONE);
        }
        if (item.getVoteGood() < item.getVoteNegative()) {
            progressBar.setVisibility(View.GONE);
            goodPrograssBar.setVisibility(View.GONE);
            badPrograssBar.setVisibility(View.VISIBLE);
        }
        item.notifyChange();
    }

    /**
     * A reply that arrives after the row was reused for another flash has changed that row: it is
     * bound again to the flash it now shows.
     */
    private void rebindIfReused(View view, NewsFlashItemVO item) {
        // The binding's data is the flash the row shows now; it differs from item once the row has
        // been recycled.
        NewsFlashItemVO shown = ((ItemNewsflashBinding) DataBindingUtil.getBinding(view)).getData();
        // Objects are compared by identity. The reply's changes to item stay on item, while the
        // row's views are redrawn from the shown flash, overwriting what the reply set on them.
        if (shown != item) {
            onItemBound(view, shown);
        }
    }
}
