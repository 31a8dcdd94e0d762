/*
 * Drives the ticket order detail screen. attachActivity copies the order's values from the
 * launching Intent into package-visible fields, works out layout sizes from the screen width, then
 * calls updateView. updateView maps the order, confirmation and usage statuses to a label and to
 * layout visibility, fills the text views and loads the line image. It then attaches click
 * listeners that each hold this presenter and read its fields. checkRefreshFlags reads shared
 * flags in AppFlags and UserApp app info and calls queryOrder, whose TicketOrderDetailCallback
 * receives the result. showRefundDialog is static, takes the presenter, and checks refund
 * permission and the time limit before asking for confirmation.
 */
package com.evravik.wownew.travel.account;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.evravik.core.request.CleanupManager;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DateUtils;
import com.evravik.core.utils.DiskCache;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TicketDetailPresenter
{
    /**
     * Pixel width read in attachActivity; the thresholds 900 and 960 here and in refreshTicketList
     * pick one of three size steps.
     */
    private int              screenWidth;

    // 滚动区域的上边距，按屏幕宽度确定
    private int topMargin;

    /**
     * Loads the line image when updateView fetches it at once; each such fetch first calls init
     * with a fresh TicketImageLoadCallback, then load.
     */
    protected AsyncImageLoader imageLoader;
    /**
     * Tickets shown in the list and scanned for status counts; filled from the "ticketList" extra
     * and swapped for unusedTicketList when the screen was opened with "fromNoUseTicket".
     */
    List              ticketList;
    /**
     * Tickets from the "ticketList1" extra; stays empty if that extra is absent.
     */
    List              unusedTicketList;
    /**
     * Every ticket from the "ticketList" extra, never swapped, so the ticket-type summary counts
     * all tickets even when only unused ones are listed.
     */
    List              ticketListAll;
    /**
     * Set from the "shareContent" extra only when present; otherwise stays null.
     */
    String            unusedShareContent;

    protected String          queryAction        = "queryOrderInf";

    /**
     * Replaced with a new Handler each time a scroll is scheduled; a no-argument Handler binds to
     * the calling thread's Looper, so updateView must run on the UI thread.
     */
    private Handler           handler;

    /**
     * Created once in the constructor and reused for every delayed scroll post.
     */
    private Runnable          scrollTask;

    /**
     * products and numType fill the ticket and status views only when the screen was opened
     * neither from the unused-ticket list nor from the payment screen.
     */
    private String products;
    private String orderPrice;
    private String createTime;
    private String numType;
    /**
     * Shown as the title and sent as the key for queryOrder and for the share-record request.
     */
    String orderNo;

    private TicketListAdapter adapter;

    /**
     * Set by attachActivity; updateView and every listener class dereference it, so attachActivity
     * must run first.
     */
    MyUseTicketDetailActivity activity;

    String lineName;
    String startTime;
    String startStationName;
    String userName;
    String mobile;

    /**
     * The count and amount fields below hold raw Intent strings; the numeric ones are parsed with
     * Integer.valueOf, Long.valueOf or Float.valueOf where used, so a non-numeric value throws
     * NumberFormatException there.
     */
    String ticketNum;
    String payMoney;
    String ticketPrice;
    String lowPrice;
    String lineType;
    String lineNo;
    String lineImgUrl;
    String ticketNo;
    String refundTime;
    String refundMoney;
    String quitStatus;
    String confirmStatus;
    String orderStatus;
    String useTicketNum;
    String lineId;
    String commentType;
    String globalIndex;
    String lockTime;
    String lockedTime;
    String refundTicketNum;

    /**
     * Starts with empty lists so the list fields are never null even when the Intent carries no
     * ticket lists.
     */
    public TicketDetailPresenter()
    {
        imageLoader = new AsyncImageLoader();
        unusedShareContent = null;
        ticketList = new ArrayList();
        unusedTicketList = new ArrayList();
        ticketListAll = new ArrayList();

        scrollTask = new ScrollToTopTask(this);
    }

    /**
     * Sizes the list view tall enough for every row, then binds a new TicketListAdapter over the
     * given list. Row height is 50 px up to width 900, 70 px above 900 up to 960, and 80 px above
     * 960; for example, width 1080 with 3 tickets gives 80 × 3 = 240 px.
     */
    private void refreshTicketList(List list)
    {
        int itemHeight = 50;
        int numItems = list.size();
        if (this.screenWidth > 900)
        {
            if ((this.screenWidth > 900) && (this.screenWidth <= 960)) itemHeight = 70;
            else if (this.screenWidth > 960) itemHeight = 80;
        }
        RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, itemHeight * numItems);
        pm.leftMargin = 20;
        pm.rightMargin = 20;
        activity.commentList.setLayoutParams(pm);
        // A new adapter is built on every call, so it always uses the list passed in and the
        // current startTime and lineType.
        this.adapter = new TicketListAdapter(activity, list, startTime,
                this.lineType);
        this.activity.commentList.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the whole screen from the fields. It dereferences lineType, orderStatus, startTime
     * and createTime without null checks, so those extras are required. The status branch sets the
     * label and visibility first. The ticket scan near the end then decides the action button's
     * final visibility and overrides what the branch set.
     */
    final void updateView()
    {
        // Only line type "6" shows the refund layout and puts the start station name in the time
        // view.
        if (lineType.equals("6"))
        {
            activity.refundLayout.setVisibility(View.VISIBLE);
            activity.timeView.setText(this.startStationName);
        }
        else
        {
            activity.refundLayout.setVisibility(View.GONE);

        }

        // When opened from the unused-ticket list, the list view and the later availability scan
        // use the unused tickets instead of all tickets.
        if (activity.getIntent().getStringExtra("fromNoUseTicket") != null)
        {
            ticketList = unusedTicketList;
        }

        // 根据返回的不同状态显示不同的列表
        if (orderStatus.equals("2")
                || orderStatus.equals("9"))
        {
            // Status "2" labels the order as awaiting payment and keeps the comment layout
            // visible. Status "9" labels it cancelled, hides both, and stretches the scroll view.
            if (orderStatus.equals("2"))
            {
                activity.detailView.setText("待付款");
                activity.commentLayout.setVisibility(View.VISIBLE);
                activity.actionButton.setVisibility(View.GONE);
            }
            else if (orderStatus.equals("9"))
            {
                activity.detailView.setText("已取消");
                activity.commentLayout.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.GONE);
                // With the action button hidden, the scroll view fills its parent, offset only by
                // topMargin and with no bottom margin.
                RelativeLayout.LayoutParams dl2 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT);
                dl2.bottomMargin = 0;
                dl2.topMargin = this.topMargin;
                activity.scrollView.setLayoutParams(dl2);
                // The 200 ms delay gives the layout pass triggered by setLayoutParams time to run
                // before ScrollToTopTask scrolls to the top.
                handler = new Handler();
                handler.postDelayed(scrollTask, 200);
            }
        }
        else
        {
            // Every other order status hides the comment layout and shows the action button,
            // though the scan after this branch may hide it again.
            activity.commentLayout.setVisibility(View.GONE);
            activity.actionButton.setVisibility(View.VISIBLE);

            // A non-empty confirmStatus adds one extra first check; with an empty one, the else
            // branch runs the same chain without it.
            if (!this.confirmStatus.equals(""))
            {
                // Confirm status "0", or "2" unless the order status is "4", counts as still
                // processing; the bottom layout is hidden and no ticket list is built.
                if ((confirmStatus.equals("0"))
                        || ((confirmStatus.equals("2")) && (!"4"
                                .equals(orderStatus))))
                {
                    activity.detailView.setText("处理中");
                    activity.bottomLayout.setVisibility(View.GONE);
                    handler = new Handler();
                    handler.postDelayed(scrollTask, 200);

                }
                else if ((("3".equals(orderStatus))) || ("4".equals(orderStatus)))
                {
                    // Order status "3" or "4" marks a refund slip, also shown without a ticket
                    // list.
                    activity.detailView.setText("退款单");
                    activity.bottomLayout.setVisibility(View.GONE);
                    handler = new Handler();
                    handler.postDelayed(scrollTask, 200);

                }
                // 已使用
                else if (Integer.valueOf(this.useTicketNum) == Integer.valueOf(this.ticketNum))
                {
                    activity.detailView.setText("已使用");
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    refreshTicketList(ticketList);
                    handler = new Handler();
                    handler.postDelayed(scrollTask, 200);
                }
                else
                {
                    // A partly used order with any refunded ticket gets the processing label but
                    // keeps the bottom layout and list visible.
                    if (Integer.valueOf(this.refundTicketNum) > 0) {
                        activity.detailView.setText("处理中");
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        refreshTicketList(ticketList);
                        handler = new Handler();
                        handler.postDelayed(scrollTask, 200);
                    }
                    else
                    {
                        // 线路类型7和2只按日期比较，其他的精确到分钟
                        Date dt1;
                        Date dt2;
                        // For types "7" and "2", both times are parsed with the day-only pattern,
                        // so on the same day dt2.after(dt1) is false and the ticket counts as
                        // unused. Other types compare the start time, given seconds by the ":00"
                        // suffix, against the full CleanupManager.serverDate rather than the
                        // device clock.
                        if (lineType.equals("7") || lineType.equals("2")) {
                            dt1 = DateUtils.parseDate(this.startTime + ":00", "yyyy-MM-dd");
                            dt2 = DateUtils.parseDate(DateUtils.formatDate(
                                    CleanupManager.serverDate, "yyyy-MM-dd"), "yyyy-MM-dd");
                        } else {
                            dt1 = DateUtils.parseDate(this.startTime + ":00", "yyyy-MM-dd HH:mm:ss");
                            dt2 = CleanupManager.serverDate;
                        }
                        // Expired and unused both show the bottom layout and then the list; only
                        // the label differs.
                        if (dt2.after(dt1))
                        {
                            activity.detailView.setText("已过期");
                            activity.bottomLayout.setVisibility(View.VISIBLE);
                        }
                        // 未使用
                        else
                        {
                            activity.detailView.setText("未使用");
                            activity.bottomLayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < ticketList.size(); i++)
                            {
                                Map imap = (Map) ticketList.get(i);
                                String ticketStatus = imap.get("ticket_status")
                                        .toString();
                                if (ticketStatus.equals("0"))
                                {
                                }
                            }
                        }
                        refreshTicketList(ticketList);
                        handler = new Handler();
                        handler.postDelayed(scrollTask, 200);
                    }
                }
            }
            else
            {
                // Same chain as above without the confirm-status check: refund slip, all used,
                // partly refunded, then expired or unused by date.
                if (("3".equals(orderStatus)) || ("4".equals(orderStatus)))
                {
                    activity.detailView.setText("退款单");
                    activity.bottomLayout.setVisibility(View.GONE);
                    handler = new Handler();
                    handler.postDelayed(scrollTask, 200);

                }
                // 已使用
                else if (Integer.valueOf(this.useTicketNum) == Integer.valueOf(
                        ticketNum))
                {
                    activity.detailView.setText("已使用");
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    refreshTicketList(ticketList);
                    handler = new Handler();
                    handler.postDelayed(scrollTask, 200);
                }
                else
                {
                    if (Integer.valueOf(this.refundTicketNum) > 0) {
                        activity.detailView.setText("处理中");
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        refreshTicketList(ticketList);
                        handler = new Handler();
                        handler.postDelayed(scrollTask, 200);
                    }
                    else
                    {
                        // 线路类型7和2只按日期比较，其他的精确到分钟
                        Date dt1;
                        Date dt2;
                        if (lineType.equals("7") || lineType.equals("2")) {
                            dt1 = DateUtils.parseDate(this.startTime + ":00", "yyyy-MM-dd");
                            dt2 = DateUtils.parseDate(DateUtils.formatDate(
                                    CleanupManager.serverDate, "yyyy-MM-dd"), "yyyy-MM-dd");
                        } else {
                            dt1 = DateUtils.parseDate(this.startTime + ":00", "yyyy-MM-dd HH:mm:ss");
                            dt2 = CleanupManager.serverDate;
                        }
                        if (dt2.after(dt1))
                        {
                            activity.detailView.setText("已过期");
                            activity.bottomLayout.setVisibility(View.VISIBLE);
                        }
                        // 未使用
                        else
                        {
                            activity.detailView.setText("未使用");
                            activity.bottomLayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < ticketList.size(); i++)
                            {
                                Map imap = (Map) ticketList.get(i);
                                String ticketStatus = imap.get("ticket_status")
                                        .toString();
                                if (ticketStatus.equals("0"))
                                {
                                }
                            }
                        }
                        refreshTicketList(ticketList);
                        handler = new Handler();
                        handler.postDelayed(scrollTask, 200);
                    }
                }
            }

        }
        activity.titleView.setText(this.orderNo);
        // The start time is cut to its first 10 characters (the date) for types "7" and "2", and
        // to 16 (date plus hours and minutes) otherwise; shorter strings are shown whole.
        if (lineType.equals("7") || lineType.equals("2")) {
            if (this.startTime.length() >= 10)
                activity.nameView.setText(this.startTime.substring(0, 10));
            else
                activity.nameView.setText(this.startTime);
        } else {
            if (this.startTime.length() >= 16)
                activity.nameView.setText(this.startTime.substring(0, 16));
            else
                activity.nameView.setText(this.startTime);
        }

        activity.addressView.setText(this.userName);
        activity.priceView.setText(this.mobile);
        // The creation time is likewise cut to 16 characters when it is long enough.
        if (this.createTime.length() >= 16)
            activity.remarkView.setText(this.createTime.substring(0, 16));
        else {
            activity.remarkView.setText(this.createTime);
        }
        // When opened from the unused-ticket list or the payment screen, the ticket and status
        // views show a per-type count summary built from ticketListAll instead of the products and
        // numType extras.
        if ((activity.getIntent().getStringExtra("fromNoUseTicket") != null)
                || (activity.getIntent().getStringExtra("isFromPayAct") != null))
        {
            activity.getIntent().getStringExtra("ticket_type");
            List listList = new ArrayList();
            listList.clear();
            // 每张票以ticket_type同时作为键和值放入一个map
            for (int i = 0; i < ticketListAll.size(); i++)
            {
                Map map = new HashMap();
                map.put(((Map) ticketListAll.get(i)).get("ticket_type")
                        .toString(), ((Map) ticketListAll.get(i)).get(
                                "ticket_type").toString());
                listList.add(map);
            }
            // Collects the distinct ticket types in first-seen order; for example, types A, A, B
            // give [A, B].
            List list1 = new ArrayList();

            for (int i = 0; i < listList.size(); i++)
            {

                Map inmap1 = (Map) listList.get(i);
                Set set = inmap1.keySet();
                for (Iterator iter = set.iterator(); iter.hasNext();)
                {
                    String key = (String) iter.next();
                    String value = (String) inmap1.get(key);
                    if (i == 0) list1.add(value);
                    else if (!list1.contains(value)) list1.add(value);
                }
            }
            // Maps each distinct type to a list with one entry per ticket of that type, so A maps
            // to two entries and B to one.
            Map map_1 = new HashMap();
            for (int i = 0; i < list1.size(); i++)
            {
                List k1List = new ArrayList();
                for (int j1 = 0; j1 < listList.size(); j1++)
                {
                    if (((Map) listList.get(j1)).containsValue(list1.get(i))) k1List.add(((String) ((Map) listList
                            .get(j1)).keySet().iterator().next()));
                }
                map_1.put(list1.get(i), k1List);
            }
            // The summary follows the HashMap's key order, which need not match first-seen order.
            // With A, A, B it is either "A2张/B1张/" or "B1张/A2张/", and the trailing slash is
            // dropped before display.
            Set set1 = map_1.keySet();
            String typeName = "";
            // 按票种拼接成“票种+张数+张/”
            for (Iterator iter1 = set1.iterator(); iter1.hasNext();)
            {
                String key1 = (String) iter1.next();
                List value = (List) map_1.get(key1);
                for (int i1 = 0; i1 < value.size(); i1++)
                {
                }
                String typeName1 = key1 + value.size() + "张/";
                typeName += typeName1;
            }
            // For type "7", a summary containing "@" is split there. The part before it is
            // appended to the line name, and the part after it, minus its last character, goes to
            // the status view; for example, "X@Y2张/" gives "lineName-X" and "Y2张".
            if (lineType.equals("7"))
            {
                if (typeName.contains("@"))
                {
                    String[] aa = typeName.split("@");
                    String bb = aa[1];
                    String bb1 = bb.substring(0, bb.length() - 1);
                    activity.ticketView.setText(this.lineName + "-"
                            + aa[0]);
                    activity.statusView.setText("" + bb1);
                }
                else
                {
                    activity.ticketView.setText(this.lineName);
                    activity.statusView.setText("" + typeName.substring(0,
                            typeName.length() - 1));
                }
            }
            else
            {
                activity.ticketView.setText(this.lineName);
                activity.statusView.setText("" + typeName.substring(0, typeName
                        .length() - 1));
            }
        }
        else
        {

            // Otherwise the views show the products and numType extras as given.
            activity.ticketView.setText(this.products);
            activity.statusView.setText("" + this.numType);
        }

        // Pay money and low price get a currency sign; the line name also fills the code view.
        activity.countView.setText("¥ " + this.payMoney + "元");
        activity.dateView.setText("¥ " + this.lowPrice);
        activity.codeView.setText(this.lineName);
        // Listeners are recreated on every updateView call, and each holds this presenter so it
        // reads the current fields.
        activity.backButton.setOnClickListener(new TicketDetailFinishClickListener(this));
        activity.shareButton.setOnClickListener(new ShareClickListener(this));
        activity.actionButton.setOnClickListener(new TicketRefundClickListener(this));

        activity.qrLayout.setOnClickListener(new OpenLineClickListener(this));

        // A usable URL is non-null, non-empty and not the text "null" in any letter case. The
        // lookup order is the in-memory cache, then the travelerCache disk cache, then the
        // network.
        if ((this.lineImgUrl != null) && (this.lineImgUrl.length() > 0)
                && (!"null".equals(this.lineImgUrl.toLowerCase())))
        {
            Bitmap imageview_bitmap = AsyncImageLoader.imageCache.get(
                    this.lineImgUrl);
            if (imageview_bitmap == null)
            {
                DiskCache cache = MyApp.requireInstance().travelerCache;
                if (!DiskCache.exists(cache.getCacheDir(), this.lineImgUrl))
                {
                    // On WIFI, or when the isShowImg app parameter is "true", the loading
                    // placeholder is shown and the download starts now. Otherwise the
                    // "img_click_load" placeholder is shown and LoadImageClickListener starts the
                    // download on click.
                    String NetstateString = NetworkUtils.getNetworkType(activity);
                    Bitmap temp = null;
                    if (NetstateString.equals("WIFI"))
                    {
                        temp = AsyncImageLoader.imageCache.get(
                                "img_click_loading");
                    }
                    else if (MyApp.requireInstance().getAppParam("isShowImg", "").equals("true"))
                        {
                        temp = AsyncImageLoader.imageCache.get(
                                "img_click_loading");
                        }
                    else
                    {
                        temp = AsyncImageLoader.imageCache.get(
                                "img_click_load");
                    }

                    activity.qrImageView.setImageBitmap(temp);
                    TicketImageLoadCallback callback2 = new TicketImageLoadCallback(this);
                    if (NetstateString.equals("WIFI"))
                    {
                        imageLoader.init(activity, callback2, null, null);
                        imageLoader.load(this.lineImgUrl);
                    }
                    else
                    {
                        if (MyApp.requireInstance()
                                .getAppParam("isShowImg", "").equals(
                                "true"))
                        {
                            imageLoader.init(activity, callback2, null, null);
                            imageLoader.load(this.lineImgUrl);
                        }
                        else
                        {
                            activity.qrImageView.setOnClickListener(new LoadImageClickListener(this, callback2));
                        }
                    }
                }
                else
                {
                    try
                    {
                        // A disk hit is decoded and put into the memory cache so the next lookup
                        // skips the disk. On IOException only the stack trace is printed and the
                        // image view keeps its previous content.
                        final byte[] data = DiskCache.readBytes(cache.getCacheDir(), this.lineImgUrl);
                        final Bitmap myBitmap = BitmapFactory
                                .decodeByteArray(data, 0, data.length);
                        AsyncImageLoader.imageCache
                                .put(lineImgUrl, myBitmap);
                        activity.qrImageView.setImageBitmap(myBitmap);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
                activity.qrImageView.setImageBitmap(imageview_bitmap);
        }
        else
        {
            // Without a usable URL, the placeholder is set as the background by the same WIFI and
            // isShowImg rule; only the last case attaches PlaceholderClickListener.
            String aa = NetworkUtils.getNetworkType(activity);
            if (aa.equals("WIFI"))
            {
                Drawable cachedImage = new BitmapDrawable(AsyncImageLoader.imageCache.get("img_click_loading"));
                activity.qrImageView.setBackgroundDrawable(cachedImage);
            }
            else
            {
                if (MyApp.requireInstance().getAppParam("isShowImg", "").equals(
                        "true"))
                {
                    Drawable cachedImage = new BitmapDrawable(AsyncImageLoader.imageCache.get("img_click_loading"));
                    activity.qrImageView.setBackgroundDrawable(cachedImage);
                }
                else
                {
                    Drawable cachedImage = new BitmapDrawable(AsyncImageLoader.imageCache.get("img_click_load"));
                    activity.qrImageView.setBackgroundDrawable(cachedImage);
                    activity.qrImageView.setOnClickListener(new PlaceholderClickListener(this));
                }
            }
        }

        // Scans the listed tickets only when the order status is "1". Tickets with status "1" or
        // "2" are collected as available, and tickets with status "0" are counted when
        // confirmStatus is "1". For example, statuses 0, 0, 1 with confirmStatus "1" give count 2
        // and one available ticket.
        List availableList = new ArrayList();
        availableList.clear();
        int count = 0;
        for (int i = 0; i < this.ticketList.size(); i++)
        {
            Map imap = (Map) this.ticketList.get(i);
            if (this.orderStatus.equals("1"))
            {
                if ((imap.get("ticket_status").toString().equals("1"))
                        || (imap.get("ticket_status").toString().equals("2")))
                    availableList.add(imap);
                if ((imap.get("ticket_status").toString().equals("0"))
                        && (this.confirmStatus.equals("1")))
                    ++count;
            }
        }
        // 待付款或已取消时隐藏操作按钮
        if ((this.orderStatus.equals("2"))
                || (this.orderStatus.equals("9")))
            activity.actionButton.setVisibility(View.GONE);
        else
        {

            // A positive count keeps the action button. Zero hides it and stretches the scroll
            // view as in the cancelled case; this happens for every order status other than "1",
            // because count stays 0 there.
            if (count > 0)
            {
                activity.actionButton.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.actionButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams dl2 = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT);
                dl2.bottomMargin = 0;
                dl2.topMargin = this.topMargin;
                activity.scrollView.setLayoutParams(dl2);
                handler = new Handler();
                handler.postDelayed(scrollTask, 200);
            }
        }

        // The header, whose listener opens the comment screen, appears only when the screen was
        // not opened from the unused-ticket list and at least one ticket is available.
        if ((activity.getIntent().getStringExtra("fromNoUseTicket") == null)
                && (availableList.size() != 0))
            activity.headerLayout.setVisibility(View.VISIBLE);
        // comment_type "1" shows the existing rating parsed from global_index, hides the content
        // and disables the header. "0" shows the content and enables the header. Any other value,
        // or null, leaves both untouched.
        if (commentType != null)
        {
            if (commentType.equals("1"))
            {
                activity.ratingBar.setRating(Float.valueOf(globalIndex));
                activity.contentLayout.setVisibility(View.GONE);
                activity.headerLayout.setEnabled(false);
            }
            else if (commentType.equals("0"))
            {
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.headerLayout.setEnabled(true);
            }
        }
        activity.refundButton.setOnClickListener(new TicketOrderCancelClickListener(this));
        activity.commentButton.setOnClickListener(new TranslineClickListener(this));
        activity.headerLayout.setOnClickListener(new CommentClickListener(this));
    }

    // 检查是否允许退票及是否仍在退票时限内，满足时弹出确认对话框
    static void showRefundDialog(TicketDetailPresenter presenter)
    {
        // refundTime is in minutes and becomes seconds; secondsLeft is the seconds from the device
        // clock to startTime in "yyyy-MM-dd HH:mm" form. For example, refundTime "30" gives 1800
        // s, so a start 45 minutes away (2700 s) opens the dialog and one 20 minutes away (1200 s)
        // gets the too-late toast.
        long refundSeconds = 0L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date now = new Date(System.currentTimeMillis());
        long secondsLeft = 0L;
        try
        {
            secondsLeft = (format.parse(presenter.startTime).getTime() - now.getTime()) / 1000L;
            refundSeconds = Long.valueOf(presenter.refundTime) * 60L;
        }
        catch (ParseException e)
        {
            // If startTime fails to parse, both values stay 0; since 0 > 0 is false, the too-late
            // toast is shown unless refunds are disallowed.
            e.printStackTrace();
        }
        // quitStatus "0" is checked first, so a disallowed order gets that toast whatever the
        // time.
        if (presenter.quitStatus.equals("0"))
        {
            UserApp.toastShort("此订单不允许退团！");
        }
        else if (secondsLeft > refundSeconds)
        {
            AlertDialog.Builder builder = UserApp.createDialogBuilder(presenter.activity);
            builder.setTitle("申请退票");
            // A refundMoney of "0" asks a plain confirmation; any other value is quoted in the
            // message as the fee.
            builder.setMessage(presenter.refundMoney.equals("0") ? "你确定要退票吗？"
                    : "退票需收取票价" + presenter.refundMoney + "手续费");
            // Confirming hands off to CancelTicketClickListener and cancelling to
            // DismissClickListener; both hold the presenter.
            builder.setPositiveButton("确定", new CancelTicketClickListener(presenter));
            builder.setNegativeButton("取消", new DismissClickListener(presenter));
            builder.create().show();
        }
        else
        {
            UserApp.toastShort("您已过了退票时间，无法进行申请退票!");
        }
    }

    /**
     * Reacts to flags set elsewhere: flagOne sends a share record, and each change flag triggers a
     * fresh order query. The three change flags are checked independently, so one call can send up
     * to three queries.
     */
    protected final void checkRefreshFlags()
    {
        if (AppFlags.flagOne)
        {
            // Cleared before the request so a repeated call does not send the share record twice.
            AppFlags.flagOne = false;
            UserApp.getInstance();
            RequestConfig config = new RequestConfig(
                    UserApp.getServerUrl(),
                        "member_shareRecords",
                            UserApp.getInstance().token,
                            UserApp.getInstance().sign,
                            UserApp.getInstance().ticket);
            // Records the share against this order's mobile and order number; FinishCallback
            // receives the result along with the activity.
            config.putExtra("mobile", this.mobile);
            config.putExtra("operate_name", "分享微信,分享朋友圈");
            config.putExtra("busi_no", this.orderNo);

            RequestHelper.execute(config,
                    new FinishCallback(this, activity));
        }
        if ((UserApp.getInstance().getAppInfo("commentIsChange") != null) && (UserApp.getInstance().getAppInfo("commentIsChange")
                .equals("true")))
        {
            // commentIsChange is reset to null here while the order flags are reset to "false";
            // both values fail the "true" check on the next call.
            UserApp.getInstance().putAppInfo("commentIsChange", null);
            queryOrder(this.orderNo);

        }
        if ((UserApp.getInstance().getAppInfo("orderIsChange") != null) && (UserApp.getInstance().getAppInfo("orderIsChange")
                .equals("true")))
        {
            queryOrder(this.orderNo);
            UserApp.getInstance().putAppInfo("orderIsChange", "false");
        }

        if ((UserApp.getInstance().getAppInfo("orderIsChange1") != null) && (UserApp.getInstance().getAppInfo("orderIsChange1")
                .equals("true")))
        {
            queryOrder(this.orderNo);
            UserApp.getInstance().putAppInfo("orderIsChange1", "false");
        }
    }

    /**
     * Must run before any other method because it sets activity and all order fields. Resetting
     * the flags first means only changes made after this screen opened trigger a refresh in
     * checkRefreshFlags.
     */
    public final void attachActivity(MyUseTicketDetailActivity activity)
    {
        this.activity = activity;
        AppFlags.flagOne = false;
        UserApp.getInstance().putAppInfo("commentIsChange", "false");
        UserApp.getInstance().putAppInfo("orderIsChange", "false");
        UserApp.getInstance().putAppInfo("orderIsChange1", "false");
        lineName = activity.getIntent().getStringExtra("lineName");
        orderNo = activity.getIntent().getStringExtra("order_no");

        startTime = activity.getIntent().getStringExtra("start_time");
        startStationName = activity.getIntent().getStringExtra(
                "startstationname");
        userName = activity.getIntent().getStringExtra("username");
        mobile = activity.getIntent().getStringExtra("mobile");
        ticketNum = activity.getIntent().getStringExtra("ticketNum");
        payMoney = activity.getIntent().getStringExtra("pay_money");
        ticketPrice = activity.getIntent().getStringExtra("ticket_price");
        lowPrice = activity.getIntent().getStringExtra("low_price");
        lineType = activity.getIntent().getStringExtra("lineType");
        lineNo = activity.getIntent().getStringExtra("lineNo");
        lineImgUrl = activity.getIntent().getStringExtra("lineImgUrl");
        ticketNo = activity.getIntent().getStringExtra("ticketNo");
        refundTime = activity.getIntent().getStringExtra("refundTime");
        quitStatus = activity.getIntent().getStringExtra("quitStatus");
        refundMoney = activity.getIntent().getStringExtra("refundMoney");
        orderStatus = activity.getIntent().getStringExtra("orderStatus");
        numType = activity.getIntent().getStringExtra("numType");
        createTime = activity.getIntent().getStringExtra("createTime");
        confirmStatus = activity.getIntent().getStringExtra("confirmStatus");
        useTicketNum = activity.getIntent().getStringExtra("useticketnum");

        products = activity.getIntent().getStringExtra("products");

        orderPrice = activity.getIntent().getStringExtra("orderPrice");
        lineId = activity.getIntent().getStringExtra("lineId");

        commentType = activity.getIntent().getStringExtra("comment_type");
        globalIndex = activity.getIntent().getStringExtra("global_index");

        lockTime = activity.getIntent().getStringExtra("lockTime");
        lockedTime = activity.getIntent().getStringExtra("lockedTime");
        refundTicketNum = activity.getIntent().getStringExtra("refundticketnum");
        // ticketList and ticketListAll both come from the same extra; when it is missing they keep
        // the empty lists from the constructor.
        if (activity.getIntent().getSerializableExtra("ticketList") != null)
        {
            ticketList = (List) activity.getIntent().getSerializableExtra("ticketList");
            ticketListAll = (List) activity.getIntent().getSerializableExtra(
                    "ticketList");
        }

        if (activity.getIntent().getSerializableExtra("ticketList1") != null)
        {
            unusedTicketList = (List) activity.getIntent().getSerializableExtra(
                    "ticketList1");
        }

        if (activity.getIntent().getStringExtra("shareContent") != null)
            unusedShareContent = activity.getIntent().getStringExtra(
                    "shareContent");
        // topMargin uses the same width steps as row height; for example, 720 gives 70, 950 gives
        // 90 and 1080 gives 110.
        screenWidth = NetworkUtils.getScreenWidth(activity);
        if (this.screenWidth <= 900)
            topMargin = 70;
        else if ((this.screenWidth > 900) && (this.screenWidth <= 960))
            topMargin = 90;
        else if (this.screenWidth > 960) {
            this.topMargin = 110;
        }

        // Runs last so every field above is set before the screen is filled.
        updateView();
    }

    /**
     * Requests the order details by number with UserApp's token, sign and ticket; 86400000 ms, or
     * 24 hours, is passed as the max age, and TicketOrderDetailCallback receives the result along
     * with the activity.
     */
    protected final void queryOrder(String string)
    {
        UserApp.getInstance();
        RequestConfig config = new RequestConfig(UserApp.getServerUrl(),
                "queryOrderInf",
                UserApp.getInstance().token,
                UserApp.getInstance().sign,
                UserApp.getInstance().ticket);
        config.setMaxAgeMillis(86400000L);
        config.putExtra("orderNo", string);
        RequestHelper.execute(config,
                        new TicketOrderDetailCallback(this, activity));
    }
}
