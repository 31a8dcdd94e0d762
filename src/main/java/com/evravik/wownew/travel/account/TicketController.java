/*
 * Holds the state of the unused-ticket screen, which the listeners and TicketQueryTask read and
 * change directly. That state is the ticket list of maps, per-position arrays, comma-joined
 * selection strings, shareText and selectMode. init reads the intent extras, turns each image_id
 * into a URL, sizes the arrays to the list, binds the back and share buttons and shows the list in
 * normal mode. showTickets builds a new adapter on every call.
 */
package com.evravik.wownew.travel.account;

import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的未使用票页面的控制器
 */
public final class TicketController
{
	MyNoUseTicketActivity activity;
	TicketAdapter ticketAdapter;
	protected boolean selectMode = false;
	/**
	 * Arrays indexed by list position. TicketShareListener treats a non-null, non-empty
	 * ticketIds[i] as position i being checked, and reads the same index from the other five
	 * arrays.
	 */
	protected String[] ticketIds, ticketTitles, ticketDates, ticketAreas, ticketPrices, ticketTypes;
	/**
	 * Each string is a comma-terminated join rebuilt on every share click, for example "11,12,",
	 * with the six kept aligned by index.
	 */
	String selectedIds = "", selectedTitles = "", selectedDates = "", selectedAreas = "", selectedPrices = "", selectedTypes = "";
	String imageUrlPrefix, shareText = "";
	List ticketList = new ArrayList();
	Map ticketMap = new HashMap();
	// 每一行（位置）是否勾选，由TicketAdapter为每个位置置为false
	Map checkStates = new HashMap();

	/**
	 * 初始化界面、事件绑定、ListView的显示
	 * @param activity 所使用的Activity
	 */
	public final void init(MyNoUseTicketActivity activity)
	{
		this.activity = activity;
		this.imageUrlPrefix = this.activity.getIntent().getStringExtra("imgUrlPrefix");
		this.ticketList = (List) this.activity.getIntent().getSerializableExtra("ticketList");

		for (int i = 0; i < ticketList.size(); i++)
		{
			Map map = (Map) ticketList.get(i);
			// With prefix P and image_id 42 the entry becomes "P?id=42"; this runs once per map,
			// so the prefix is not added twice.
			map.put("image_id", imageUrlPrefix + "?id=" + map.get("image_id"));

			ticketList.set(i, map);
		}

		ticketIds = new String[ticketList.size()];
		ticketTitles = new String[ticketList.size()];
		ticketDates = new String[ticketList.size()];
		ticketAreas = new String[ticketList.size()];
		ticketPrices = new String[ticketList.size()];
		ticketTypes = new String[ticketList.size()];

		UserApp.getInstance().putAppInfo("orderIsChange1", "false");

		this.activity.backButton.setOnClickListener(new TicketToggleListener(this));

		this.activity.filterButton.setOnClickListener(new TicketShareListener(this));

		showTickets(ticketList, false);
	}

	/**
	 * 显示票信息
	 * @param ticketList 票信息的列表
	 * @param aSelectMode 是否处于选择模式
	 */
	public final void showTickets(List ticketList, boolean aSelectMode)
	{
		// Because a new adapter replaces the old one on each call, the per-row check states start
		// over whenever the mode changes.
		ticketAdapter = new TicketAdapter(activity, ticketList, aSelectMode);
		this.activity.ticketList.setAdapter(ticketAdapter);

		ticketAdapter.notifyDataSetChanged();
	}
}
