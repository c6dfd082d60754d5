/*
 * Callbacks for FieldCommentPresenter: showComments receives a non-empty page, and showNoComments
 * fires only when the first page is empty.
 */
package com.belvalor.sports.club.reserveField.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.reserveField.model.FieldCommentModel;

public interface FieldCommentView extends BaseView {
    void showComments(ListModel<FieldCommentModel> models);

    void showNoComments();
}
