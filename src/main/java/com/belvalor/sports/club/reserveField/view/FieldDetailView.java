/*
 * Receives FieldDetailPresenter results: showPhotos gets only non-empty lists, showNoPhotos covers
 * null data or empty lists, and showFieldInfo gets non-null details.
 */
package com.belvalor.sports.club.reserveField.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.model.FieldPhotoModel;

import java.util.List;

public interface FieldDetailView extends BaseView {
    void showPhotos(List<FieldPhotoModel> models);

    void showFieldInfo(FieldInfoModel fieldInfoModel);

    void showNoPhotos();
}
