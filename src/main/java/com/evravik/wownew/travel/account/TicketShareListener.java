/*
 * The share button works as a two-step toggle. The first click enters select mode: the button
 * background changes and the list is redrawn with selection. The next click collects the checked
 * positions from the controller's per-position arrays and allows at most 5 tickets. It then groups
 * tickets with identical details into one text line per group, stores the result in shareText and
 * opens an SMS/WeChat choice dialog handled by ShareChoiceListener.
 */
package com.evravik.wownew.travel.account;

import android.view.View;

import com.evravik.core.dialog.ChoiceDialog;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选中票，点击分享按钮时的响应
 */
final class TicketShareListener implements View.OnClickListener
{
	final TicketController controller;

	TicketShareListener(TicketController ticketController)
	{
		controller = ticketController;
	}

	@Override
	public final void onClick(View view)
	{
		if (controller.selectMode == true)
		{
			// The strings are rebuilt from scratch on each click, so repeated clicks never pile up
			// entries.
			controller.selectedIds = "";
			controller.selectedTitles = "";
			controller.selectedDates = "";
			controller.selectedAreas = "";
			controller.selectedPrices = "";
			controller.selectedTypes = "";
			// Each checked position adds its value plus "," to all six strings at once, keeping
			// them aligned so index i of every split refers to the same ticket.
			for (int i = 0; i < controller.ticketIds.length; i++)
				if (controller.ticketIds[i] != null && !controller.ticketIds[i].equals(""))
				{
					controller.selectedIds += String.valueOf(controller.ticketIds[i]) + ",";
					controller.selectedTitles += String.valueOf(controller.ticketTitles[i]) + ",";
					controller.selectedDates += String.valueOf(controller.ticketDates[i]) + ",";
					controller.selectedAreas += String.valueOf(controller.ticketAreas[i]) + ",";
					controller.selectedPrices += String.valueOf(controller.ticketPrices[i]) + ",";
					controller.selectedTypes += String.valueOf(controller.ticketTypes[i]) + ",";
				}
			// For example, six checked tickets give "a,b,c,d,e,f,"; split drops the trailing empty
			// piece and returns 6, which is over 5, so the strings are cleared and select mode
			// stays on.
			if (controller.selectedIds.contains(",") && controller.selectedIds.split(",").length > 5)
			{
				MyApp.toastShort("抱歉，一次最多转发5张票！");
				controller.selectedIds = "";
				controller.selectedTitles = "";
				controller.selectedDates = "";
				controller.selectedAreas = "";
				controller.selectedTypes = "";
				controller.selectedPrices = "";
				return;
			}
			if (controller.selectedIds.equals(""))
				MyApp.toastShort("请先选择您需要分享的票号！");

			else
			{
				List ticketMaps = new ArrayList();
				ticketMaps.clear();
				if (controller.selectedIds.contains(","))
				{
					String[] ids = controller.selectedIds.split(",");
					String[] titles = controller.selectedTitles.split(",");
					String[] dates = controller.selectedDates.split(",");
					String[] areas = controller.selectedAreas.split(",");
					String[] prices = controller.selectedPrices.split(",");
					String[] types = controller.selectedTypes.split(",");
					for (int i = 0; i < ids.length; i++)
					{
						Map ticketMap = new HashMap();
						// Each id maps to one "&1"-joined value, in the order title, date, area,
						// price, type, which later becomes fields[0] to fields[4].
						ticketMap.put(ids[i], titles[i] + "&1" + dates[i] + "&1" + areas[i] + "&1" + prices[i] + "&1" + types[i]);
						ticketMaps.add(ticketMap);
					}

					// 去重后的票信息
					List infoList = new ArrayList();
					// infoList keeps each distinct detail string once, in first-seen order.
					for (int i = 0; i < ticketMaps.size(); i++)
					{
						Iterator keyIterator = ((Map) ticketMaps.get(i)).keySet().iterator();
						while (keyIterator.hasNext())
						{
							String id = (String) keyIterator.next();
							String info = (String) ((Map) ticketMaps.get(i)).get(id);
							if (i == 0)
							{
								infoList.add(info);
							}
							else
							{
								if (!infoList.contains(info))
								{
									infoList.add(info);
								}
							}
						}
					}

					// 按票信息分组的票号
					Map groupedIds = new HashMap();
					// Groups ids by identical details. For example, ids 11 and 12 with the same
					// details and 13 with other details give {infoA: [11, 12], infoB: [13]}.
					for (int i = 0; i < infoList.size(); i++)
					{
						List idList = new ArrayList();
						for (int k = 0; k < ticketMaps.size(); k++)
						{
							Map ticketMap = (Map) ticketMaps.get(k);
							if (ticketMap.containsValue(infoList.get(i)))
							{
								idList.add((String) ticketMap.keySet().iterator().next());
							}
						}
						groupedIds.put((String) infoList.get(i), idList);
					}
					controller.shareText = "";
					// groupedIds is a HashMap, so the order of the lines is not tied to the order
					// of selection.
					Iterator infoIterator = groupedIds.keySet().iterator();
					while (infoIterator.hasNext())
					{
						String info = (String) infoIterator.next();
						String[] fields = info.split("&1");
						// A group whose date field is shorter than 16 characters is left out of
						// the text, which also keeps the substring calls below in range.
						if (fields[1].length() < 16)
							continue;
						String date;
						// When the fourth field is "2" or "7", only the first 10 characters of the
						// date are kept; otherwise 16 are kept.
						if ((fields[3].equals("2")) || (fields[3].equals("7")))
						{
							date = fields[1].substring(0, 10);
						}
						else
						{
							date = fields[1].substring(0, 16);
						}
						String idText = "";
						for (int m = 0; m < ((List) groupedIds.get(info)).size(); m++)
						{
							idText = idText + ((String) ((List) groupedIds.get(info)).get(m)).toString() + ",";
						}
						// Each line is the date, fields[2], the group's ticket count, fields[4] in
						// the phone-number slot and the ids without the trailing comma, for
						// example "11,12," becomes "11,12". Every line ends with "\n".
						controller.shareText = controller.shareText + "您已购买" + date + fields[2] + ((List) groupedIds.get(info)).size() + "张票，请凭手机号码" + fields[4] + "及票号" + idText.substring(0, idText.length() - 1) + "前往使用。\n";
					}
					// Only the last newline is removed. If every group was skipped, shareText
					// stays empty and the dialog still opens.
					if (controller.shareText.length() > 0)
						controller.shareText = controller.shareText.substring(0, controller.shareText.length() - 1);
				}
				else
				{
					String[] ids = controller.selectedIds.split(",");
					controller.shareText = "";
					controller.shareText = (controller.shareText + "您已购买" + controller.selectedDates + controller.selectedAreas + ids.length + "张票，请凭手机号码" + controller.selectedTypes.substring(0, controller.selectedTypes.length() - 1) + "及票号" + controller.selectedIds.substring(0, controller.selectedIds.length() - 1) + "前往使用。\n");
				}
				String[] items = { "短信", "微信" };
				// ShareChoiceListener gets this listener so it can reach the controller.
				ChoiceDialog.showChoiceDialog(controller.activity, "转发凭证", items, new ShareChoiceListener(this));
			}
		}
		else
		{
			controller.activity.filterButton.setBackgroundResource(R.drawable.btn_bg_sure_share);
			controller.selectMode = true;
			controller.showTickets(controller.ticketList, true);
		}
	}
}
