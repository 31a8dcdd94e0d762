/*
 * Drives the scenic order checkout screen: bindActivity reads the launching intent in one of two
 * modes, builds priceList and calls initView, which fills the form and inflates one counter row
 * per ticket type. In the mode with a fromLineDetail or fromSta extra, there is a single made-up
 * ticket entry and no place count. Otherwise the intent carries a stage, its stage list and a
 * server price list. handleResult reloads the same data after shift selection and rebuilds the
 * rows, and loadStageData asks the server for one month of stages. The public fields and the
 * static AppFlags flags are the state shared with the listeners and callbacks, so bindActivity
 * must run before anything reads activity.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.SimpleCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 景区订单结算 控制器
 */
public final class ScenicOrderController {
    /**
     * Each entry of priceList is a Map with ticket_name, favourable_price and ticket_id. initView
     * builds one ticket row per entry.
     */
    public List shiftItems = new ArrayList();
    public List ticketItems = new ArrayList();
    String shareDesc;
    String shareContent;
    String priceGroupName;

    private String lineName;

    /**
     * Set by initView to the first ticket's price rounded to one decimal, and only when placeNum
     * is above zero.
     */
    public float unitPrice;

    public ArrayList priceList = new ArrayList();
    public String stationName;
    String curDate;
    String activityStatus;
    String reducePrice;
    public ArrayList groupStageList = new ArrayList();
    /**
     * Set only in bindActivity. Every other method and every listener built here reaches the views
     * through it.
     */
    public ScenicBookOrderActivity activity;
    String timeType;
    String startDate;
    public ArrayList shiftList = new ArrayList();
    /**
     * Stays null in the line-detail and station mode. initView iterates it only in the other mode,
     * where bindActivity or handleResult has filled it.
     */
    public ArrayList groupStageInfList;
    public String stageId;
    public String stationId;
    public String lineNo;
    public String ticketNum;
    public String sellNum;
    /**
     * Holds the bookable place count as a string that Integer.valueOf must be able to parse. It is
     * forced to "0" in the line-detail and station mode, and when flagFour is set.
     */
    public String placeNum;
    public CacheDb dataHolder = new CacheDb();
    String lineImgUrl;
    String lineType;
    public int selectedIndex = 0;
    AsyncImageLoader helper = new AsyncImageLoader();

    public int defaultCount = 1;
    /**
     * OrderPayCallback sets this back to true after a failed payment request, other than a login
     * failure.
     */
    public boolean canSubmit = true;
    public boolean isBusy = false;
    public boolean isReady = true;
    String limitTime;

