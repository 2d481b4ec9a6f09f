/*
 * Profile screen that shows the signed-in user's avatar, nickname and sex and lets the user change
 * them. A MineInfoModel view model holds the MineInfo bound to the layout, and two observers keep
 * it current. One copies the avatar URL into a field; the other rebuilds name, image and sex from
 * the login record that matches the current token. Tapping the avatar either previews the existing
 * image or, when there is none, opens a crop picker. The picked image is uploaded and then written
 * back to the local login record.
 */
package com.brinotro.walian.mine.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalleza.datamanager.DataRepositoryHolder;
import com.zalleza.datamanager.db.dao.LoginDao;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.HeadPortraitModel;
import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ContextHolder;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.databinding.ActivityUserInfoBinding;
import com.brinotro.walian.mine.model.MineInfoModel;

import java.util.List;

public class UserInfoActivity extends TitleActivity implements View.OnClickListener {

    private ActivityUserInfoBinding binding;
    private MineInfoModel         viewModel;

    /**
     * Mirrors the current avatar; empty means none, which makes an avatar tap open the picker
     * instead of the preview.
     */
    private String avatarUrl  = "";
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityUserInfoBinding) setBindingContentView(R.layout.activity_user_info);

        // Set the clickable
        binding.rlImage.setOnClickListener(this);
        binding.rlNickName.setOnClickListener(this);
        binding.rlSex.setOnClickListener(this);
        viewModel = ViewModelProviders.of(this).get(MineInfoModel.class);
        // Binds the value present now; the observers below refresh the view by calling
        // notifyChange on the MineInfo rather than binding again.
        binding.setUserInfo(viewModel.mMineInfo.getValue());
        viewModel.mMineInfo.observe(this, new Observer<MineInfoModel.MineInfo>() {
            @Override
            public void onChanged(@Nullable MineInfoModel.MineInfo mineInfo) {

                // Null values are skipped; otherwise only avatarUrl is synced before the view is
                // refreshed.
                if (mineInfo != null) {
                    avatarUrl = mineInfo.imageUrl;
                    mineInfo.notifyChange();
                }
            }
        });

        // Runs whenever the login list changes, and looks the user up by the current token rather
        // than by the list it receives.
        ApiManager.getInstance().getLoginLiveData().observe(this, new Observer<List<Login>>() {
            @Override
            public void onChanged(@Nullable List<Login> logins) {
                String token = UserManager.getInstance().getToken();
                Login queryUser = ApiManager.getInstance().findLoginByToken(token);
                // Requires the view model to already hold a MineInfo; this handler edits it in
                // place.
                MineInfoModel.MineInfo mineInfo = viewModel.mMineInfo.getValue();
                // No match or an empty token shows the placeholder name and clears the image, sex
                // and avatarUrl.
                if (queryUser == null || TextUtils.isEmpty(queryUser.token)) {
                    mineInfo.name = "点击登录";
                    mineInfo.imageUrl = "";
                    avatarUrl = "";
                    mineInfo.sex = "";
                } else {
                    mineInfo.name = queryUser.nickName;
                    mineInfo.imageUrl = queryUser.head;
                    avatarUrl = queryUser.head;
                    // A null sex is set to an empty string on the record so equals can be called.
                    // 1 maps to 男, 2 to 女, and anything else, such as an empty string, to 保密.
                    if (queryUser.sex == null) {
                        queryUser.sex = "";
                    }
                    if (queryUser.sex.equals("1")) {
                        mineInfo.sex = "男";
                    } else if (queryUser.sex.equals("2")) {
                        mineInfo.sex = "女";
                    } else {
                        mineInfo.sex = "保密";
                    }
                }

                mineInfo.notifyChange();
            }
        });
    }

    public void openImagePicker() {


        // Picks a single image from the gallery or camera, crops it to a 1:1 ratio with a circular
        // dimmed overlay and compresses it. The result comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_xcqb_style)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(true)
                .compress(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads account data each time the screen becomes visible, for example after returning
        // from the name or sex editor.
        viewModel.loadAccount(true);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, UserInfoActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_image:
                if (TextUtils.isEmpty(avatarUrl)) {
                    openImagePicker();
                } else {
                    startActivity(PreviewActivity.createIntent(this, avatarUrl));
                }
                break;
            case R.id.rl_nick_name:
                startActivity(ModifyNameActivity.createIntent(UserInfoActivity.this));
                break;
            case R.id.rl_sex:
                if (viewModel != null && viewModel.mMineInfo != null && viewModel.mMineInfo.getValue() != null) {
                    // Passes the displayed label (男, 女 or 保密), not the raw code; skipped when no
                    // MineInfo is loaded.
                    startActivity(ModifySexActivity.createIntent(UserInfoActivity.this, viewModel.mMineInfo.getValue().sex));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled; other request codes fall through.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Uploads the compressed path of the first item; an empty list or any other
                    // error is printed and no upload starts.
                    try {
                        uploadAvatar(selectList.get(0).getCompressPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public void uploadAvatar(final String path) {
        DataRepositoryHolder dataRepositoryHolder = new DataRepositoryHolder();
        // showLoading is paired with hideLoading in both callbacks, so either outcome clears the
        // indicator.
        showLoading();
        dataRepositoryHolder.repository.uploadHeadPortrait(path, new ResultCallback<HeadPortraitModel>() {
            @Override
            public void onSuccess(HeadPortraitModel result, boolean fromCache) {
                showToast(result.result);
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.wo_touxiang_default);
                // Shows the local file just uploaded rather than a server URL.
                Glide.with(ContextHolder.context).load(path).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivMineHead);
                // Looks up the stored login by the current token, sets its head to the local path
                // and saves it, so later reads of that record see the new image.
                LoginDao loginDao = ApiManager.getInstance().getDatabase().loginDao();
                Login login = loginDao.getLoginByToken(UserManager.getInstance().getToken());
                login.head = path;
                loginDao.updateLogin(login);
                hideLoading();
            }

            @Override
            public void onFailure(String message) {
                // The base handling of the message runs first, then the indicator is hidden.
                super.onFailure(message);
                hideLoading();
            }
        });
    }

    /**
     * Lets layouts bind an image URL through the headImage attribute; Glide caches all variants on
     * disk, shows the default avatar while loading and fades the image in.
     */
    @BindingAdapter(
            value = "headImage"
    )
    public static void loadHeadImage(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.wo_touxiang_default);
        Glide.with(ContextHolder.context).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }
}
