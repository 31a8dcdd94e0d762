/*
 * Binds ticket maps to use_ticket_item rows for MyNoUseTicketActivity. Each row loads its line
 * image from the memory cache, the disk cache or the network, then formats the date and the ticket
 * number. In checkable mode each row also mirrors its CheckBox into the activity's
 * ticketHelper.checkStates, keyed by position. A tap on a row goes through TicketClickListener to
 * queryOrderDetail, whose OrderDetailCallback reads selectedTickets and opens the detail screen.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DiskCache;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MyApp;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的车票列表的Adapter
 */
public final class TicketAdapter extends BaseAdapter {

    private boolean checkable = false;

    /**
     * 列表数据
     */
    private List tickets;

    /**
     * 是否有选中的项
     */
    boolean hasChecked = false;

    /**
     * 点击的车票信息
     */
    List selectedTickets = new ArrayList();

    /**
     * 订单查询方法
     */
    protected String queryAction = "queryOrderInf";

    /**
     * 外部Activity
     */
    MyNoUseTicketActivity activity;

    /**
     * 初始化所有项为未选中
     */
    public TicketAdapter(MyNoUseTicketActivity activity, List tickets, boolean checkable) {
        this.activity = activity;
        this.tickets = tickets;
        this.checkable = checkable;
        // Each position from 0 to size-1 is seeded with false, so getView's Boolean cast of
        // checkStates.get(pos) finds an entry for every row; i and j always move together.
        for(int i = 0, j = 0; i < tickets.size(); i++, j++) {
            this.activity.ticketHelper.checkStates.put(j, false);
        }
    }

    /**
     * 查询订单详情
     *
     * @param orderNo
     */
    protected final void queryOrderDetail(final String orderNo) {
        final String address = UserApp.getInstance().getServerUrl();
        final String token = UserApp.getInstance().token;
        final String sign = UserApp.getInstance().sign;
        final String appId = UserApp.getInstance().ticket;
        RequestConfig config = new RequestConfig(address, "queryOrderInf", token, sign, appId);
        // 86,400,000 ms is 24 hours, passed to the config as this request's maximum age.
        config.setMaxAgeMillis(86400000L);
        config.putExtra("orderNo", orderNo);
        // The callback receives the adapter so that, on reply, it can reach the activity and
        // selectedTickets.
        RequestHelper.execute(config, new OrderDetailCallback(this, activity, orderNo));
    }

    @Override
    public final int getCount() {
        return this.tickets.size();
    }

    @Override
    public final Object getItem(final int pos) {
        return this.tickets.get(pos);
    }

    @Override
    public final long getItemId(final int pos) {
        return pos;
    }

    @Override
    public final View getView(final int pos, View view, final ViewGroup container) {
        // Rows are recycled, so a reused view keeps its old image, text and CheckBox state until
        // the code below overwrites them.
        if(view == null) {
            final LayoutInflater inflater = LayoutInflater.from(this.activity);
            view = inflater.inflate(R.layout.use_ticket_item, null);
        }
        final TextView name = (TextView) view.findViewById(R.id.lineNameValue);
        final TextView time = (TextView) view.findViewById(R.id.dateValue);
        final TextView orderNoTxt = (TextView) view.findViewById(R.id.orderNoValue);
        final ImageView image = (ImageView) view.findViewById(R.id.lineimg);
        final CheckBox isSelect = (CheckBox) view.findViewById(R.id.lineCheckBox);
        final RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.ticketItemLayout);
        final Map m = (Map) this.tickets.get(pos);
        final String imgUrl = m.get("image_id").toString();
        final AsyncImageLoader loader = new AsyncImageLoader();
        final DiskCache cache = MyApp.requireInstance().travelerCache;
        // image_id serves as the memory-cache key, the disk-cache key and the URL to load.
        final Bitmap bitmap = (Bitmap) AsyncImageLoader.imageCache.get(imgUrl);
        if (bitmap == null) {
            // When the image is not on disk either, the loader fetches it, and ImageLoadCallback
            // sets it on this row's ImageView when it is done.
            if (!DiskCache.exists(cache.getCacheDir(), imgUrl)) {
                final ImageLoadCallback listener = new ImageLoadCallback(this, image);
                loader.init(this.activity, listener, null, null);
                loader.load(imgUrl);
            }
            else {
                try {
                    // A disk hit is decoded and put into the memory cache, so later binds skip the
                    // disk. A read error is only logged and the row keeps its current image.
                    final byte[] data = DiskCache.readBytes(cache.getCacheDir(), imgUrl);
                    final Bitmap tmpBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    AsyncImageLoader.imageCache.put(imgUrl, tmpBitmap);
                    image.setImageBitmap(tmpBitmap);
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            image.setImageBitmap(bitmap);
        }
        name.setText(m.get("short_name").toString());
        // Line types other than 7 and 2 show the first 16 characters of start_time, and those two
        // types show the first 10; shorter strings are shown whole.
        if (!m.get("line_type").toString().equals("7") && !m.get("line_type").toString().equals("2")) {
            if (m.get("start_time").toString().length() >= 16) {
                time.setText("游玩时间：" + m.get("start_time").toString().substring(0, 16));
            }
            else {
                time.setText("游玩时间：" + m.get("start_time").toString());
            }
        }
        else {
            if (m.get("start_time").toString().length() >= 10) {
                time.setText("游玩时间：" + m.get("start_time").toString().substring(0, 10));
            }
            else {
                time.setText("游玩时间：" + m.get("start_time").toString());
            }
        }
        // The pattern groups digits in fours from the right, and the commas are then replaced by
        // spaces. Example: 123456789 becomes 1,2345,6789 and is shown as 1 2345 6789. ticket_no
        // must parse as a long, or parseLong throws.
        final DecimalFormat df = new DecimalFormat(",####");
        final long ticket_no = Long.parseLong((String) m.get("ticket_no"));
        final String ticket_no_str = df.format(ticket_no);
        orderNoTxt.setText(ticket_no_str.replaceAll(",", " "));
        if (this.checkable) {
            isSelect.setVisibility(View.VISIBLE);
            // The listener is set before setChecked, so if a recycled box changes state, the new
            // listener fires with this row's position rather than the old row's.
            isSelect.setOnCheckedChangeListener(new TicketCheckListener(this, isSelect, pos, m));
            isSelect.setChecked((Boolean) this.activity.ticketHelper.checkStates.get(pos));
        }
        else {
            isSelect.setVisibility(View.GONE);
        }
        // checkStates is then synced to whatever the box shows, even in non-checkable mode where
        // the box is hidden.
        if (isSelect.isChecked()) {
            this.activity.ticketHelper.checkStates.put(pos, true);
        }
        else {
            this.activity.ticketHelper.checkStates.put(pos, false);
        }
        itemLayout.setOnClickListener(new TicketClickListener(this, m));

        return view;
    }
}
