/*
 * Shows a dialog anchored at the bottom and stretched to full width, listing icon rows with a
 * single choice and cancel and confirm buttons. create() wires a new IconSelectAdapter to the
 * items list. A row tap only moves the check mark; the choice is reported when confirm is pressed,
 * as the chosen model's type or -1. setItems refills the list and then sizes the ListView to its
 * rows, up to 245 dp. The usual order is create, setItems, optionally selectIndex, then show.
 */
package com.belvalor.sports.club.common.view.icondialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.model.IconModel;
import com.belvalor.sports.club.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带图标的单选dialog
 * 带确认和取消按钮
 */

public class IconSelectDialog extends Dialog {

    /**
     * The item list is static and shared by every dialog; the adapter, views and context belong to
     * each dialog made by create().
     */
    private ListView listView;

    private TextView cancelView;

    private TextView confirmView;

    private IconSelectAdapter adapter;

    private static List<IconModel> items = new ArrayList<>();

    private Context context;

    /**
     * Must run before selectIndex, setItems or anything else that reaches the adapter or list
     * view, since those use the fields filled here.
     */
    public static IconSelectDialog create(final Context context){
        final IconSelectDialog instance = new IconSelectDialog(context,R.style.dialog);
        instance.context = context;
        instance.adapter = new IconSelectAdapter(context,items);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay,null);
        instance.listView = (ListView)contentView.findViewById(R.id.dialog_list);
        instance.cancelView = (TextView)contentView.findViewById(R.id.dialog_cancel);
        instance.confirmView = (TextView)contentView.findViewById(R.id.dialog_confirm);
        instance.listView.setAdapter(instance.adapter);

        // A tap marks only the tapped row. Nothing reaches the select listener until confirm is
        // pressed.
        instance.listView.setOnItemClickListener(new ListView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                instance.adapter.setSelectedPosition(position);
            }
        });

        // Dismisses before calling the listener, so the listener runs with the dialog already
        // closing.
        instance.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.dismiss();
                if(instance.cancelListener != null){
                    instance.cancelListener.onCancel();
                }
            }
        });

        instance.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.dismiss();
                if(instance.selectListener != null){
                    // With no row selected, for example when confirm is pressed before any tap or
                    // selectIndex, the listener gets -1 instead of a model type.
                    instance.selectListener.onSelect(instance.adapter.getSelectedModel() == null? -1: instance.adapter.getSelectedModel().getType());
                }
            }
        });

        instance.setContentView(contentView);
        return instance;
    }

    public IconSelectDialog(@NonNull Context context) {
        super(context);
    }

    public IconSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per dialog, so the bottom gravity and the width taken from the
        // display are applied once, when the window first exists.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
    }

    public interface OnCancelClickListener{
        void onCancel();
    }

    public interface OnIndexSelectedListener{
        void onSelect(int type);
    }

    /**
     * Each dialog keeps its own listeners.
     */
    private OnCancelClickListener cancelListener;

    private OnIndexSelectedListener selectListener;

    /**
     * The index is a position in the current items list, so call this after setItems for it to
     * point at the intended row.
     */
    public void selectIndex(int index){
        adapter.setSelectedPosition(index);
    }

    public void setCancelListener(OnCancelClickListener listener){
        this.cancelListener = listener;
    }

    public void setSelectListener(OnIndexSelectedListener listener){
        this.selectListener = listener;
    }

    /**
     * Replaces the contents of the list in place rather than swapping the reference, because the
     * adapter holds that same list object. Models keep their own selected flags, so a model passed
     * in already selected shows as checked.
     */
    public void setItems(List<IconModel> iConModels){
        items.clear();
        items.addAll(iConModels);
        adapter.notifyDataSetChanged();
        // Recomputes the ListView height for the new rows every time the items change.
        adjustListHeight(listView);
    }

    //超过设定总高度，不再重新设置高度
    private void adjustListHeight(ListView listView){
        // Sums each row's natural height, measured with unspecified specs on a freshly inflated
        // row. Example: 3 rows of 120 px with a 2 px divider give 364 px. Above 245 dp, dividers
        // included, the height is fixed at 245 dp.
        if(adapter != null){
            int totalHeight = 0;
            for(int i = 0;i<adapter.getCount();i++){
                View listItem = adapter.getView(i,null,listView);

                listItem.measure(0,0); // 测量子view的宽和高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子view的高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            if(adapter.getCount() > 1){
                totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1); // getDividerHeight为分隔线高度
            }
            // Both the measured total and the cap are compared in pixels; the cap is converted by
            // DensityUtils.dp2px using this dialog's context.
            if(totalHeight>DensityUtils.dp2px(context,245)){
                params.height = DensityUtils.dp2px(context,245);
            }else {
                params.height = totalHeight; // 最终height
            }

            listView.setLayoutParams(params);
        }
    }
}