    /**
     * 对日期按天进行加减
     * @param s 日期, 格式 yy-MM-dd HH:mm
     * @param n 加减的天数
     * @return yyyy-MM-dd HH:mm 格式的日期（可再传回本方法）
     */
    public static String addDays(String s, int n) {
        Calendar cd = Calendar.getInstance();
        Date date = null;
        try {
            // Because the pattern uses "yy", a two-digit year is read within the formatter's
            // default century and a four-digit year is taken literally. That is why the four-digit
            // output can be passed back in.
            date = new SimpleDateFormat("yy-MM-dd HH:mm").parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cd.setTime(date);
        // Setting DATE past the end of the month, or below 1 for a negative n, relies on lenient
        // Calendar normalisation. For example, day 30 of a 30-day month plus 2 becomes day 2 of
        // the next month, keeping the time of day.
        cd.set(Calendar.DATE, cd.get(Calendar.DATE) + n);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cd.getTime());
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        // The contact fields start from the logged-in user's real name and mobile number.
        activity.nameInput.setText(UserApp.getInstance().getRealName());
        activity.phoneInput.setText(UserApp.getInstance().getMobile());

        // App-level lineImgUrl and lineType replace the fields only when they are non-null and
        // non-empty; otherwise the previous values stay.
        if (MyApp.requireInstance().getAppInfo("lineImgUrl") != null
                && !MyApp.requireInstance().getAppInfo("lineImgUrl").equals("")) {
            lineImgUrl = MyApp.requireInstance().getAppInfo("lineImgUrl");
        }
        if (MyApp.requireInstance().getAppInfo("lineType") != null
                && !MyApp.requireInstance().getAppInfo("lineType").equals("")) {
            lineType = MyApp.requireInstance().getAppInfo("lineType");
        }

        if (activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().getString("line_type") != null) {
            activity.getIntent().getExtras().getString("line_type").length();
        }
        // In stage mode the date text shows startDate moved by timeType days, so timeType must be
        // an integer string and startDate must match addDays' pattern.
        if (activity.getIntent().getStringExtra("fromLineDetail") == null
                && activity.getIntent().getStringExtra("fromSta") == null) {
            activity.priceText.setText(addDays(startDate,
                    Integer.valueOf(timeType)));
        }
        // flagFour overrides the date just written with an empty field and a prompt to pick a
        // departure date. bindActivity and handleResult clear the flag before calling initView.
        if (AppFlags.flagFour == true) {
            activity.priceText.setText("");
            activity.priceText.setHint("请选择出发日期");
            activity.priceText.setTextSize(16);
        }


        // flagOne is set by bindActivity when the intent carries isWeixinShareOk. The share box is
        // then locked as checked with the success image, and its layout stops taking clicks.
        if (AppFlags.flagOne == true) {
            activity.shareCheckBox.setChecked(true);
            activity.shareCheckBox.setEnabled(false);
            activity.shareCheckBox.setButtonDrawable(R.drawable.share_success);
            activity.shareLayout.setEnabled(false);
        }

        activity.shareLayout.setOnClickListener(new ShareCheckClickListener(this));
        activity.shareCheckBox.setOnClickListener(new ScenicOrderShareClickListener(this));

        activity.ticketListLayout.setOnClickListener(new ScenicOrderDateClickListener(this));
        activity.helpButton.setOnClickListener(new FinishClickListener(this));
        if (activity.getIntent().getStringExtra("fromLineDetail") == null
                && activity.getIntent().getStringExtra("fromSta") == null) {
            // Each pass overwrites the same fields, so with several stage entries the last one
            // decides the line name, lineNo and place counts that the rows below use.
            for (int i = 0; i < groupStageInfList.size(); i++) {
                Map item = (Map) groupStageInfList.get(i);
                activity.dateText.setText(item.get("line_name").toString());
                lineNo = item.get("line_no").toString();
                placeNum = item.get("place_num").toString();
                ticketNum = item.get("ticket_num").toString();
                sellNum = item.get("sell_num").toString();
                // The place count is capped at the tickets still unsold. For example, ticket_num
                // 40, sell_num 35 and place_num 8 give 5, which is less than 8, so placeNum
                // becomes "5".
                if ((Integer.valueOf(ticketNum).intValue() - Integer.valueOf(sellNum).intValue()) < Integer.valueOf(placeNum)) {
                    placeNum = String.valueOf(Integer.valueOf(ticketNum).intValue() - Integer.valueOf(sellNum).intValue());
                }
            }

            if (AppFlags.flagFour == true) {
                placeNum = "0";
            }
        }
        activity.contactLabel.setOnClickListener(new BookAgreementClickListener(this));

        // These parallel arrays are indexed by ticket row. The same array instances go to every
        // row's decrease and increase listeners and to SubmitOrderListener, so all of them work on
        // one set of counts and prices.
        final View[] ticketViews = new View[priceList.size()];
        final String[] prices = new String[priceList.size()];
        final String[] bookPrices = new String[priceList.size()];
        final String[] ticketIds = new String[priceList.size()];
        final String[] ticketNames = new String[priceList.size()];
        final int[] ticketCounts = new int[priceList.size()];

        for (int ticketIndex = 0; ticketIndex < priceList.size(); ++ticketIndex) {

            // The row is inflated without a parent and is added to ticketContainer only after its
            // buttons are set up.
            ticketViews[ticketIndex] = LayoutInflater.from(activity).inflate(
                    R.layout.item_ticket, null);
            final View currentTicketView = ticketViews[ticketIndex];
            ticketCounts[ticketIndex] = 0;

            final Button decreaseButton = currentTicketView
                    .findViewById(R.id.button_ticket_decrease);
            final Button addButton = currentTicketView
                    .findViewById(R.id.button_ticket_add);
            final TextView currentCountText = currentTicketView
                    .findViewById(R.id.text_ticket_count);
            TextView ticketNameText = currentTicketView
                    .findViewById(R.id.text_ticket_name);
            TextView ticketPriceChain = currentTicketView
                    .findViewById(R.id.text_ticket_price);
            ticketNameText.setText(((Map) priceList.get(ticketIndex)).get(
                    "ticket_name").toString());
            prices[ticketIndex] = ((Map) priceList.get(ticketIndex)).get(
                    "favourable_price").toString();

            // Only the first row starts at a count of 1, and it does so whatever placeNum is. Its
            // displayed count, bookPrices entry, total and unitPrice are set only when placeNum is
            // above zero, so the other rows keep null in bookPrices.
            if (priceList.size() > 0 && ticketIndex == 0) {
                ticketCounts[ticketIndex]++;
                if (Integer.valueOf(placeNum) > 0) {
                    currentCountText.setText(String
                            .valueOf(ticketCounts[ticketIndex]));

                    // The US symbols keep '.' as the decimal separator so that Float.valueOf can
                    // read the formatted text back. For example, a price of 12.345 is shown as
                    // "12.3", and unitPrice becomes 12.3.
                    DecimalFormat df = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));
                    bookPrices[ticketIndex] = String.valueOf(Float
                            .valueOf(prices[ticketIndex]));
                    activity.totalPriceText.setText(df.format(Float
                            .valueOf(prices[ticketIndex])));
                    unitPrice = Float.valueOf(df.format(Float
                            .valueOf(prices[ticketIndex])));
                }
            }

