/*
 * Shows five star images in a row and turns a released touch into a score from 1 to 5. The
 * constructor adds the stars and sets score 0; setScore lights the first score stars, and
 * onTouchEvent finds the star under the finger, lights it with those before it and then tells the
 * listener.
 */
package com.belvalor.sports.club.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalor.sports.club.R;

/**
 * A bar of five stars. Touching it sets the score to the star under the finger and reports it to
 * the OnRatingListener; setClickable(false) makes it read-only.
 */
public class RatingView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private OnRatingListener ratingListener;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClickable(true);
        // Stars are 20dp square with 4dp gaps between them, e.g. 40px and 8px at density 2.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(star, params);
        }
        setScore(0);
    }

    /**
     * A score below 1 lights no star and one above 5 lights all five.
     */
    public void setScore(int score) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < score ? R.drawable.view_star_on : R.drawable.view_star_off);
        }
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.ratingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-clickable bar consumes no events, so the score stays fixed.
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The last star whose left edge is at or before the touch wins, so a touch left of the
            // first star still gives 1 and one beyond the last gives 5.
            int rating = 1;
            for (int i = 0; i < getChildCount(); i++) {
                if (event.getX() >= getChildAt(i).getLeft()) {
                    rating = i + 1;
                }
            }
            setScore(rating);
            if (ratingListener != null) {
                ratingListener.onRating(this, rating);
            }
        }
        // Every event is consumed so that ACTION_UP arrives; only ACTION_UP changes the score.
        return true;
    }

    public interface OnRatingListener {
        void onRating(View v, int rating);
    }
}
