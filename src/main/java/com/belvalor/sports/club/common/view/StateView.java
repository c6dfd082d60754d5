/*
 * Switches a placeholder between a loading spinner and an icon-and-text panel for the empty, error
 * and no-network states. The constructor inflates view_state into this layout and looks up its
 * parts; every setter stores a value and calls refresh, which shows either the spinner or the
 * panel filled from the current state's icon and text. The setters return this, so they can be
 * chained.
 */
package com.belvalor.sports.club.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.R;

/**
 * Placeholder shown instead of a page's content: a loading spinner, or an icon with a text for the
 * empty, error and no-network states. Setters may be called before or after build(); each redraws
 * the current state. Tapping the icon calls the OnIconClickListener (retry). The caller decides
 * whether the view itself is visible.
 */
public class StateView extends FrameLayout {

    public enum StateType {
        STATE_LOADING, STATE_EMPTY, STATE_ERROR, STATE_NO_NET
    }

    public interface OnIconClickListener {
        void onIconClick();
    }

    private View loadingView;
    private View contentView;
    private ImageView iconView;
    private TextView textView;

    /**
     * An icon id of 0 means no icon; the icons start at 0 and the texts at null, so a state with
     * nothing set shows an empty panel.
     */
    private int emptyIcon;
    private String emptyText;
    private int errorIcon;
    private String errorText;
    private int noNetIcon;
    private String noNetText;

    /**
     * Starts as STATE_EMPTY, so a new view shows the empty panel.
     */
    private StateType state = StateType.STATE_EMPTY;
    private OnIconClickListener iconClickListener;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_state, this, true);
        loadingView = findViewById(R.id.state_loading);
        contentView = findViewById(R.id.state_content);
        iconView = (ImageView) findViewById(R.id.state_icon);
        textView = (TextView) findViewById(R.id.state_text);
        // The listener is read at tap time, so with none set a tap does nothing.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconClickListener != null) {
                    iconClickListener.onIconClick();
                }
            }
        });
        refresh();
    }

    public StateView setEmptyIcon(int resId) {
        emptyIcon = resId;
        refresh();
        return this;
    }

    public StateView setEmptyText(String text) {
        emptyText = text;
        refresh();
        return this;
    }

    public StateView setErrorIcon(int resId) {
        errorIcon = resId;
        refresh();
        return this;
    }

    public StateView setErrorText(String text) {
        errorText = text;
        refresh();
        return this;
    }

    public StateView setNoNetIcon(int resId) {
        noNetIcon = resId;
        refresh();
        return this;
    }

    public StateView setNoNetText(String text) {
        noNetText = text;
        refresh();
        return this;
    }

    /** Distance in px from the top of this view to the icon. */
    public StateView setTopMargin(int px) {
        // The cast needs state_content's parent in view_state to hand out FrameLayout layout
        // params.
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.topMargin = px;
        contentView.setLayoutParams(params);
        return this;
    }

    /**
     * Redraws exactly as any setter does; the state shows even without this call.
     */
    public void build() {
        refresh();
    }

    public void setState(StateType state) {
        this.state = state;
        refresh();
    }

    public void setIconClickListener(OnIconClickListener listener) {
        this.iconClickListener = listener;
    }

    private void refresh() {
        if (state == StateType.STATE_LOADING) {
            loadingView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
            return;
        }
        loadingView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        int icon;
        String text;
        // Any state other than loading, error and no-net, null included, is drawn with the empty
        // values.
        if (state == StateType.STATE_ERROR) {
            icon = errorIcon;
            text = errorText;
        } else if (state == StateType.STATE_NO_NET) {
            icon = noNetIcon;
            text = noNetText;
        } else {
            icon = emptyIcon;
            text = emptyText;
        }
        if (icon != 0) {
            iconView.setImageResource(icon);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        textView.setText(text);
        // Null or "" text hides the text line; e.g. STATE_ERROR with an error icon but no error
        // text shows only the icon.
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