            // ticketIds goes to SubmitOrderListener together with ticketCounts, so both must stay
            // in the same order as priceList.
            ticketIds[ticketIndex] = ((Map) priceList.get(ticketIndex)).get(
                    "ticket_id").toString();
            ticketNames[ticketIndex] = ((Map) priceList.get(ticketIndex)).get(
                    "ticket_name").toString();

            String str = ((Map) priceList.get(ticketIndex)).get(
                    "favourable_price").toString();
            // The price label shows the raw favourable_price text with a ￥ prefix, unformatted.
            // The same string is also handed to both listeners.
            ticketPriceChain.setText("￥" + str);
            // With more than one place the add button looks enabled, otherwise disabled. With
            // exactly one place the look depends on how many ticket types there are, since one
            // place cannot be shared across several types.
            if (Integer.valueOf(placeNum) > 1) {
                addButton.setBackgroundResource(R.drawable.ticket_selector_add_bg);
            } else {
                addButton.setBackgroundResource(R.drawable.ticket_selector_add_unenable);
            }
            if (Integer.valueOf(placeNum) == 1) {
                if (priceList.size() > 1) {
                    addButton.setBackgroundResource(R.drawable.ticket_selector_add_unenable);
                    decreaseButton.setBackgroundResource(R.drawable.ticket_selector_decrease_bg);
                } else {
                    addButton.setBackgroundResource(R.drawable.ticket_selector_add_bg);
                    decreaseButton.setBackgroundResource(R.drawable.ticket_selector_decrease_bg);
                }
            }
            // Each row's listeners get that row's index, buttons and count text along with the
            // shared arrays. That lets one row's click update the others' views through
            // ticketViews.
            decreaseButton.setOnClickListener(new TicketDecreaseListener(this, ticketCounts, decreaseButton,
                    ticketViews, currentCountText, ticketIndex, addButton, prices, str, bookPrices));

            addButton
                    .setOnClickListener(new TicketIncreaseListener(this, ticketCounts, addButton,
                            ticketViews, decreaseButton, ticketIndex,
                            currentCountText, prices, str, bookPrices));
            activity.ticketContainer.addView(ticketViews[ticketIndex]);
            // The checks from here on run after the place-based choices above. A zero place count,
            // either entry extra, or flagFour each force both buttons back to their enabled
            // images.
            if (Integer.valueOf(placeNum) == 0) {
                decreaseButton
                        .setBackgroundResource(R.drawable.ticket_selector_decrease_bg);
                addButton.setBackgroundResource(R.drawable.ticket_selector_add_bg);
            }

