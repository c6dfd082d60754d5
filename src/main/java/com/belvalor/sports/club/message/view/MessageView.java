package com.belvalor.sports.club.message.view;

import com.belvalor.sports.club.base.BaseView;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.message.model.MessageModel;

public interface MessageView extends BaseView {
    void showMessages(ListModel<MessageModel> data);

    /**
     * Called only when the first page (offset 0) comes back empty.
     */
    void showEmpty();

    /**
     * The messages of the type were marked read.
     */
    void onMarkReadSuccess();
}
