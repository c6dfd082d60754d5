/*
 * Backs a ListView of icon rows. Each row shows an IconModel's text and icon, plus a check box
 * that mirrors the model's selected flag. The adapter keeps the list reference it was given, so a
 * caller that refills that list and calls notifyDataSetChanged sees the new rows. Selection lives
 * on the models themselves, and setSelectedPosition and clearSelection rewrite every flag, so
 * those calls leave at most one row selected.
 */
package com.belvalor.sports.club.common.view.icondialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.model.IconModel;

import java.util.List;

public class IconSelectAdapter extends BaseAdapter {

    private List<IconModel> models;

    private Context context;

    public IconSelectAdapter(Context context, List<IconModel> models){
        this.context = context;
        this.models = models;
    }

    /**
     * Clears every flag first, then marks one row. An index outside the list throws only after the
     * flags have already been cleared.
     */
    public void setSelectedPosition(int position){
        clearSelection();
        models.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    public void clearSelection(){
        for(IconModel model: this.models){
            model.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first model whose flag is set, or null when none is, for example before any row
     * has been tapped or selected.
     */
    public IconModel getSelectedModel(){

        IconModel result = null;

        for(IconModel item: models){
            if(item.isSelected()){
                result = item;
                break;
            }
        }

        return result;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    public IconModel getModel(int position){
        return models.get(position);
    }

    public Object getItem(int position){
        return getModel(position);
    }

    /**
     * Ids are plain positions, so they change whenever the list is reordered or refilled.
     */
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row keeps its ViewHolder in the tag, so findViewById runs only once per
        // inflated row.
        if(view == null){
            // Passing the parent with attach set to false gives the row layout params from the
            // parent without adding it to the parent yet.
            view = LayoutInflater.from(context).inflate(R.layout.item_selected_icon_dialog,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView)view.findViewById(R.id.dialog_text);
            viewHolder.icon = (ImageView)view.findViewById(R.id.dialog_icon);
            viewHolder.checkBox = (CheckBox)view.findViewById(R.id.dialog_checked);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        IconModel model = models.get(i);
        viewHolder.text.setText(model.getText());
        viewHolder.checkBox.setChecked(model.isSelected());
        viewHolder.icon.setImageResource(model.getIconRes());
        return view;
    }

    public class ViewHolder{
        public TextView text;
        public ImageView icon;
        public CheckBox checkBox;
    }
}
