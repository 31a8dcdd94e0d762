/*
 * Backs a list with one rating header row followed by one row per comment map. getView inflates or
 * reuses the detail_item layout and, by position, fills either the header block from the
 * controller's four score strings or the comment block from items.get(position - 1). The
 * controller also supplies the screen width that decides how much comment text is shown. Each
 * comment row gets an ExpandClickListener that later toggles that text by the same width rules.
 */
package com.evravik.wownew.travel.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.wownew.travel.R;

import java.util.List;
import java.util.Map;

final class CommentAdapter extends BaseAdapter {
    /**
     * Read here for the header scores and screenWidth, and reached through this adapter by
     * ExpandClickListener, which writes its firstLoad flag.
     */
    final LineCommentController detail;
    /**
     * Each element is read as a Map with keys such as content, name, global_index and createdate.
     */
    private List items=null;
    private Context context;

    public CommentAdapter(LineCommentController controller, Context context, List items) {
        super();
        this.detail = controller;
        this.context = context;
        this.items=items;
    }

    @Override
    public final int getCount() {
        // One extra row for the header at position 0, so an empty comment list still gives a count
        // of 1 and shows the header alone.
        return items.size()+1;
    }

    @Override
    public final Object getItem(int position) {

        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup arg2) {
        // A recycled row keeps whatever visibility and text its last position left, which is why
        // both branches below set the visibility of all three sections.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);   //此类是加载xml文件的
            view = inflater.inflate(R.layout.detail_item, null);
        }
        TextView globalPointName = (TextView) view.findViewById(R.id.detail_global_point_name);
        RatingBar globalPointValue = (RatingBar) view.findViewById(R.id.detail_global_point_value);
        TextView popularName = (TextView) view.findViewById(R.id.detail_popular_point_name);
        RatingBar popularValue = (RatingBar) view.findViewById(R.id.detail_popular_point_value);
        TextView sightName = (TextView) view.findViewById(R.id.detail_sight_point_name);
        RatingBar sightValue = (RatingBar) view.findViewById(R.id.detail_sight_point_value);
        TextView serviceName = (TextView) view.findViewById(R.id.detail_server_point_name);
        RatingBar serviceValue = (RatingBar) view.findViewById(R.id.detail_server_point_value);
        LinearLayout ratingLayout = (LinearLayout) view.findViewById(R.id.detail_layout_index);
        LinearLayout commentLayout = (LinearLayout) view.findViewById(R.id.detail_point_layout);
        RelativeLayout ratingHeader = (RelativeLayout) view.findViewById(R.id.itemTitle);

        // Header row: each score string is shown as text and also parsed to a float for its
        // RatingBar, so "4.5" becomes a rating of 4.5.
        if (position==0) {//商品评分
            ratingLayout.setVisibility(View.VISIBLE);
            ratingHeader.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);

            globalPointName.setText(detail.globalPoint);
            globalPointValue.setRating(Float.valueOf(detail.globalPoint));
            popularName.setText(detail.popularPoint);
            popularValue.setRating(Float.valueOf(detail.popularPoint));
            sightName.setText(detail.sightPoint);
            sightValue.setRating(Float.valueOf(detail.sightPoint));
            serviceName.setText(detail.servicePoint);
            serviceValue.setRating(Float.valueOf(detail.servicePoint));
        } else if (position>0) {//评论列表
            ratingLayout.setVisibility(View.GONE);
            ratingHeader.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            TextView value1Index = (TextView) view.findViewById(R.id.com_tag_title);
            TextView value2Index = (TextView) view.findViewById(R.id.com_tag_value);
            RatingBar value3Index = (RatingBar) view.findViewById(R.id.com_tag_value_index);
            TextView value4Index = (TextView) view.findViewById(R.id.txt_comment);
            TextView value5Index = (TextView) view.findViewById(R.id.com_date);
            ImageView iconClick = (ImageView)view.findViewById(R.id.com_a_icon);

            // The full text is kept for the ExpandClickListener, apart from the possibly cut text
            // shown below.
            String content=((Map)items.get(position - 1)).get("content").toString();
            String name=(String)((Map)items.get(position - 1)).get("name");
            if (name !=null&& name.length()>0) {
                value1Index.setText(name);
            } else {//设置为默认“用户”
                value1Index.setText("用户");
            }

            // Width buckets choose the cut: up to 320, text longer than 45 chars becomes its first
            // 41 plus "..."; 321–640 cuts above 58 to 55; 641–800 cuts above 66 to 63; wider
            // screens always show the full text and hide the arrow. Example: a 50-char comment at
            // width 320 shows 41 chars, "..." and the arrow.
            if(detail.screenWidth<=320){
                if (((Map)items.get(position - 1)).get("content")!=null) {
                    if (((Map)items.get(position - 1)).get("content").toString().length() > 45) {
                        value4Index.setText(((Map)items.get(position - 1)).get("content").toString().substring(0, 41)+"...");
                        iconClick.setVisibility(View.VISIBLE);
                    }else{
                        value4Index.setText(((Map)items.get(position - 1)).get("content").toString());
                        iconClick.setVisibility(View.GONE);
                    }
                }
            }else if(detail.screenWidth>320&&detail.screenWidth<=640){
                if (((Map)items.get(position - 1)).get("content")!=null) {
                    if (((Map)items.get(position - 1)).get("content").toString().length() > 58) {
                        value4Index.setText(((Map)items.get(position - 1)).get("content").toString().substring(0, 55)+"...");
                        iconClick.setVisibility(View.VISIBLE);
                    }else{
                        value4Index.setText(((Map)items.get(position - 1)).get("content").toString());
                        iconClick.setVisibility(View.GONE);
                    }
                }
            }else if(detail.screenWidth>640&&detail.screenWidth<=800){
                if (((Map)items.get(position - 1)).get("content")!=null) {
                    if (((Map)items.get(position - 1)).get("content").toString().length() > 66) {
                        value4Index.setText(((Map)items.get(position - 1)).get("content").toString().substring(0, 63)+"...");
                        iconClick.setVisibility(View.VISIBLE);
                    }else{
                        value4Index.setText(((Map)items.get(position - 1)).get("content").toString());
                        iconClick.setVisibility(View.GONE);
                    }
                }
            }else if(detail.screenWidth>800){
                value4Index.setText(((Map)items.get(position - 1)).get("content").toString());
                iconClick.setVisibility(View.GONE);
            }

            // Attached on every bind, not only on inflate, so a reused view toggles the comment it
            // now shows.
            commentLayout.setOnClickListener(new ExpandClickListener(this,content,
                                             iconClick,value4Index));//展开或收起评论

            // global_index fills both the number label and the RatingBar; when it is absent,
            // neither is set.
            if (((Map)items.get(position - 1)).get("global_index")!=null){
                value2Index.setText(((Map)items.get(position - 1)).get("global_index").toString());
                value3Index.setRating(Float.valueOf(((Map)items.get(position - 1)).get("global_index").toString()));
            }
            if (((Map)items.get(position - 1)).get("createdate")!=null)
            {
                // Dates of 16 or more characters are cut to their first 16; shorter ones are shown
                // as they are.
                if (((Map)items.get(position - 1)).get("createdate").toString().length()>=16) {
                    value5Index.setText(((Map)items.get(position - 1)).get("createdate").toString().substring(0, 16));
                }else{
                    value5Index.setText(((Map)items.get(position - 1)).get("createdate").toString());
                }
            }

        }
        return view;
    }
}
