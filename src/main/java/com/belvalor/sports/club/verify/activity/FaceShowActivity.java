/*
 * Shows a face photo, lets the user retake it with the camera, and submits it for verification.
 * The photo starts as the file passed in under facePhoto and is replaced by a compressed copy
 * after each capture; the two presenters read it back through getImageFile. The faceStatus value
 * from the bundle chooses which presenter submits. A reported success opens FaceCompleteActivity
 * with request code 1, and its result code 1 makes this screen return result 1 and close as well.
 */
package com.belvalor.sports.club.verify.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.JpegUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;
import com.belvalor.sports.club.verify.presenter.BankCardVerifyPresenter;
import com.belvalor.sports.club.verify.presenter.IdCardVerifyPresenter;
import com.belvalor.sports.club.verify.view.BankCardVerifyView;
import com.belvalor.sports.club.verify.view.IdCardVerifyView;

import java.io.File;

public class FaceShowActivity extends BaseActivity implements IdCardVerifyView, BankCardVerifyView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.face_show)
    ImageView mFaceShow;
    @Bind(R.id.face_show_retake_photo)
    TextView mFaceShowRetakePhoto;
    @Bind(R.id.face_show_submit)
    TextView mFaceShowSubmit;

    /**
     * Set only by initData and by a successful capture in onActivityResult; until one of them
     * runs, getImageFile hands the presenters null.
     */
    private File photoFile;
    private LoadingDialog loadingDialog;
    private int faceStatus;
    private IdCardVerifyPresenter verifyUploader;
    private BankCardVerifyPresenter faceUploader;

    /**
     * Checked in array order by findMissingPermissionIndex and requested together in a single
     * call.
     */
    private String requiredPermissions[] = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,

    };

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.face_show_retake_photo:
                    checkPermissionsThenPick();
                    break;
                case R.id.face_show_submit:
                    // faceStatus 0 or 1, or any negative value, goes through submitIdCard; 2 and
                    // above go through submitBankCard. A missing key reads as 0 and so takes the
                    // first branch.
                    if (faceStatus <= 1) {
                        verifyUploader.submitIdCard();

                    } else {
                        faceUploader.submitBankCard();
                    }
                    break;
                case R.id.left_button:
                    closeActivity();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_show;
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        loadingDialog = LoadingDialog.create(this);
        verifyUploader = new IdCardVerifyPresenter(this, this);
        faceUploader = new BankCardVerifyPresenter(this, this);
        mTvTitle.setText(R.string.verify_face);
        mLeftButton.setOnClickListener(clickListener);
        mFaceShowSubmit.setOnClickListener(clickListener);
        mFaceShowRetakePhoto.setOnClickListener(clickListener);
        // Shows an existing photo only when the file is still on disk; otherwise the image view
        // keeps its layout default.
        if (photoFile != null && photoFile.exists()) {
            GlideImageLoader.getInstance().loadImage(this, photoFile.getAbsolutePath(), mFaceShow);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both keys come from the bundle the caller supplied; getSerializable returns null when
        // facePhoto is absent.
        photoFile = (File) savedInstanceState.getSerializable("facePhoto");
        faceStatus = savedInstanceState.getInt("faceStatus");
    }

    private void openImagePicker() {
        ImagePicker.getInstance().setSelectLimit(1);
        ImagePicker.getInstance().takePicture(this, 1001);
    }

    /**
     * Returns the index of the first permission not yet granted, or -1 when all are granted; for
     * example, camera granted but write storage denied gives 1.
     */
    private int findMissingPermissionIndex() {
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (PermissionChecker.checkSelfPermission(this, requiredPermissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                return i;
            }
        }
        return -1;
    }

    private void checkPermissionsThenPick() {
        int missingPermission = findMissingPermissionIndex();
        if (missingPermission == -1) {
            openImagePicker();
        } else {
            // Runtime prompts exist only from API 23; below that, permissions are granted at
            // install, so the picker opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(requiredPermissions, 1);
            } else {
                openImagePicker();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry shows a toast and stops here; the picker opens only when every entry is
        // granted, which includes an empty array.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        openImagePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Result code 1 comes from FaceCompleteActivity; it is passed on unchanged so this
                // screen's caller sees the same success code.
                if (resultCode == 1) {
                    setResult(1);
                    closeActivity();
                }
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    // The captured file is decoded and re-encoded at its own width and height to a
                    // new path. photoFile then points at that compressed copy, which is what a
                    // later submit uploads.
                    Bitmap bitmap = JpegUtils.decodeBitmap(ImagePicker.getInstance().getTakeImageFile().getAbsolutePath());
                    String compressPath = JpegUtils.compressBitmapPath(bitmap, bitmap.getWidth(), bitmap.getHeight(), ImagePicker.getInstance().getTakeImageFile().getAbsolutePath(), 20);
                    photoFile = new File(compressPath);
                    GlideImageLoader.getInstance().loadImage(this, photoFile.getAbsolutePath(), mFaceShow);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public File getImageFile() {
        return photoFile;
    }

    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    /**
     * Expects at least two arguments with the second a String; fewer throw
     * ArrayIndexOutOfBoundsException and a non-String throws ClassCastException.
     */
    @Override
    public void showMessage(Object... objects) {
        loadingDialog.dismiss();
        UiUtils.showToast((String) objects[1]);
    }

    @Override
    public void showVerifySuccess() {
        // Request code 1 here is the one handled in onActivityResult to close this screen after
        // the completion page.
        navigateForResult(FaceCompleteActivity.class, 1);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showVerifyFailure() {
        UiUtils.showToast(getString(R.string.face_upload_fail));
    }

}
