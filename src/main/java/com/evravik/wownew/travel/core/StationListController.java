/*
 * Connects a CarStationListActivity's station list to the data the activity was launched with.
 * bindActivity must run first: it stores the activity, copies the line number, date, image URL,
 * line type and name from the intent along with the promotion and share extras, and attaches the
 * back-button and menu-button listeners. setupList then binds a StationListAdapter over the
 * activity's stations and an item click listener. The adapter and the click listener are both
 * given this controller.
 */
package com.evravik.wownew.travel.core;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class StationListController
{
  CarStationListActivity activity;
  String lineNo;
  private StationListAdapter adapter;
  protected String lineImageUrl;
  protected String lineType;
  protected String lineName;
  String curDate;
  private Intent intent = null;
  List stations = null;
  List items = new ArrayList();
  String activityStatus;
  String reducePrice;
  String shareContent;
  String shareDesc;

  public final void setupList()
  {
    this.adapter = new StationListAdapter(this, this.activity, this.activity.stations);
    this.activity.stationList.setAdapter(this.adapter);
    this.activity.stationList.setOnItemClickListener(new StationItemClickListener(this));
  }

  public final void bindActivity(CarStationListActivity paramCarStationListActivity)
  {
    this.activity = paramCarStationListActivity;
    this.intent = this.activity.getIntent();
    // Each of these five fields changes only when its extra is present and non-empty; otherwise it
    // keeps its previous value, which is null on the first bind.
    if ((this.intent.getStringExtra("line_no") != null) && (this.intent.getStringExtra("line_no").length() > 0))
      this.lineNo = this.intent.getStringExtra("line_no");
    if ((this.intent.getStringExtra("curDate") != null) && (this.intent.getStringExtra("curDate").length() > 0))
      this.curDate = this.intent.getStringExtra("curDate");
    if ((this.intent.getStringExtra("line_img_url") != null) && (this.intent.getStringExtra("line_img_url").length() > 0))
      this.lineImageUrl = this.intent.getStringExtra("line_img_url");
    if ((this.intent.getStringExtra("line_type") != null) && (this.intent.getStringExtra("line_type").length() > 0))
      this.lineType = this.intent.getStringExtra("line_type");
    if ((this.intent.getStringExtra("lineName") != null) && (this.intent.getStringExtra("lineName").length() > 0))
      this.lineName = this.intent.getStringExtra("lineName");
    // The four promotion and share values are copied without checks, so a missing extra leaves the
    // field null.
    this.activityStatus = this.activity.getIntent().getStringExtra("activityStatus");
    this.reducePrice = this.activity.getIntent().getStringExtra("reducePrice");
    this.shareContent = this.activity.getIntent().getStringExtra("shareContent");
    this.shareDesc = this.activity.getIntent().getStringExtra("shareDesc");
    this.activity.backButton.setOnClickListener(new StationListFinishClickListener(this));
    this.activity.menuButton.setOnClickListener(new StationMapClickListener(this));
  }
}
