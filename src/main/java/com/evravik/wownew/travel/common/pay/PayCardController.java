/*
 * Backs the card selection screen. bind reads mti and orderNo from the intent, attaches the back
 * and tab listeners and sends the bank query, handing itself to CardListCallback for the reply.
 * allItems feeds the first tab and pendingItems the second, while shownItems is the list both tab
 * listeners clear and refill.
 */
package com.evravik.wownew.travel.common.pay;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public final class PayCardController {
    protected String mti;
    protected String orderNo;
    protected String payType = "5";

    PayOrderCardActivity activity;
    List shownItems;
    List pendingItems;
    List allItems;
    CardAdapter adapter;

    public PayCardController() {
        allItems = new ArrayList();
        pendingItems = new ArrayList();
        shownItems = new ArrayList();
    }

    /**
     * 绑定数据
     */
    public final void bind(final PayOrderCardActivity activity) {
        // Precondition: the activity's back button and tab views must already be found, and its
        // intent must carry extras, or these reads throw.
        this.activity = activity;
        mti = this.activity.getIntent().getExtras().getString("mti");
        orderNo = this.activity.getIntent().getExtras().getString("orderNo");

        this.activity.backButton.setOnClickListener(new CloseClickListener(this));
        this.activity.firstTabText.setOnClickListener(new FirstTabClickListener(this));
        this.activity.secondTabText.setOnClickListener(new SecondTabClickListener(this));

        String payWay = this.payType;
        CacheDb cachedhttp = new CacheDb();
        RequestConfig req = new RequestConfig(UserApp.getInstance().getServerUrl(),
                "AlipayBanksQueryService", UserApp.getInstance().token, UserApp.getInstance().sign,
                UserApp.getInstance().ticket);
        // 86400000 ms = 24 × 60 × 60 × 1000, one day.
        req.setMaxAgeMillis(86400000L); // 缓存失效时间1天
        req.deactivate();// 缓存配置
        // The same hash is sent as a request extra and handed to CardListCallback together with
        // the CacheDb and the request.
        String hash = CacheDb.getHash("AlipayBanksQueryService", "AlipayBanksQueryService");
        req.putExtra("hash", hash);

        RequestHelper.execute(req, new CardListCallback(this, activity, hash, cachedhttp, req));
    }
}
