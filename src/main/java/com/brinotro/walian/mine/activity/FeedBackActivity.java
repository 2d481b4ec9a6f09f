/*
 * Feedback form where the user picks one type from a grid of tags loaded from the repository and
 * enters text. Then submitFeedback sends both and moves on to FeedbackSuccessActivity. A tag is
 * chosen through onItemChildClick, which keeps selectedPosition and selectedType in step and
 * clears the previously chosen tag's view. The text comes from the bound FeedbackUIModel.
 * Submission is refused until a type is chosen and the text is non-blank. A separate QR dialog can
 * be opened from its own view.
 */
package com.brinotro.walian.mine.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.DataRepositoryHolder;
import com.zalleza.datamanager.model.FeedBackModel;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.Logger;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.databinding.ActivityFeedBackBinding;
import com.brinotro.walian.mine.view.CustomToast;
import com.brinotro.walian.mine.view.DialogOfWechat;

import java.util.List;

/**
 * des: 意见反馈
 */


public class FeedBackActivity extends TitleActivity {
    private ActivityFeedBackBinding binding;
    private ClipboardManager clipboardManager;

    private String content = "";
    /**
     * Text of the chosen tag that is sent with the feedback; empty means none is chosen and blocks
     * submission.
     */
    private String selectedType = "";
    /**
     * Adapter position of the chosen tag, or -1 when none; used to unselect the old tag's view and
     * to color rows in bindTag.
     */
    private int selectedPosition = -1;
    /**
     * Bound as the layout's info variable; submitFeedback reads its content field, which this
     * class itself never assigns.
     */
    private FeedbackUIModel uiModel;

    private TagAdapter tagAdapter = new TagAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindContentView returns a general binding, so it is cast to this layout's binding type.
        binding = (ActivityFeedBackBinding) bindContentView(R.layout.activity_feed_back);
        clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        uiModel = new FeedbackUIModel();
        binding.setInfo(uiModel);
        initTagList();
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();
            }
        });
        binding.tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQrCodeDialog();
            }
        });
    }

    /**
     * 显示二维码弹窗
     */
    public void showQrCodeDialog() {
        try {
            // Dismissing the dialog just closes it, and any exception from building or showing it
            // is only logged.
            DialogOfWechat.with(this).setOnDismissListener(new DialogOfWechat.DismissListener() {
                @Override
                public void onDismiss(Dialog dialog) {
                    dialog.dismiss();
                }
            }).setSaveButton("保存二维码", new DialogOfWechat.SaveListener() {
                @Override
                public void onSave(Dialog dialog) {
                    final CustomToast toast = new CustomToast(FeedBackActivity.this, "保存成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    dialog.dismiss();
                }
            }).show();
        } catch (Exception e) {
            Logger.e("feedback", e.toString());
        }
    }


    private void initTagList() {
        // Tags are laid out three per row.
        binding.recyclerText.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerText.setAdapter(tagAdapter);
        tagAdapter.openLoadAnimation();
        // bindToRecyclerView gives the adapter its RecyclerView, which getViewByPosition in the
        // click listener relies on.
        tagAdapter.bindToRecyclerView(binding.recyclerText);

        tagAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Fires for taps on tv_feedback_context, because bindTag registers it as a child click
            // view.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                /**
                 * 切换点击项的选中状态
                 */
                if (view.isSelected()) {
                    view.setSelected(false);
                    // Deselecting the picked tag leaves no type to submit.
                    selectedPosition = -1;
                    selectedType = "";
                    return;
                } else {
                    view.setSelected(true);
                }

                // Picking a different tag clears the old one: with tag 0 chosen, tapping tag 2
                // unselects tag 0's text view, sets selectedPosition to 2 and selectedType to the
                // third tag string.
                if (selectedPosition != position) {
                    if (selectedPosition != -1)
                        tagAdapter.getViewByPosition(selectedPosition, R.id.tv_feedback_context).setSelected(false);
                    selectedPosition = position;
                }
                if (selectedPosition != -1) {
                    selectedType = (String) tagAdapter.getData().get(position);
                }
            }
        });
        // Tags are requested after the listener is set, with a loading indicator shown until the
        // response arrives.
        loadFeedbackTags();
    }

    /**
     * 加载标签数据
     */
    private void loadFeedbackTags() {
        DataRepositoryHolder dataRepositoryHolder = new DataRepositoryHolder();
        showLoading();
        dataRepositoryHolder.repository.loadFeedBack(new ResultCallback<FeedBackModel>() {
            @Override
            public void onSuccess(FeedBackModel feedBackModel, boolean fromCache) {
                hideLoading();
                List<String> result = feedBackModel.result;
                /**
                 * 把反馈类型赋值给Adapter
                 */
                tagAdapter.setNewData(result);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // On failure the loading indicator is hidden and the grid stays empty.
                hideLoading();
            }
        });

    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FeedBackActivity.class);
    }

    public static class FeedbackUIModel extends BaseObservable {
        public String title;
        public String content;
    }


    /**
     * A raw BaseQuickAdapter whose items are tag strings, cast back to String in convert.
     */
    public class TagAdapter extends BaseQuickAdapter {
        public TagAdapter() {
            super(R.layout.item_feedback_tag);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindTag(baseViewHolder, (String) o);
        }

        /**
         * Sets the tag text and routes its taps to onItemChildClick, then colors the row according
         * to the current selection.
         */
        protected void bindTag(BaseViewHolder baseViewHolder, String s) {
            /**
             * 设置反馈类型文字，并高亮已选中的类型
             */
            baseViewHolder.setText(R.id.tv_feedback_context, s).addOnClickListener(R.id.tv_feedback_context);
            List data = getData();
            // A row is colored only when a tag is chosen and its position is inside the data; the
            // match is by text, so every row whose string equals the chosen one gets the highlight
            // color.
            if (selectedPosition != -1 && selectedPosition < data.size()) {
                if (s.equals(data.get(selectedPosition))) {
                    baseViewHolder.setTextColor(R.id.tv_feedback_context, getResources().getColor(R.color.color_4d87ea));
                } else {
                    baseViewHolder.setTextColor(R.id.tv_feedback_context, getResources().getColor(R.color.color_555658));
                }
            }
        }
    }


    //点击事件：提交反馈
    public void submitFeedback() {
        // Checks run in order, the type first and then the text, and each failure shows its own
        // toast and stops.
        if (TextUtils.isEmpty(selectedType)) {
            showToast("请选择意见类型");
            return;
        }

        // Null, empty and whitespace-only text is rejected, but the text is sent untrimmed.
        if (TextUtils.isEmpty(uiModel.content) || TextUtils.isEmpty(uiModel.content.trim())) {
            showToast("请填写你的反馈意见");
            return;
        }

        DataRepositoryHolder dataRepositoryHolder = new DataRepositoryHolder();
        showLoading();
        dataRepositoryHolder.repository.submitFeedback(selectedType, uiModel.content, new ResultCallback<StringResult>() {
            @Override
            public void onSuccess(StringResult stringResult, boolean fromCache) {
                hideLoading();
                // The success screen is started and this form finished before
                // overridePendingTransition, so the slide animations replace the default
                // transition.
                startActivity(new Intent(FeedBackActivity.this, FeedbackSuccessActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoading();
                // The failure message is logged and shown to the user, and the form stays open for
                // another attempt.
                Logger.e(message);
                showToast(message);
            }
        });
    }
}
