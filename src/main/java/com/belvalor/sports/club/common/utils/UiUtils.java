/*
 * Static UI helpers built on the application context from MyApplication. They cover one shared
 * Toast reused for every message, factories for text views, service-description rows and a call
 * dialog, and setters that turn plain values such as age, gender and level into view text or
 * icons. They also dim windows, set margins, read the status-bar height by reflection, and open
 * MapActivity with a location bundle.
 */
package com.belvalor.sports.club.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.map.activity.MapActivity;

import java.lang.reflect.Field;
import java.util.List;

public class UiUtils {

    /**
     * Created on first use with the application context and then reused. Each new message replaces
     * the text of the toast on screen instead of queuing another.
     */
    public static Toast toast;

    public static void showToast(String tip) {
        if (toast == null) {
            toast = Toast.makeText(getAppContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(tip);
        toast.show();
    }

    /**
     * A resource id that does not exist is swallowed and nothing is shown, though the shared toast
     * is still created.
     */
    public static void showToastResId(int strId) {
        if (toast == null) {
            toast = Toast.makeText(getAppContext(), "", Toast.LENGTH_SHORT);
        }
        try {
            toast.setText(getAppContext().getResources().getString(strId));
            toast.show();
        } catch (Resources.NotFoundException e) {

        }
    }

    public static Context getAppContext() {
        return MyApplication.getInstance();
    }

    /**
     * Full width, 40dp high, with centred 12dp text in the middle text colour. It is built on the
     * application context, not on an activity.
     */
    public static TextView createTextView(String tip) {
        TextView leftTextView = new TextView(getAppContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getAppContext(), 40f));
        lp.gravity = Gravity.LEFT;
        leftTextView.setText(tip);
        leftTextView.setLayoutParams(lp);
        leftTextView.setGravity(Gravity.CENTER);
        leftTextView.setTextColor(getAppContext().getResources().getColor(R.color.text_color_middle));
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        return leftTextView;
    }

    /**
     * Only exactly 1f clears the dim-behind flag. Any other value, even 0.99f, sets it, so callers
     * restore the window by passing 1f.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public static void setMargins2(View view, int left, int top, int right, int bottom) {
        // Views whose layout params do not support margins are left unchanged without any error.
        // The values are in pixels.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Looks up the internal status_bar_height dimension by reflection and converts it to pixels.
     * Any failure prints the stack trace and returns -1, so callers must handle a negative result.
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void addServiceDesc(LinearLayout ll, String serviceDesc, boolean spotVisible) {
        // Inflated with a null parent, so layout attributes on the row's root element are ignored.
        // The row is appended to the end of ll.
        View view = LayoutInflater.from(getAppContext()).inflate(R.layout.item_service_desc, null);
        TextView descView = (TextView) view.findViewById(R.id.service_desc);
        ImageView spotView = (ImageView) view.findViewById(R.id.spot);
        descView.setText(serviceDesc);
        if (spotVisible) {
            spotView.setVisibility(View.VISIBLE);
        } else {
            spotView.setVisibility(View.GONE);
        }
        ll.addView(view);
    }

    /**
     * Every row except the last shows the spot. For example, three entries give visible, visible,
     * gone. An empty list adds nothing.
     */
    public static void addServiceDescs(LinearLayout ll, List<String> descs) {
        for (int i = 0; i < descs.size(); i++) {
            if (i == descs.size() - 1) {
                addServiceDesc(ll, descs.get(i), false);
            } else {
                addServiceDesc(ll, descs.get(i), true);
            }
        }
    }

    public static void setServiceAddress(String serviceAddress, TextView serviceAddressView) {
        serviceAddressView.setText(getAppContext().getString(R.string.service_address, serviceAddress));
    }

    public static void setAge(int age, TextView ageView) {
        ageView.setText(getAppContext().getString(R.string.age_unit, age));
    }

    public static void setGender(int gender, TextView genderView) {
        // Only 1 maps to the "man" string; every other value, including 0, shows "woman".
        genderView.setText(gender == 1 ? getAppContext().getString(R.string.man) : getAppContext().getString(R.string.woman));
    }

    /**
     * Levels 1 to 6 show an icon chosen by gender: gender 1 uses the first icon set and any other
     * gender the second. For example, gender 2 at level 3 shows level_b_icon. Any other level
     * hides the view.
     */
    public static void setLevelIcon(int gender, int suiteLevel, ImageView levelView) {
        switch (suiteLevel) {
            case 1: {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(gender == 1 ? R.mipmap.level_internationals_icon : R.mipmap.level_pro_icon);
                break;
            }
            case 2: {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(gender == 1 ? R.mipmap.level_national_icon : R.mipmap.level_a_icon);
                break;
            }
            case 3: {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(gender == 1 ? R.mipmap.level_nation_one : R.mipmap.level_b_icon);
                break;
            }
            case 4: {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(gender == 1 ? R.mipmap.level_national_two_icon : R.mipmap.level_c_icon);
                break;
            }
            case 5: {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(gender == 1 ? R.mipmap.level_national_three : R.mipmap.level_d_icon);
                break;
            }
            case 6: {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(gender == 1 ? R.mipmap.level_prepare_icon : R.mipmap.level_e_icon);
                break;
            }
            default:
                levelView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the dialog without showing it. Cancel dismisses it, but confirm is attached exactly
     * as passed, and nothing here dismisses the dialog when it is clicked.
     */
    public static AlertDialog createCallDialog(Context context, String phoneNum, ViewClickListener confirm) {
        View view = LayoutInflater.from(getAppContext()).inflate(R.layout.dialog_call, null);
        TextView callOk = (TextView) view.findViewById(R.id.call);
        TextView callCancel = (TextView) view.findViewById(R.id.call_cancel);
        TextView callPhone = (TextView) view.findViewById(R.id.call_phone);

        callPhone.setText(phoneNum);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        callCancel.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dialog.dismiss();
            }
        });

        callOk.setOnClickListener(confirm);

        return dialog;
    }

    /**
     * Puts the coordinates, gym name and address under the keys "latLon", "gymName" and
     * "gymAddress", then opens MapActivity through the activity's navigateTo.
     */
    public static void openMap(BaseActivity context, LatLng latLng, String gymName, String address) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("latLon", latLng);
        bundle.putString("gymName", gymName);
        bundle.putString("gymAddress", address);
        context.navigateTo(MapActivity.class, bundle);
    }

}
