/*
 * Drives a field reservation screen: it loads one day's hourly booking slots, builds the row of
 * date tabs, and fetches order details for the chosen field. Both network methods check
 * connectivity first and read their inputs from the FieldReserveView. They queue the Retrofit call
 * through addCall and report back on that view. Responses are sorted in the same order: non-200
 * HTTP status, then code 2011, then any other non-200 result code, each with its own view
 * callback. detach nulls the view, and every callback checks for that before touching it.
 */
package com.belvalor.sports.club.reserveField.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.belvalor.sports.club.base.BasePresenter;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.network.Result;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.reserveField.model.FieldSchedulesModel;
import com.belvalor.sports.club.reserveField.model.TopDateModel;
import com.belvalor.sports.club.reserveField.api.ReserveFieldApi;
import com.belvalor.sports.club.reserveField.view.FieldReserveView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReserveSchedulePresenter extends BasePresenter {

    private FieldReserveView view;
    private Context context;
    private ReserveFieldApi scheduleRepo;

    public ReserveSchedulePresenter(Context context, FieldReserveView view) {
        super(view, context);
        this.view = view;
        this.context = context;
        scheduleRepo = new ReserveFieldApi(context);
    }

    /**
     * The date comes from view.getDate() when the call is built, so the view must already hold the
     * selected day.
     */
    public void loadSchedules(int page) {
        //检查网络状态
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }
        addCall(scheduleRepo.getSchedules(page, view.getDate(), new Callback<Result<List<FieldSchedulesModel>>>() {
            @Override
            public void onResponse(Call<Result<List<FieldSchedulesModel>>> call, Response<Result<List<FieldSchedulesModel>>> response) {
                if (view == null) {
                    return;
                }
                // 检查非法请求和未知错误
                if (response.code() != 200) {
                    // The first showMessage argument is 1 for HTTP-level and transport failures
                    // and 2 for server result codes.
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                } else {
                    Result<List<FieldSchedulesModel>> result = response.body();
                    // Code 2011 is handled before the generic non-200 check, so it reaches
                    // dismissLoading instead of showMessage.
                    if (result.getCode() == 2011) {
                        view.dismissLoading();
                    } else if (result.getCode() != 200) {//检查请求是否成功
                        view.showMessage(2, result.getMessage());
                    } else if (result.getData() == null) {
                        // A null list and an empty list both refresh the schedule display instead
                        // of building slots.
                        view.refreshSchedules();
                    } else if(result.getData().size()<=0){
                        view.refreshSchedules();
                    }else{
                        //按5点到23点逐小时生成场次，没有数据的时段只设置时间
                        List<FieldSchedulesModel> newList = new ArrayList<FieldSchedulesModel>();
                        // Builds 19 slots for hours 5 through 23 in order. For example, data with
                        // times 8 and 20 yields a 19-item list where indexes 3 and 15 carry
                        // booking fields and the other 17 hold only their hour. Entries with times
                        // outside 5 to 23 are dropped, and if two entries share an hour the break
                        // keeps the first.
                        for(int i = 5;i<24;i++){
                            FieldSchedulesModel model = new FieldSchedulesModel();
                            for(FieldSchedulesModel schedulesModel:result.getData()){
                                if(schedulesModel.getTime() == i){
                                    model.setBookedStatus(schedulesModel.getBookedStatus());
                                    model.setCreateTime(schedulesModel.getCreateTime());
                                    model.setFieldId(schedulesModel.getFieldId());
                                    model.setGymId(schedulesModel.getGymId());
                                    model.setId(schedulesModel.getId());
                                    model.setPrice(schedulesModel.getPrice());
                                    model.setScheduleDay(schedulesModel.getScheduleDay());
                                    model.setBookStatusStr(schedulesModel.getBookStatusStr());
                                    model.setStatus(schedulesModel.getStatus());
                                    model.setUpdateTime(schedulesModel.getUpdateTime());
                                    break;
                                }
                            }
                            // The hour is set after the copy loop, so every slot, filled or not,
                            // carries its time.
                            model.setTime(i);
                            newList.add(model);
                        }
                        view.showSchedules(newList);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<FieldSchedulesModel>>> call, Throwable t) {
                if (view == null)
                    return;
                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
            }
        }));
    }

    public void loadDateTabs(Date currDate){
        List<TopDateModel> list = new ArrayList<TopDateModel>();
        // Date strings and weekday names are paired by index. getWeekDays decides the number of
        // tabs, so getDateStrings must return at least as many entries for the same date.
        for(int i =0;i<DateUtils.getWeekDays(currDate).size();i++){
            TopDateModel model = new TopDateModel();
            model.setDate(DateUtils.getDateStrings(currDate).get(i));
            model.setWeek(DateUtils.getWeekDays(currDate).get(i));
            list.add(model);
        }

        view.showTopDates(list);
    }


    public void loadOrderInfo() {
        //检查网络状态
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.onNoNetwork();
            return;
        }

        // Checked before any request, so no call is queued without a selected field.
        if (TextUtils.isEmpty(view.getFieldId())) {
            view.showMessage(5, "请选择场次");
            return;
        }

        addCall(scheduleRepo.getOrderFieldInfo(view.getFieldId(), 0.0, 0.0, 0, 0, new Callback<Result<FieldInfoOrderModel>>() {
            @Override
            public void onResponse(Call<Result<FieldInfoOrderModel>> call, Response<Result<FieldInfoOrderModel>> response) {
                if (view == null)
                    return;
                // 检查非法请求和未知错误
                if (response.code() != 200) {
                    view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                } else {
                    Result<FieldInfoOrderModel> result = response.body();
                    // 7020 is tested first, and its message goes through the single-argument
                    // showMessage rather than the numbered form used for other codes.
                    if (result.getCode() == 7020) {
                        view.showMessage(result.getMessage());
                    } else if (result.getCode() == 2011) {
                        view.dismissLoading();
                    } else if (result.getCode() != 200) {//检查请求是否成功
                        view.showMessage(2, result.getMessage());
                    } else if (result.getData() != null) {
                        view.showOrderInfo(result.getData());
                    }


                }
            }

            @Override
            public void onFailure(Call<Result<FieldInfoOrderModel>> call, Throwable t) {
                if (view == null)
                    return;
                view.showMessage(1, "抱歉!发生未知的错误，请稍后在试");
                LogUtils.logError("MNC", "-----------------Message:" + t.getMessage());
            }
        }));
    }

    @Override
    public void detach() {
        view = null;
    }
}
