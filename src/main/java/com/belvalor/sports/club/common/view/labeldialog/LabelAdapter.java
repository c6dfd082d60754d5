/*
 * Supplies text-only rows for a ListView of LabelModel values. A row's text takes the app main
 * color when its model is selected and the deep text color otherwise. The adapter keeps the list
 * reference it receives, so its owner can refill that list and notify to change the rows.
 */
package com.belvalor.sports.club.common.view.labeldialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.model.LabelModel;

import java.util.List;

public class LabelAdapter extends BaseAdapter {

    private List<LabelModel> labels;

    private Context context;


    public LabelAdapter(Context context, List<LabelModel> labels){
        this.context = context;
        this.labels = labels;
    }

    /**
     * Rewrites every model's flag in one pass. An index outside 0..size-1, such as -1, leaves no
     * row selected instead of throwing.
     */
    public void setSelectedPosition(int position){
        for(int i=0;i<labels.size();i++){
            if(i == position){
                labels.get(i).setSelected(true);
            }else {
                labels.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    public LabelModel getLabel(int position){
        return labels.get(position);
    }

    public Object getItem(int position){
        return getLabel(position);
    }

    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row reuses the TextView stored in its tag.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_seletor_dialog,null);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView)view.findViewById(R.id.selector_option);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        LabelModel model = labels.get(i);
        viewHolder.text.setText(model.getValue());
        // Both branches set a color, because a recycled row may still carry the color of the other
        // state.
        if(model.isSelected()){
            viewHolder.text.setTextColor(context.getResources().getColor(R.color.app_main_color));
        }else {
            viewHolder.text.setTextColor(context.getResources().getColor(R.color.text_color_deep));
        }
        return view;
    }

    public class ViewHolder{
        public TextView text;
    }
}
