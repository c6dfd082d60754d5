/*
 * Bank card check screen: supplies the image file and shows the outcome.
 */
package com.belvalor.sports.club.verify.view;

import com.belvalor.sports.club.base.BaseView;

import java.io.File;

public interface BankCardVerifyView extends BaseView {

    void showVerifySuccess();

    void showVerifyFailure();

    File getImageFile();

}
