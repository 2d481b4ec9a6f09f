/*
 * Shows the user's current head image from the "headUrl" extra and lets them replace it. The
 * change button opens a single-image picker with camera and square crop. On RESULT_OK the first
 * result's compressed file is uploaded, and a successful upload shows the server's message and
 * closes the screen. Permissions are checked again on every onStart.
 */
package com.brinotro.walian.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalleza.datamanager.DataRepositoryHolder;
import com.zalleza.datamanager.model.HeadPortraitModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageLoader;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.databinding.ActivityPreviewBinding;

import java.util.List;

public class PreviewActivity extends TitleActivity {
    private ActivityPreviewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPreviewBinding) bindContentView(R.layout.activity_preview);
        // Same key that createIntent writes.
        String headUrl = getIntent().getStringExtra("headUrl");
        ImageLoader.display(binding.ivHeadPreview, headUrl, R.mipmap.wo_touxiang_default);
        binding.btnChangeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPictureSelector();
            }
        });

    }

    public static Intent createIntent(Context context, String headUrl) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("headUrl", headUrl);
        return intent;
    }

    /**
     * The picked images come back through onActivityResult under PictureConfig.CHOOSE_REQUEST, the
     * request code matched there.
     */
    public void openPictureSelector() {
        // One image at a time, cropped square with a circular dimmed overlay, then compressed.
        PictureSelector.create(PreviewActivity.this)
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
        // Applies the slide animation to the picker screen that forResult has just started.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    try {
                        // Only the first item is used, matching maxSelectNum(1), and its
                        // compressed path relies on compress(true) in the picker setup. An empty
                        // list makes get(0) throw; the exception is caught and printed, and
                        // nothing is uploaded.
                        uploadHeadPortrait(list.get(0).getCompressPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads through a newly created DataRepositoryHolder's repository. On success it toasts the
     * result string from the response and finishes; no failure handler is overridden here.
     */
    public void uploadHeadPortrait(String path) {
        new DataRepositoryHolder().repository.uploadHeadPortrait(path, new ResultCallback<HeadPortraitModel>() {
            @Override
            public void onSuccess(HeadPortraitModel headPortraitModel, boolean fromCache) {
                showToast(headPortraitModel.result);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity starts, including when it returns from the picker.
        checkPermissions();
    }


    @Override
    protected void onPermissionResult(String permission, int requestCode) {
        super.onPermissionResult(permission, requestCode);
        if (Manifest.permission.CAMERA.equals(permission)) {
        }
    }
}
