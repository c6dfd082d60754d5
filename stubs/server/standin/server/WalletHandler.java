package standin.server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * The wallet (/belvalor/trade/..., /belvalor/common/chargeAmountList). Its truth is the ledger,
 * table tradeLogs: a balance is the sum of a user's done rows (incomeFlag 1 adds, 2 and 3
 * subtract). A recharge adds a row waiting for payment and answers the order string for the
 * payment service; the stand-in has no payment service to confirm it, so it never counts.
 */
final class WalletHandler extends Area {
    static final int DONE = 1;
    static final int WAITING = 0;

    WalletHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/trade/userWallet", this::getUserWallet);
        get("/belvalor/common/chargeAmountList", this::listChargeAmounts);
        post("/belvalor/trade/walletCharge", this::chargeWallet);
        get("/belvalor/trade/log", this::listTradeLogs);
    }

    private Object getUserWallet(Req req) {
        int uid = req.uid();
        double balance = 0;
        long updateTime = 0;
        for (JsonObject r : state.table("tradeLogs").where(r -> Table.i(r, "uid") == uid
                && Table.i(r, "tradeStatus") == DONE)) {
            balance += Table.i(r, "incomeFlag") == 1 ? Table.d(r, "tradeAmount") : -Table.d(r, "tradeAmount");
            updateTime = Math.max(updateTime, r.get("updateTime").getAsLong());
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalBalance", Math.round(balance * 100) / 100.0);
        o.addProperty("updateTime", updateTime);
        o.addProperty("status", 1);
        o.addProperty("statusStr", "正常");
        return o;
    }

    private Object listChargeAmounts(Req req) {
        return state.catalogue("wallet").get("chargeAmounts");
    }

    private Object chargeWallet(Req req) {
        int uid = req.uid();
        double amount = req.dbl("tradeAmount");
        if (amount <= 0) {
            throw new ApiError(2015, "充值金额必须大于0");
        }
        int channel = req.num("thirdPayChannel");
        if (channel != 3 && channel != 4) {
            throw new ApiError(2015, "不支持的支付方式");
        }
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("tradeAmount", amount);
        r.addProperty("incomeFlag", 1);
        r.addProperty("tradeType", 1);
        r.addProperty("tradeTypeStr", "充值");
        r.addProperty("tradeChannel", channel);
        r.addProperty("tradeChannelStr", channel == 3 ? "支付宝" : "微信");
        r.addProperty("tradeStatus", WAITING);
        r.addProperty("tradeStatusStr", "待支付");
        r.addProperty("relationOrderId", "");
        r.addProperty("updateTime", System.currentTimeMillis());
        state.table("tradeLogs").insert(r);
        MessageHandler.leave(state, uid, 9, "", "钱包充值", "钱包充值" + String.format("%.2f", amount) + "元，等待支付。");
        return String.format("app_id=standin&method=alipay.trade.app.pay&out_trade_no=W%08d&total_amount=%.2f"
                + "&subject=%s", Table.i(r, "id"), amount, "钱包充值");
    }

    /** The user's rows, newest first. */
    private Object listTradeLogs(Req req) {
        int uid = req.uid();
        List<JsonObject> rows = state.table("tradeLogs").where(r -> Table.i(r, "uid") == uid);
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("updateTime").getAsLong())
                .thenComparingInt(r -> Table.i(r, "id")).reversed());
        return page(rows, req);
    }
}
