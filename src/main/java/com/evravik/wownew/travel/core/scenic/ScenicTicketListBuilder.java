/*
 * Builds the ticket list of the scenic order screen from data held by the parent
 * ScenicLineDetailActivity; setActivity must run before either method, since both read the
 * activity field. buildTicketList first points the price and contact rows at notice screens, then
 * groups the parent's flat ticket list into kinds keyed by the text before "@" in each ticket
 * name. It then inflates one header view per kind, each holding one item row per ticket type. Each
 * buy button either gets a BookOrderClickListener or is relabelled as not on sale, depending on
 * the parent's sceneType.
 */
package com.evravik.wownew.travel.core.scenic;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScenicTicketListBuilder {
    ScenicCreateOrderActivity activity;

    // Asks the user to log in before using the feature
    static void showLoginDialog(ScenicTicketListBuilder builder) {
        AlertDialog.Builder dialog = UserApp.createDialogBuilder(builder.activity);
        dialog.setTitle("温馨提示");
        dialog.setMessage("此功能需登录后才能使用，请先登录");
        dialog.setPositiveButton("确定", new LoginDialogClickListener(builder));
        dialog.setNegativeButton("取消", new DialogCancelClickListener(builder));
        dialog.create().show();
    }

    public final void setActivity(ScenicCreateOrderActivity ac) {
        this.activity = ac;
    }

    protected final void buildTicketList() {
        // getParent is non-null only when the order activity is embedded in another activity;
        // standalone, nothing is wired. The cast requires that parent to be a
        // ScenicLineDetailActivity, and any other type throws ClassCastException.
        if (this.activity.getParent() == null) return;
        ScenicLineDetailActivity parent = (ScenicLineDetailActivity) this.activity.getParent();
        if (parent == null) return;

        // The notice texts are captured now. Later reassignment of the presenter fields does not
        // reach these listeners.
        String ticketCharge = parent.presenter.lineExplain;
        String tkBookInfo = parent.presenter.lineIllustrate;
        this.activity.priceLayout.setOnClickListener(new FeeNoticeClickListener(this, ticketCharge));
        this.activity.contactLayout.setOnClickListener(new BookNoticeClickListener(this, tkBookInfo));

        // Each element must be a Map with ticket_name, priceid, price and favourable_price; a null
        // list leaves the two rows wired but the header layout untouched.
        List ticketDetailStaList = parent.ticketList;
        if (ticketDetailStaList == null) return;

        // Group the tickets by the part of the name before "@"
        List ticketDetailSta = new ArrayList();
        String onlyId = "";
        for (int i = 0; i < ticketDetailStaList.size(); i++) {
            Map tmpTicketMap = (Map) ticketDetailStaList.get(i);

            Map ticketDetail = new HashMap();
            List ticketDetailStaList_3 = new ArrayList();
            Map ticketDetail_2 = new HashMap();
            String tkName = (String) tmpTicketMap.get("ticket_name");
            String[] nameSplit = tkName.split("@");
            // Only adjacent tickets are merged: a group starts at index 0 or whenever the prefix
            // differs from the previous ticket's. Example: A@adult, A@child, B@adult, A@senior
            // give three groups, A(adult, child), B(adult) and A(senior). A name without "@" makes
            // nameSplit[1] throw ArrayIndexOutOfBoundsException.
            if (i <= 0 || !onlyId.equals(nameSplit[0])) {
                onlyId = nameSplit[0];
                ticketDetail_2.put("ticketName", tkName);
                ticketDetail_2.put("type", nameSplit[1]);
                ticketDetail_2.put("priceid", tmpTicketMap.get("priceid"));
                ticketDetail_2.put("price", tmpTicketMap.get("price"));
                ticketDetail_2.put("favourable_price", tmpTicketMap.get("favourable_price"));
                ticketDetailStaList_3.add(ticketDetail_2);
                ticketDetail.put("ticketKind", onlyId);
                // Every group copies the parent's sceneCity as activityStatus and sceneImageUrl as
                // shareDesc; the render loop reads them back as the service flag and the media
                // text.
                ticketDetail.put("activityStatus", parent.sceneCity);
                ticketDetail.put("shareDesc", parent.sceneImageUrl);
                ticketDetail.put("ticketTypeList", ticketDetailStaList_3);
                ticketDetailSta.add(ticketDetail);
            } else {
                // The list read here is the one stored in the last group, so adding to it extends
                // that group in place.
                Map ticketDetail_3 = (Map) ticketDetailSta.get(ticketDetailSta.size() - 1);
                List ticketDetailStaList_4 = (List) ticketDetail_3.get("ticketTypeList");
                ticketDetail_2.put("ticketName", tkName);
                ticketDetail_2.put("type", nameSplit[1]);
                ticketDetail_2.put("priceid", tmpTicketMap.get("priceid"));
                ticketDetail_2.put("price", tmpTicketMap.get("price"));
                ticketDetail_2.put("favourable_price", tmpTicketMap.get("favourable_price"));
                ticketDetailStaList_4.add(ticketDetail_2);
                ticketDetail_3.put("ticketTypeList", ticketDetailStaList_4);
                ticketDetailSta.set(ticketDetailSta.size() - 1, ticketDetail_3);
            }
        }

        // Clearing first lets the method run again without duplicating the rendered groups.
        this.activity.headerLayout.removeAllViews();
        for (int i2 = 0; i2 < ticketDetailSta.size(); i2++) {
            View headerView = LayoutInflater.from(this.activity).inflate(
                    R.layout.scenic_activity_lineorder_list_header, null);
            TextView ticketKindTxt = (TextView) headerView.findViewById(R.id.scenic_line_ticket_kind);
            LinearLayout list = (LinearLayout) headerView.findViewById(R.id.scenic_lo_lh_content);

            Map ticketDetail_4 = (Map) ticketDetailSta.get(i2);
            List<Map> ticketDetailStaList_6 = (List) ticketDetail_4.get("ticketTypeList");
            String servicenum = (String) ticketDetail_4.get("activityStatus");
            ticketDetail_4.get("ticketKind");
            ticketKindTxt.setText((String) ticketDetail_4.get("ticketKind"));

            for (int j = 0; j < ticketDetailStaList_6.size(); j++) {
                final Map ticketDetail_5 = (Map) ticketDetailStaList_6.get(j);
                final View itemView = LayoutInflater.from(this.activity).inflate(
                        R.layout.scenic_activity_lineorder_list_item, null);
                TextView ticketNameText = (TextView) itemView.findViewById(R.id.scenic_line_lh_item_second_type);
                TextView ticketFavPriceText = (TextView) itemView.findViewById(R.id.scenic_line_lh_item_favourableprice);
                TextView ticketPriceText = (TextView) itemView.findViewById(R.id.scenic_line_lh_item_price);
                LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.scenic_lo_lh_item_content);
                ImageView headImg = (ImageView) itemView.findViewById(R.id.scenic_lo_lh_item_head_media);
                TextView mediaText = (TextView) itemView.findViewById(R.id.scenic_lo_lh_item_media);
                Button buyBtn = (Button) itemView.findViewById(R.id.scenic_line_lh_item_buy);
                ImageView line = (ImageView) itemView.findViewById(R.id.scenic_lh_item_head_media_content);
                ticketNameText.setText((String) ticketDetail_5.get("type"));
                ticketFavPriceText.setText("￥" + ((String) ticketDetail_5.get("favourable_price")));
                ticketPriceText.setText("￥" + ((String) ticketDetail_5.get("price")));
                // servicenum is the copied sceneCity; only the exact string "1" shows the media
                // row and attaches LineDetailNavClickListener and LineDetailNavAltClickListener.
                if ("1".equals(servicenum)) {
                    contentLayout.setVisibility(View.VISIBLE);
                    mediaText.setText((String) ticketDetail_4.get("shareDesc"));
                    headImg.setOnClickListener(new LineDetailNavClickListener(this));
                    mediaText.setOnClickListener(new LineDetailNavAltClickListener(this));
                } else {
                    contentLayout.setVisibility(View.GONE);
                }
                // Hides the separator image on the last row of each group.
                if (j == ticketDetailStaList_6.size() - 1) {
                    line.setVisibility(View.GONE);
                }
                // Any sceneType other than "1", including null, relabels the button and leaves it
                // with no click listener.
                if (!"1".equals(parent.sceneType)) {
                    buyBtn.setText("停售");
                } else {
                    // Each button gets its own type map, carrying that row's priceid and prices.
                    buyBtn.setOnClickListener(new BookOrderClickListener(this, parent, ticketDetail_5));
                }
                list.addView(itemView);
            }
            this.activity.headerLayout.addView(headerView);
        }
    }
}
