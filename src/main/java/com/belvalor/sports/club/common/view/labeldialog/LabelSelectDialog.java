/*
 * Shows a list dialog of text labels and reports the tapped row's position and LabelModel to a
 * listener. Every field is static: the dialog, adapter, ListView, label list, context and
 * listener. Each create() therefore overwrites them, and selectIndex, setItems and
 * setSelectListener act on the state from the most recent create, whichever instance they are
 * called on. setItems refills the list and sizes the ListView to its rows, up to 245 dp.
 */
package com.belvalor.sports.club.common.view.labeldialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelSelectDialog extends Dialog {

    private static LabelSelectDialog instance;

    private static ListView listView;

    private static LabelAdapter adapter;

    private static List<LabelModel> labels = new ArrayList<>();

    private static Context context;

    /**
     * Must run before selectIndex or setItems, which use the adapter and list view assigned here.
     */
    public static LabelSelectDialog create(final Context context){
        LabelSelectDialog.context = context;
        instance = new LabelSelectDialog(context,R.style.dialog);
        adapter = new LabelAdapter(context,labels);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_selector,null);
        listView = (ListView)contentView.findViewById(R.id.selector_dialog_list);

        listView.setAdapter(adapter);

        // A tap only notifies the listener. It neither marks the row selected nor dismisses the
        // dialog.
        listView.setOnItemClickListener(new ListView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at click time, so one set after create still receives taps.
                if(selectListener != null){
                    selectListener.onSelect(position,adapter.getLabel(position));
                }
            }
        });

        instance.setContentView(contentView);
        return instance;
    }

    public LabelSelectDialog(@NonNull Context context) {
        super(context);
    }

    public LabelSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public interface OnLabelSelectedListener{
        void onSelect(int position, LabelModel label);
    }

    private static OnLabelSelectedListener selectListener;

    public void selectIndex(int index){
        adapter.setSelectedPosition(index);
    }

    public void setSelectListener(OnLabelSelectedListener listener){
        this.selectListener = listener;
    }

    /**
     * Refills the static list in place, because the adapter holds that same list object.
     */
    public void setItems(List<LabelModel> labels){
        this.labels.clear();
        this.labels.addAll(labels);
        adapter.notifyDataSetChanged();
        adjustListHeight(listView);
    }

    //超过设定总高度，不再重新设置高度
    private void adjustListHeight(ListView listView){
        if(adapter != null){
            int totalHeight = 0;
            for(int i = 0;i<adapter.getCount();i++){
                View listItem = adapter.getView(i,null,listView);

                listItem.measure(0,0); // 测量子view的宽和高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子view的高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // With zero or one row there is no divider to add.
            if(adapter.getCount() > 1){
                totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1); // getDividerHeight为分隔线高度
            }
            if(totalHeight>DensityUtils.dp2px(context,245)){
                params.height = DensityUtils.dp2px(context,245);
            }else {
                params.height = totalHeight; // 最终height
            }
            listView.setLayoutParams(params);
        }
    }
}
