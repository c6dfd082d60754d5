/*
 * Acts as the RecyclerView adapter for hot search tags: it draws each HotTagModel it holds with
 * the item_hot_tag layout and passes the tapped model to OnHotTagClickListener. addTags appends to
 * the current tags, so replacing them takes clear first. Each change redraws the whole list.
 */
package com.belvalor.sports.club.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.search.model.HotTagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索标签: one chip per tag; a tap hands the tag to the listener.
 */
public class HotTagAdapter extends RecyclerView.Adapter<HotTagAdapter.TagHolder> {

    private Context context;
    /**
     * The adapter's own list; addTags copies the caller's entries in rather than keeping the
     * caller's list.
     */
    private List<HotTagModel> tags = new ArrayList<>();
    private OnHotTagClickListener listener;

    public HotTagAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        tags.clear();
        notifyDataSetChanged();
    }

    public void addTags(List<HotTagModel> tags) {
        // Appending means two calls with the same three tags leave six chips; a null list throws
        // from addAll.
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    public void setOnHotTagClickListener(OnHotTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here (false), because RecyclerView adds the row to the parent itself.
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        // The whole model, not just its name, is captured for the click so the listener receives
        // the tag object.
        final HotTagModel tag = tags.get(position);
        holder.name.setText(tag.getName());
        holder.itemView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Looked up when tapped, so a listener set after the rows were bound is still
                // used; with none set, the tap is ignored.
                if (listener != null) {
                    listener.onHotTagClick(tag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        TextView name;

        TagHolder(View itemView) {
            super(itemView);
            // Found once per holder, so rebinding only replaces the text and the click listener.
            name = (TextView) itemView.findViewById(R.id.hot_tag_name);
        }
    }

    public interface OnHotTagClickListener {
        void onHotTagClick(HotTagModel tag);
    }
}
