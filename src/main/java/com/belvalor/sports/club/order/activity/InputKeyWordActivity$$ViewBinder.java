/*
 * Binds the back button, keyword input and result list of InputKeyWordActivity by id from a layout
 * source, casting each view to its field's type, and nulls the same three fields in unbind.
 * findRequiredView reports a missing id using the quoted field description, so bind needs all
 * three views to be present in the layout.
 */
package com.belvalor.sports.club.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class InputKeyWordActivity$$ViewBinder<T extends InputKeyWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.key_word_input, "field 'keyWordInput'");
    target.keyWordInput = finder.castView(view, R.id.key_word_input, "field 'keyWordInput'");
    view = finder.findRequiredView(source, R.id.key_word_list, "field 'keyWordList'");
    target.keyWordList = finder.castView(view, R.id.key_word_list, "field 'keyWordList'");
  }

  @Override public void unbind(T target) {
    target.backButton = null;
    target.keyWordInput = null;
    target.keyWordList = null;
  }
}
