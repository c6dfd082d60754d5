/*
 * Callbacks every presenter's view must provide: messages with free-form parameters, a no-network
 * notice and hiding the loading state.
 */
package com.belvalor.sports.club.base;

public interface BaseView {
    void showMessage(Object... params);

    void onNoNetwork();

    void dismissLoading();
}
