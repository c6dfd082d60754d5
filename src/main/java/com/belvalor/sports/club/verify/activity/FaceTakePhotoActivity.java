/*
 * Lets the user take a single photo for face verification. A click on the take-photo view checks
 * the camera and storage permissions, asks for any missing ones on Android 6.0 and later, and
 * opens the picker's camera with request code 1001 once they are granted. The captured file is run
 * through JpegUtils and handed, along with the faceStatus received in initData, to
 * FaceShowActivity under request code 1. A result code of 1 from there is passed back to this
 * activity's caller and closes this activity.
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
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.JpegUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;

import java.io.File;

public class FaceTakePhotoActivity extends BaseActivity {

  @Bind(R.id.left_button) ImageButton mLeftButton;
  @Bind(R.id.tv_title) TextView mTvTitle;
  @Bind(R.id.verify_take_photo) TextView mVerifyTakePhoto;
  /**
   * Read from the launching bundle in initData and only forwarded to FaceShowActivity, never used
   * in this class otherwise.
   */
  private int faceStatus;

  /**
   * Checked in this order by findFirstDeniedPermissionIndex and requested together as one batch,
   * so grantResults covers all three.
   */
  private String[] permissions = new String[] {
      Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE
  };

  @Override public void initViews() {
    StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
    mTvTitle.setText(R.string.verify_face);
    mLeftButton.setOnClickListener(clickListener);
    mVerifyTakePhoto.setOnClickListener(clickListener);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_face_take_photo;
  }

  @Override public void initData(Bundle bundle) {
    // Needs a non-null bundle; a missing "faceStatus" key yields 0, Bundle.getInt's default.
    faceStatus = bundle.getInt("faceStatus");
  }

  private ViewClickListener clickListener = new ViewClickListener() {
    // Dispatches on the view id; clicks on other views do nothing.
    @Override public void onViewClick(View v) {
      switch (v.getId()) {
        case R.id.left_button:
          closeActivity();
          break;
        case R.id.verify_take_photo:
          takePhoto();
          break;
      }
    }
  };

  /**
   * Limits the picker to one image and starts the camera with request code 1001, which
   * onActivityResult matches.
   */
  private void openImagePicker() {
    ImagePicker.getInstance().setSelectLimit(1);
    ImagePicker.getInstance().takePicture(this, 1001);
  }

  // Index of the first permission not yet granted, or -1 when all are granted
  private int findFirstDeniedPermissionIndex() {
    for (int i = 0; i < permissions.length; i++) {
      final int checkResult =
          PermissionChecker.checkSelfPermission(this, permissions[i]);
      if (checkResult != PackageManager.PERMISSION_GRANTED) {
        return i;
      }
    }
    return -1;
  }

  private void takePhoto() {
    if (findFirstDeniedPermissionIndex() == -1) {
      openImagePicker();
    } else {
      // Runtime requests only exist from Android 6.0, so older versions open the picker directly
      // whatever the check returned.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Request code 1 is also used for FaceShowActivity, but permission results and activity
        // results arrive in separate callbacks, so they do not clash.
        requestPermissions(permissions, 1);
      } else {
        openImagePicker();
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // One denied entry stops with a toast. An empty grantResults, as on a cancelled request,
    // also stops with a toast, so the picker does not open.
    if (grantResults.length == 0) {
      UiUtils.showToast(getString(R.string.no_permisson));
      return;
    }
    for (int i = 0; i < grantResults.length; i++) {
      if (grantResults[i] != PermissionChecker.PERMISSION_GRANTED) {
        UiUtils.showToast(getString(R.string.no_permisson));
        return;
      }
    }
    openImagePicker();
  }

  /**
   * Only codes 1001 (camera) and 1 (FaceShowActivity) are handled; a cancelled capture or any
   * other code does nothing.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1001:
        if (resultCode == RESULT_OK) {
          // Decodes the file the picker wrote, then passes the same path to compressBitmapPath as
          // its target; the path it returns is the file sent on.
          Bitmap bitmap = JpegUtils.decodeBitmap(ImagePicker.getInstance().getTakeImageFile().getAbsolutePath());
          File file = new File(JpegUtils.compressBitmapPath(bitmap, bitmap.getWidth(), bitmap.getHeight(),
                  ImagePicker.getInstance().getTakeImageFile().getAbsolutePath(), 20));
          navigateToFaceShow(file);
        }
        break;
      case 1:
        // Forwards result code 1 to this activity's caller before closing, so a caller checking
        // for 1 learns that the flow finished.
        if (resultCode == 1) {
          setResult(1);
          closeActivity();
        }
        break;
    }
  }

  private void navigateToFaceShow(File file) {
    // File is Serializable, so the photo travels in the bundle as a file object next to
    // faceStatus.
    Bundle bundle = new Bundle();
    bundle.putSerializable("facePhoto", file);
    bundle.putInt("faceStatus", faceStatus);
    navigateForResult(FaceShowActivity.class, 1, bundle);
  }

}
