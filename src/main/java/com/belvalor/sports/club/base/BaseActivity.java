/*
 * Base for the app's activities. onCreate registers the activity with AppManager, locks portrait
 * and inflates and binds the subclass layout. It then calls initData with the launch extras and
 * initViews, in that order. The navigation helpers wrap startActivity, finish and
 * startActivityForResult with paired open/close transition animations. onDestroy undoes the
 * AppManager registration and the view binding. Touch events can be taken by an optional
 * TouchEventListener, and resume and pause are reported to MobclickAgent.
 */
package com.belvalor.sports.club.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.TouchEventListener;
import com.belvalor.sports.club.common.utils.AppManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity{

    private Context context;

    private TouchEventListener touchListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A layout id of 0 skips both setContentView and ButterKnife binding, so such a subclass
        // must build its own views.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        this.context = this;
        // initData runs only when the launching Intent carried extras, and always before
        // initViews, so views can use data already read.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            initData(bundle);
        }
        initViews();
    }

    public void setTouchListener(TouchEventListener listener){
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // A listener that returns true consumes the event before normal dispatch; returning false,
        // or having no listener, falls through to the superclass.
        if(touchListener != null && touchListener.onTouchEvent(event)){
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 初始化数据
     *
     * @param bundle
     */
    public abstract void initData(Bundle bundle);

    /**
     * 初始化视图
     */
    public abstract void initViews();

    /**
     * 获得布局ID
     */
    public abstract int getLayoutId();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Puts the flag into the bundle before the superclass writes its own saved state.
        outState.putBoolean("imConn", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity in onCreate; the view binding is released after the
        // framework's own teardown.
        AppManager.getInstance().removeActivity(this);
        ButterKnife.unbind(this);
    }

    public void closeActivity() {
        finish();
        // The transition is set after finish so this closing pair replaces the default animation;
        // the open helpers below use the reverse pair.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_open_exit);
    }

    /**
     * 跳转页面
     *
     * @param clazz 跳转到
     */
    public void navigateTo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        this.startActivity(intent);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }


    /**
     * 跳转页面
     *
     * @param clazz 跳转到
     */
    public void navigateTo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    /**
     * 替换页面
     *
     * @param clazz
     */
    public void replaceActivity(Class<?> clazz) {
        // context is this activity, set in onCreate; the new screen is started before this one
        // finishes, so one replaces the other on the back stack.
        startActivity(new Intent(context, clazz));
        finish();
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }


    /**
     * 替换页面
     *
     * @param clazz
     */
    public void replaceActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    /**
     * 跳转至页面,要求有返回值
     *
     * @param clazz
     * @param requestCode
     */
    public void navigateForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    /**
     * 跳转至页面,要求有返回值
     *
     * @param clazz
     * @param requestCode
     * @param bundle
     */
    public void navigateForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeActivity to get the closing animation and returns false; every
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.closeActivity();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
