/*
 * Stand-in for AMap's search SDK (com.amap.api.services.help.Inputtips). The real AMap search SDK is
 * not used: its input tips come from AMap's servers. Tips are the places of the stand-in's list
 * (PlaceList) whose name, address or district holds the keyword, in the query's city; they arrive
 * on the main thread with code 1000.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.PLACES) {
            if (place.matches(query.getKeyword()) && place.inCity(query.getCity())) {
                tips.add(new Tip(place.name, place.city + place.district, place.address, place.point()));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }
}
