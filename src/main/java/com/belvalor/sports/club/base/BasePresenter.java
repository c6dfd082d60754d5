/*
 * Base for presenters: it builds a ResponseHandler for the given view and context and keeps every
 * Call registered through addCall, so that cancelAll can abort those not yet cancelled. Subclasses
 * implement detach to drop their view.
 */
package com.belvalor.sports.club.base;

import android.content.Context;

import java.util.ArrayList;

import com.belvalor.sports.club.network.ResponseHandler;

import retrofit2.Call;

public abstract class BasePresenter {
    public ResponseHandler requestHelper;
    /**
     * Calls are only ever added, never removed; cancelAll walks the whole list.
     */
    private ArrayList<Call> calls = new ArrayList<Call>();

    public BasePresenter(BaseView view, Context context) {
        requestHelper = new ResponseHandler(view, context);
    }

    public abstract void detach();

    public void addCall(Call call) {
        calls.add(call);
    }

    public void cancelAll() {
        if (calls != null && !calls.isEmpty()) {
            for (Call call : this.calls) {
                // Calls that are null or already cancelled are skipped.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }
}