            if (activity.getIntent().getStringExtra("fromLineDetail") != null) {
                decreaseButton
                        .setBackgroundResource(R.drawable.ticket_selector_decrease_bg);
                addButton
                        .setBackgroundResource(R.drawable.ticket_selector_add_bg);
            }
            if (activity.getIntent().getStringExtra("fromSta") != null) {
                decreaseButton
                        .setBackgroundResource(R.drawable.ticket_selector_decrease_bg);
                addButton
                        .setBackgroundResource(R.drawable.ticket_selector_add_bg);
            }
            if (AppFlags.flagFour == true) {
                decreaseButton
                        .setBackgroundResource(R.drawable.ticket_selector_decrease_bg);
                addButton
                        .setBackgroundResource(R.drawable.ticket_selector_add_bg);

                // Runs after the first row has written its price, so with flagFour set the total
                // always ends at "0.0".
                activity.totalPriceText.setText("0.0");
            }
        }
        activity.submitButton.setOnClickListener(new SubmitOrderListener(this, ticketCounts, ticketIds));

        // The agreement box starts checked. Tapping the agreement text goes through
        // AgreeCheckToggleListener rather than the box alone.
        activity.agreeCheckBox.setChecked(true);
        activity.agreementText.setOnClickListener(new AgreeCheckToggleListener(this));
    }

    /**
     * Handles the result of ScenicSelShiftActivity, which ScenicOrderGroupStageCallback starts with request
     * code 11. It reloads stage and price data, then rebuilds the ticket rows.
     */
    @SuppressWarnings("unchecked")
    protected final void handleResult(int requestCode, Intent intent) {
        // Any other request code is ignored, and the screen keeps its current rows.
        if (requestCode == 11) {
            // Clearing flagFour here lets the rebuilt rows use the returned place counts and show
            // the start date instead of the prompt.
            AppFlags.flagFour = false;
            groupStageInfList = (ArrayList) intent.getSerializableExtra(
                    "groupStageInfList");
            groupStageList = (ArrayList) intent
                    .getSerializableExtra("groupStageList");
            stageId = intent.getStringExtra("stage_id");
            timeType = intent.getStringExtra("time_type");
            startDate = intent.getStringExtra("startDate");
            activityStatus = intent.getStringExtra("activityStatus");
            reducePrice = intent.getStringExtra("reducePrice");
            shareDesc = intent.getStringExtra("shareDesc");
            shareContent = intent.getStringExtra("shareContent");
            priceGroupName = intent.getStringExtra("priceGroupName");
            limitTime = intent.getStringExtra("limit_time");
            if (priceList != null) {
                priceList.clear();
            }

            priceList = (ArrayList) intent.getSerializableExtra("priceList");

            // Keeps only entries whose name contains "@" followed by the searched name, as a
            // substring. For example, searching "A" keeps "X@A" and "Y@AB" but drops "Z". The i--
            // after a removal makes sure the entry that shifts into slot i is checked too.
            String searchName = intent.getStringExtra("ticket_name");
            if (searchName != null) {
                for (int i = 0; i < priceList.size(); i++) {
                    if (((String) ((Map) priceList.get(i)).get("ticket_name"))
                            .indexOf("@" + searchName) < 0) {
                        priceList.remove(i);
                        i--;
                    }
                }
            }
            // If the first remaining name contains "@", the whole list collapses to that one
            // entry, renamed to the text between its first and second "@". For example, "X@A"
            // becomes "A", with its price and id kept.
            if (priceList.size() > 0) {
                Map map = (Map) priceList.get(0);
                String tn = (String) map.get("ticket_name");
                if (tn.indexOf("@") >= 0) {
                    String[] nameArray = tn.split("@");
                    tn = nameArray[1];
                    priceList.clear();
                    Map tmap = new HashMap();
                    tmap.put("ticket_name", tn);
                    tmap.put("favourable_price", map.get("favourable_price"));
                    tmap.put("ticket_id", map.get("ticket_id"));
                    priceList.add(tmap);
                }
            }
            // initView adds rows without clearing the container, so the old rows must go first or
            // every ticket type would appear twice.
            if (activity.ticketContainer != null) {
                activity.ticketContainer.removeAllViews();
            }
            // initView runs in full again, re-reading the intent extras and re-attaching every
            // listener.
            initView();
        }
    }

    @SuppressWarnings("unchecked")
    public final void bindActivity(ScenicBookOrderActivity activity) {
        this.activity = activity;
        // Starts each bind with flagFour cleared, so a value left over from an earlier screen does
        // not hide the date or zero the places.
        AppFlags.flagFour = false;
        if (this.activity.getIntent().getStringExtra("isWeixinShareOk") != null) {
            AppFlags.flagOne = true;
        } else {
            AppFlags.flagOne = false;
        }

        // Clears the app-level isOrderWxShare parameter on every bind.
        MyApp.requireInstance().putAppParam("isOrderWxShare", null);
        // Entering from a line detail or a station gives no stage data. In that case placeNum is
        // "0", groupStageInfList stays unset, and the user is asked to pick a departure date.
        if (this.activity.getIntent().getStringExtra("fromLineDetail") != null
                || this.activity.getIntent().getStringExtra("fromSta") != null) {

            stationId = this.activity.getIntent().getStringExtra("station_id");
            stationName = this.activity.getIntent().getStringExtra(
                    "station_name");

            placeNum = "0";

            lineNo = this.activity.getIntent().getStringExtra("lineNo");
            lineName = this.activity.getIntent().getStringExtra("lineName");
            activityStatus = this.activity.getIntent().getStringExtra(
                    "activityStatus");
            reducePrice = this.activity.getIntent().getStringExtra(
                    "reducePrice");
            shareDesc = this.activity.getIntent().getStringExtra("shareDesc");
            shareContent = this.activity.getIntent()
                    .getStringExtra("shareContent");
            priceGroupName = this.activity.getIntent().getStringExtra(
                    "priceGroupName");
            limitTime = this.activity.getIntent().getStringExtra("limit_time");
            this.activity.dateText.setText(lineName);
            this.activity.priceText.setHint("请选择出发日期");
            this.activity.priceText.setTextSize(16);
            // The single price entry falls back to the name 成人, a price of "0.0" and an empty id
            // for any extra that is missing.
            Map tm = new HashMap();
            if (this.activity.getIntent().getStringExtra("ticket_name") == null) {
                tm.put("ticket_name", "成人");
            } else {
                tm.put("ticket_name", this.activity.getIntent()
                        .getStringExtra("ticket_name"));
            }

            if (this.activity.getIntent()
                    .getStringExtra("favourable_price") == null) {
                tm.put("favourable_price", "0.0");
            } else {
                tm.put("favourable_price", this.activity.getIntent()
                        .getStringExtra("favourable_price"));
            }
            if (this.activity.getIntent().getStringExtra("ticket_id") == null) {
                tm.put("ticket_id", "");
            } else {
                tm.put("ticket_id", this.activity.getIntent()
                        .getStringExtra("ticket_id"));
            }
            priceList.add(tm);
        } else {

            // Stage mode takes the stage, the price list and both stage lists straight from the
            // intent. A missing priceList extra leaves priceList null for the steps below.
            stageId = this.activity.getIntent().getStringExtra("stage_id");
            stationId = this.activity.getIntent().getStringExtra("station_id");
            stationName = this.activity.getIntent().getStringExtra(
                    "station_name");
            timeType = this.activity.getIntent().getStringExtra("time_type");
            startDate = this.activity.getIntent().getStringExtra("startDate");
            activityStatus = this.activity.getIntent().getStringExtra(
                    "activityStatus");
            reducePrice = this.activity.getIntent().getStringExtra(
                    "reducePrice");
            shareDesc = this.activity.getIntent().getStringExtra("shareDesc");
            shareContent = this.activity.getIntent()
                    .getStringExtra("shareContent");
            priceGroupName = this.activity.getIntent().getStringExtra(
                    "priceGroupName");
            priceList = (ArrayList) this.activity.getIntent()
                    .getSerializableExtra("priceList");
            groupStageInfList = (ArrayList) this.activity.getIntent()
                    .getSerializableExtra("groupStageInfList");
            groupStageList = (ArrayList) this.activity.getIntent()
                    .getSerializableExtra("groupStageList");
            limitTime = this.activity.getIntent().getStringExtra("limit_time");

            if (this.activity.getIntent() != null) {
                String searchName = this.activity.getIntent().getStringExtra(
                        "ticket_name");
                // This applies the same "@" name filter and single-entry collapse as handleResult,
                // so both entry paths hand initView the same shape of list.
                if (searchName != null) {
                    for (int i = 0; i < priceList.size(); i++) {
                        if (((String) ((Map) priceList.get(i)).get("ticket_name"))
                                .indexOf("@" + searchName) < 0) {
                            priceList.remove(i);
                            i--;
                        }
                    }
                }
            }
            if (priceList.size() > 0) {
                Map map = (Map) priceList.get(0);
                String tn = (String) map.get("ticket_name");
                if (tn.indexOf("@") >= 0) {
                    String[] nameArray = tn.split("@");
                    tn = nameArray[1];
                    priceList.clear();
                    Map tmap = new HashMap();
                    tmap.put("ticket_name", tn);
                    tmap.put("favourable_price", map.get("favourable_price"));
                    tmap.put("ticket_id", map.get("ticket_id"));
                    priceList.add(tmap);
                }
            }
        }
        // Both modes end here, so the rows are always built from the priceList chosen above.
        initView();
    }

    /**
     * Queries the stages for one month and hands the reply to ScenicOrderGroupStageCallback. params2 must
     * start with "yyyy-MM". params3 and params4 go to the callback as station id and name.
     */
    public final void loadStageData(String lineNo, String params2, String params3, String params4) {
        final Calendar calendar = Calendar.getInstance();
        // Despite its name, keepMonth holds the current year, and nowMonth holds the current month
        // counted from 1.
        final int keepMonth = calendar.get(Calendar.YEAR);
        final int nowMonth = calendar.get(Calendar.MONTH) + 1;

        String nowDate = DateUtils.formatDate(
                new Date(), "yyyy-MM-dd");

        // params2 is split on "-". A text without a numeric year and month before the first two
        // dashes throws here.
        int yearmode = Integer.parseInt(params2.split("-")[0]);
        int monthmode = Integer.parseInt(params2.split("-")[1]);

        // When both the requested year and month are no later than the current ones, stage_month
        // is sent as today's full date instead of the month. For example, in month 5 a request for
        // month 3 of this year sends today's date, while month 7 keeps the requested text.
        if (yearmode <= keepMonth && monthmode <= nowMonth) {
            params2 = nowDate;
        }

        // The calendar is moved to day 1 of the requested month, keeping the current time of day.
        calendar.set(Calendar.MONTH, monthmode - 1);
        calendar.set(Calendar.YEAR, yearmode);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // roll wraps within the month without changing it, so going back one day from day 1 lands
        // on the month's last day. For a 30-day month that is day 30, which end_day then sends as
        // the upper bound.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        String static_end_day = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");

        // 团期查询的回调
        SimpleCallback callback = new ScenicOrderGroupStageCallback(this, activity, lineNo, params3, params4);

        // 发送请求
        String requestUrl = UserApp.getInstance().getServerUrl();
        String token = UserApp.getInstance().token;
        String sign = UserApp.getInstance().sign;
        String ticket = UserApp.getInstance().ticket;

        // The request names the operation queryGroupStage and carries the current session's token,
        // sign and ticket from UserApp.
        RequestConfig requestConfig = new RequestConfig(requestUrl, "queryGroupStage", token,
                sign, ticket);
        requestConfig.putExtra("line_no", lineNo);
        requestConfig.putExtra("stage_month", params2);
        requestConfig.putExtra("end_day", static_end_day);
        // priceGroupName is null until bindActivity or handleResult has read it from an intent.
        requestConfig.putExtra("ticketName", priceGroupName);
        RequestHelper.execute(requestConfig, callback);
    }

}
