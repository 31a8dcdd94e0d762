/*
 * Runs the order form of a CreateOrderActivity. bindActivity must run first: it stores the
 * activity and reads trip, station and price data from the activity's launching intent. initView
 * then fills the form and builds one ticket row per priceList entry, and the listeners it attaches
 * share state through this presenter. There are two launch paths: a direct one that carries a
 * chosen stage, and one from a line or station page, which sets placeNum to "0" and uses a single
 * zero-price adult row. onActivityResult reloads the stage data and rebuilds the rows, while
 * queryStations and queryGroupStage send requests whose callbacks receive this presenter and the
 * activity.
 */
package com.evravik.wownew.travel.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.AsyncImageLoader;
import com.evravik.core.utils.DateUtils;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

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

public final class CreateOrderPresenter {
	
	/**
	 * Set by bindActivity. The instance methods and all listeners reach the views through it, so
	 * bindActivity must run before any of them.
	 */
	public CreateOrderActivity activity;
	
	/**
	 * Stage entries, each a map with line_name, line_no, place_num, ticket_num and sell_num that
	 * initView reads; when there are several entries, the last one's values win.
	 */
	public ArrayList items;
	public String stageId;
	public String stationId;
	public String stationName;
	/**
	 * Whole number of days that initView adds to startDate for the shown departure time; a
	 * non-numeric value makes Integer.valueOf throw there.
	 */
	String timeType;
	String limitTime;
	private String startDate;
	String currentDate;
	String activityStatus;
	String reducePrice;
	/**
	 * Kept as a string and parsed with Integer.valueOf at every comparison, so it must hold an
	 * integer. On the direct path initView caps it at ticketNum minus sellNum.
	 */
	public String placeNum;// 张数
	public String ticketNum;//总张数
	public String sellNum;//已售张数
	public String lineNo;
	/**
	 * Set by initView from the prefilled first row, rounded to one decimal, and recomputed as the
	 * sum of row subtotals by TicketCountClickListener on each added ticket.
	 */
	public float totalPrice;//总金额
	String shareDesc;
	String shareContent;
	public List stationList = new ArrayList();
	public List lineList = new ArrayList();
	/**
	 * One map per ticket type with ticket_name, favourable_price and ticket_id. initView builds
	 * one row per entry and calls toString on each of these values, so none may be null.
	 */
	public ArrayList priceList = new ArrayList();
	public ArrayList groupStageList = new ArrayList();
	public ArrayList tempList = new ArrayList();
	
	public CacheDb signer = new CacheDb();
	
	@SuppressWarnings("rawtypes")
	AsyncImageLoader helper = new AsyncImageLoader();
	
	String lineImgUrl;
	String lineType;
	String lineName;
	
	/**
	 * Passed to RequestConfig and to signer.getHash as the cache key in queryStations.
	 */
	final String apiName = "queryLineStation";
	
	public int currentCount = 0;
	
	public int minCount = 1;
	
	public boolean isFirstLoad = true;
	
	 public boolean isLoading = false;
	
	@SuppressWarnings("rawtypes")
	protected final void onActivityResult(final int requestCode, final Intent data) {
		
		// Code 11 returns a newly chosen stage: every stage field is replaced and the form is
		// rebuilt.
		if(requestCode == 11){
			
			// Cleared so that initView does not blank the date and total or zero placeNum for the
			// new stage.
			AppFlags.flagFour = false;

			items = (ArrayList)data.getSerializableExtra("groupStageInfList");
			groupStageList = (ArrayList)data.getSerializableExtra("groupStageList");
			stageId = data.getStringExtra("stage_id");
			stationId = data.getStringExtra("station_id");
			stationName = data.getStringExtra("station_name");
			timeType = data.getStringExtra("time_type");
			startDate = data.getStringExtra("startDate");
			activityStatus = data.getStringExtra("activityStatus");
			reducePrice = data.getStringExtra("reducePrice");
			shareDesc = data.getStringExtra("shareDesc");
			shareContent = data.getStringExtra("shareContent");
			limitTime = data.getStringExtra("limit_time");
			//删除原来的价格数据
			if(priceList != null){
			priceList.clear();
			}
			priceList = (ArrayList)data.getSerializableExtra("priceList");
			//清空容器重新添加
			if(activity.ticketContainer!=null){
			    // initView appends one row per price entry, so the old rows must be removed first
			    // or they would be duplicated.
			    activity.ticketContainer.removeAllViews();
			}
			initView();
		}else if(requestCode == 22){
			//在线路详情页点击了站点
			//改站点名称
	    	activity.titleText.setText(data.getStringExtra("station_name").toString());
	    	//改站点ID
	    	this.stationId = data.getStringExtra("station_id");
	    	//重置可购票数
	    	placeNum = "0";
	    	// The line number and name come from the activity's launching intent, not from the
	    	// result data.
	    	this.lineNo = activity.getIntent().getStringExtra("lineNo");
	    	activity.headerText.setText(""+activity.getIntent().getStringExtra("lineName"));
	    	activity.totalPriceText.setHint("请选择出发日期");
	    	
	    	Map temp2 = new HashMap();
	    	temp2.put("ticket_name","成人");
	    	temp2.put("favourable_price","0.0");
	    	temp2.put("ticket_id", "");
	    	
	    	// Appends a zero-price adult entry to the current list; no rows are rebuilt on this
	    	// path.
	    	priceList.add(temp2);
	    	
		}
	}

	public final void bindActivity(CreateOrderActivity activity) {
		this.activity = activity;
		// Reset on every bind, so initView starts without the blanked date, zero seats and
		// disabled buttons that flagFour causes.
		AppFlags.flagFour = false;
		
		// A non-null isWeixinShareOk extra sets flagOne, which makes initView lock the insurance
		// box as checked.
		if(this.activity.getIntent().getStringExtra("isWeixinShareOk")!=null){
	    	   //分享到微信回调，不用再分享
	    	   AppFlags.flagOne = true;
	    	   
	       }
		else{
			AppFlags.flagOne = false;
		}
		
		MyApp.requireInstance().putAppParam("isOrderWxShare", null);
		
		// Direct path, where the intent carries the full stage data; any fromLineDetail or fromSta
		// extra sends control to the else branch instead.
		if(this.activity.getIntent().getStringExtra("fromLineDetail") == null && this.activity.getIntent().getStringExtra("fromSta") == null){
			
			  this.stageId = this.activity.getIntent().getStringExtra("stage_id");
			  this.stationId = this.activity.getIntent().getStringExtra("station_id");
			  this.stationName = this.activity.getIntent().getStringExtra("station_name");
			  this.timeType = this.activity.getIntent().getStringExtra("time_type");
			  this.startDate = this.activity.getIntent().getStringExtra("startDate");
			  this.activityStatus = this.activity.getIntent().getStringExtra("activityStatus");
			  reducePrice = this.activity.getIntent().getStringExtra("reducePrice");
			  shareDesc = this.activity.getIntent().getStringExtra("shareDesc");
			  shareContent = this.activity.getIntent().getStringExtra("shareContent");
			  this.priceList = (ArrayList)this.activity.getIntent().getSerializableExtra("priceList");
			  
			  this.items = (ArrayList)this.activity.getIntent().getSerializableExtra("groupStageInfList");
			  this.groupStageList = (ArrayList)this.activity.getIntent().getSerializableExtra("groupStageList");
			  limitTime = this.activity.getIntent().getStringExtra("limit_time");
			  
		}else{
			//从线路详情过来了
			if(this.activity.getIntent().getStringExtra("fromSta") != null){
				
				this.stationId = this.activity.getIntent().getStringExtra("station_id");
				this.stationName = this.activity.getIntent().getStringExtra("station_name");
				this.activity.titleText.setText(stationName);
			}else{
				this.activity.titleText.setHint("请选择上车地点");
				this.activity.titleText.setTextSize(16.0f);
			}
			
			// With placeNum "0", initView draws the plus buttons disabled and shows no prefilled
			// count.
			this.placeNum = "0";
			
			this.lineNo = this.activity.getIntent().getStringExtra("lineNo");
			lineName = this.activity.getIntent().getStringExtra("lineName");
			activityStatus = this.activity.getIntent().getStringExtra("activityStatus");
			reducePrice = this.activity.getIntent().getStringExtra("reducePrice");
			shareDesc = this.activity.getIntent().getStringExtra("shareDesc");
			shareContent = this.activity.getIntent().getStringExtra("shareContent");
			limitTime = this.activity.getIntent().getStringExtra("limit_time");
			this.activity.headerText.setText(lineName);
			this.activity.totalPriceText.setHint("请选择出发日期");
			this.activity.totalPriceText.setTextSize(16.0f);
			
			// On a first bind, priceList is still the field's initial empty list, so this
			// placeholder becomes the only ticket row, priced 0.0.
			Map temp2 = new HashMap();
	    	temp2.put("ticket_name","成人");
	    	temp2.put("favourable_price","0.0");
	    	temp2.put("ticket_id", "");
	    	
	    	this.priceList.add(temp2);
			
		}
		this.initView();
	}
	
	/**
	 * 关闭线路列表相关activity
	 */
	public static void finishLineActivities(){
		 // Each cached activity is finished only if it is present and not already finishing; the
		 // first is looked up in objectCache, the second in sessionCache.
		 if(MyApp.requireInstance().objectCache.get("CarStationListActivity") != null && !((Activity)MyApp.requireInstance().objectCache.get("CarStationListActivity")).isFinishing()){
         	((Activity)MyApp.requireInstance().objectCache.get("CarStationListActivity")).finish();
         }
		 if(MyApp.requireInstance().sessionCache.get("StationMapActivity") != null && !((Activity)MyApp.requireInstance().sessionCache.get("StationMapActivity")).isFinishing()){
         	((Activity)MyApp.requireInstance().sessionCache.get("StationMapActivity")).finish();
         }
	}
	
	//初始化
	@SuppressLint("SimpleDateFormat")
	public final void initView(){
		// App info values replace the fields only when non-empty; otherwise the earlier values
		// stay.
		if(MyApp.requireInstance().getAppInfo("lineImgUrl")!=null 
				&& !MyApp.requireInstance().getAppInfo("lineImgUrl").equals("")){
			lineImgUrl = MyApp.requireInstance().getAppInfo("lineImgUrl");
		};
		if(MyApp.requireInstance().getAppInfo("lineType")!=null 
				&& !MyApp.requireInstance().getAppInfo("lineType").equals("")){
			// A non-empty lineType also shows the name and phone fields, prefilled from the
			// current user.
			lineType = MyApp.requireInstance().getAppInfo("lineType");
			activity.nameLayout.setVisibility(View.VISIBLE);
			activity.phoneLayout.setVisibility(View.VISIBLE);
			activity.nameEdit.setText(UserApp.getInstance().getRealName());
			activity.phoneEdit.setText(UserApp.getInstance().getMobile());
		};
		if(activity.getIntent().getExtras()!=null 
				&& activity.getIntent().getExtras().getString("line_type")!=null 
				&& activity.getIntent().getExtras().getString("line_type").length()>0){
			@SuppressWarnings("unused")
			String type = activity.getIntent().getExtras().getString("line_type");
		}
		if(this.activity.getIntent().getStringExtra("fromLineDetail")==null && this.activity.getIntent().getStringExtra("fromSta")==null){
			activity.titleText.setText(stationName);
			// Shows startDate moved forward by timeType days through addDays.
			activity.totalPriceText.setText(addDays(startDate,Integer.valueOf(timeType).intValue()));
		}
		// Checked after the line above so that flagFour overrides that text with the empty prompt.
		if(AppFlags.flagFour){
			activity.totalPriceText.setText("");
			activity.totalPriceText.setHint("请选择出发日期");
			activity.totalPriceText.setTextSize(16.0f);
		}
		// After a return from a WeChat share, the insurance option is shown checked and can't be
		// toggled.
		if(AppFlags.flagOne){
			activity.insuranceCheckBox.setChecked(true);
	    	activity.insuranceCheckBox.setEnabled(false);
	    	activity.insuranceCheckBox.setButtonDrawable(R.drawable.fill_ok_button_press);
	    	activity.insuranceLayout.setEnabled(false);
		}
		activity.insuranceLayout.setOnClickListener(new WxShareClickListener(this));
		activity.insuranceCheckBox.setOnClickListener(new OrderShareClickListener(this));
		
		activity.backButton.setOnClickListener(new CloseClickListener(this));
		
		activity.passengerLayout.setOnClickListener(new PassengerClickListener(this));
		
		activity.closeButton.setOnClickListener(new CloseClickListener(this));
		
		if(activity.getIntent().getStringExtra("fromLineDetail")==null && activity.getIntent().getStringExtra("fromSta")==null){
		
        	// Each entry overwrites the header, lineNo, placeNum, ticketNum and sellNum, so the
        	// last entry decides them.
        	for(int i=0;i<items.size();i++){
        		
        		Map<String, String> temp = (Map<String, String>)items.get(i);
            	activity.headerText.setText(temp.get("line_name").toString());
            	lineNo = temp.get("line_no").toString();
            	placeNum = temp.get("place_num").toString();   
            	ticketNum = temp.get("ticket_num").toString();
            	sellNum = temp.get("sell_num").toString();
            	
            	//剩余张数
            	if(Integer.valueOf(ticketNum).intValue() - Integer.valueOf(sellNum).intValue() < Integer.valueOf(placeNum).intValue()){
            		// Caps placeNum at the seats left: ticket_num 40, sell_num 38 and place_num 5
            		// give placeNum "2".
            		placeNum = String.valueOf(Integer.valueOf(ticketNum).intValue() - Integer.valueOf(sellNum).intValue());
            	}
        	
        	}
        	// Applied after the loop so that the cap cannot undo the zeroing.
        	if(AppFlags.flagFour){
        		placeNum = "0";
        	}
			
		}
		
		activity.lineInfoLayout.setOnClickListener(new LineInfoClickListener(this));
		
		 // Indexed by price row. The row listeners share all of these arrays by reference, and
		 // OrderSubmitListener shares ticketNumber and ticketId, so a count or subtotal changed by
		 // one button is seen by every holder.
		 final View[] v1 = new View[this.priceList.size()];
		 final String[] favourable_price2 = new String[this.priceList.size()];
	     final String[] subtotal = new String[this.priceList.size()];
	     final String[] ticketId = new String[this.priceList.size()];
	     final String[] ticketName = new String[this.priceList.size()];
	     final int[] ticketNumber = new int[this.priceList.size()];
		//加载票务信息
		for(int i = 0;i<this.priceList.size();i++){
			
			// Inflated with no parent; the row is attached to ticketContainer further down in the
			// same pass.
			v1[i] = LayoutInflater.from(activity).inflate(R.layout.hotel_activity_create_order_ticket_item, null);
	    	
	        ticketNumber[i] = 0;
	        
		//绑定事件
	   //+的引用
	   final Button img22 = (Button)v1[i].findViewById(R.id.add_img);
	   //-的引用
	   final Button img33 = (Button)v1[i].findViewById(R.id.del_img);
	   final TextView img44 = (TextView)v1[i].findViewById(R.id.ticket_number);
	   //名称
	   final TextView g_ticketName = (TextView)v1[i].findViewById(R.id.ticket_name);
	   //价格
	   final TextView g_ticketPrice = (TextView)v1[i].findViewById(R.id.ticket_price);
	        
		   g_ticketName.setText(((Map) this.priceList.get(i)).get("ticket_name").toString());
		  g_ticketPrice.setText("￥" + ((Map) this.priceList.get(i)).get("favourable_price").toString());
		    favourable_price2[i] = ((Map) this.priceList.get(i)).get("favourable_price").toString();
	        	// Row 0 always starts counting one ticket. Its count text, its subtotal and the
	        	// total are set only when placeNum is above 0.
	        	if(this.priceList.size() > 0 && i == 0){
	        		 //默认自动填充一张成人票
	            	ticketNumber[i]++;
	                //如果可购票数大于0时
	                if(Integer.valueOf(this.placeNum).intValue() > 0){
	                	img44.setText(String.valueOf(ticketNumber[i]));
	                	
	                	// US symbols keep a dot as the decimal separator, so the formatted text
	                	// parses back with Float.valueOf; a price of "58" shows as "58.0".
	                	DecimalFormat   df   =new   DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US)); 
	                       
	                    
	                    subtotal[i] = String.valueOf(Float.valueOf(favourable_price2[i]));
	                    this.activity.totalText.setText(df.format(Float.valueOf(favourable_price2[i])));
	                    
	                    // totalPrice takes the rounded value that is shown, not the raw price.
	                    this.totalPrice = Float.valueOf(df.format(Float.valueOf(favourable_price2[i])));
	                    
	                }
	            }
	        	 ticketId[i] = ((Map) this.priceList.get(i)).get("ticket_id").toString();
	        	 ticketName[i] = ((Map) this.priceList.get(i)).get("ticket_name").toString();
	        	 String favourable_price = ((Map) this.priceList.get(i)).get("favourable_price").toString();
	        	 
	        	 
	        	 //票种及单价说明
	        	 String tkName = "";
	        	 
	        	for(int ii = 0;ii<ticketName.length;ii++){
	               tkName += ticketName[ii] + favourable_price2[ii]+ "元/人 ";
	            }
	        	//初始化
				   if(Integer.valueOf(this.placeNum).intValue() > 1){
					   // Initial drawables depend on placeNum; later checks in this pass can
					   // override them.
					   img33.setBackgroundResource(R.drawable.hotel_submit_btn_enable);
				   }else{
					   img33.setBackgroundResource(R.drawable.ticket_del);
				  }
			   
				  // With exactly one seat, the plus button is drawn disabled because the prefilled
				  // first-row ticket already takes it.
				  if(Integer.valueOf(this.placeNum).intValue() == 1){
					  if(this.priceList.size() > 1){
						  img33.setBackgroundResource(R.drawable.ticket_del);
						  img22.setBackgroundResource(R.drawable.hotel_submit_btn_disable);
					  }else{
						  img33.setBackgroundResource(R.drawable.hotel_submit_btn_enable);
						  img22.setBackgroundResource(R.drawable.hotel_submit_btn_disable);
					  }
				  }
				 
				  // Each row's listeners capture their index i along with the shared arrays;
				  // favourable_price is this row's own unit price.
				  img22.setOnClickListener(new TicketCountClickListener(this, ticketNumber, img22, v1, img33, i, img44, favourable_price2, favourable_price, subtotal));
	        	
				  img33.setOnClickListener(new TicketDecrementListener(this, ticketNumber, img33, v1, img44, i, img22, favourable_price2, favourable_price, subtotal));
		 
	        activity.ticketContainer.addView(v1[i]);
	        
	        	// These overrides run after the row is added. Zero seats, a line-detail or station
	        	// launch, or flagFour each leave the plus button drawn disabled.
	        	if(Integer.valueOf(this.placeNum).intValue() == 0){
	        		img22.setBackgroundResource(R.drawable.hotel_submit_btn_disable);
	        		img33.setBackgroundResource(R.drawable.hotel_submit_btn_enable);
	        	}
	        	if(activity.getIntent().getStringExtra("fromLineDetail") != null){
	        		img22.setBackgroundResource(R.drawable.hotel_submit_btn_disable);
	        		img33.setBackgroundResource(R.drawable.hotel_submit_btn_enable);
	        	}
	        	if(activity.getIntent().getStringExtra("fromSta") != null){
	        		img22.setBackgroundResource(R.drawable.hotel_submit_btn_disable);
	        		img33.setBackgroundResource(R.drawable.hotel_submit_btn_enable);
	        	}
	        	if(AppFlags.flagFour){
	        		img22.setBackgroundResource(R.drawable.hotel_submit_btn_disable);
	        		img33.setBackgroundResource(R.drawable.hotel_submit_btn_enable);
	        		// flagFour also shows a zero total, replacing the prefilled row's price.
	        		activity.totalText.setText("0.0");
	        	}
		}
		 
		 
		
		// Submission reads the per-row counts and ticket ids from the arrays filled in the loop
		// above.
		activity.submitButton.setOnClickListener(new OrderSubmitListener(this, ticketNumber, ticketId));
		
		activity.titleText.setOnClickListener(new ReloadClickListener(this));
		
		activity.dateText.setOnClickListener(new DateClickListener(this));
		
		//默认为同意此协议
		activity.agreeCheckBox.setChecked(true);
		activity.agreementText.setOnClickListener(new AgreementClickListener(this));
	}
	
	/**
	 * 
	 * <li>按天数推移时间，返回推移后的时间</li>
	 * @param dateStr
	 * @param num
	 * @return
	 */
	public static String addDays(String dateStr, int num){
		
		  java.util.Calendar ca = java.util.Calendar.getInstance();
		  Date date = null;
		try {
			date = new SimpleDateFormat("yy-MM-dd HH:mm").parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}   
		  ca.setTime(date);   //需要将date数据转移到Calender对象中操作
		  // Calendar is lenient by default, so an overflowing day rolls into the next month: day
		  // 30 plus 3 in a 31-day month becomes day 2 of the following month.
		  ca.set(java.util.Calendar.DATE, ca.get(java.util.Calendar.DATE)+num);//把日期推移num天.正数往后推,负数往前移动   
		  date=ca.getTime(); //这个时间就是日期推移后的结果 
		  // Output has a four-digit year and minutes, whatever form the input year took.
		  String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		  
		  return dateString;
	}
	
	/**
	 * 
	 * <li>查询途经站</li>
	 * @param lineNo
	 */
	@SuppressWarnings("rawtypes")
	public final void queryStations(final String lineNo){
		
        //获取当前时间
        Locale locale4 = Locale.CHINA;
      	SimpleDateFormat sDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", locale4);
      	java.util.Calendar calendar2 = java.util.Calendar.getInstance(Locale.CHINA);
      	calendar2.setTimeInMillis(System.currentTimeMillis());	
      	// Records today's date in the currentDate field before the request is sent.
      	this.currentDate = sDateFormat2.format(calendar2.getTime());
      	
      	final String cacheKey = this.apiName;
		final String baseUrl = UserApp.getInstance().getServerUrl();
		final RequestConfig config = new RequestConfig(baseUrl, cacheKey, UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);
		config.putExtra("line_no", lineNo);
		// The hash is computed after line_no is added to the config and before the hash itself is
		// put into it.
		final String newRequestHash = this.signer.getHash(cacheKey, RequestHelper2.cacheHashKey(config));
		
		config.putExtra("hash", newRequestHash);
		
		// The activity is captured now, so the callback keeps the one this request was made for.
		final CreateOrderActivity __this = activity;
		
			RequestHelper.execute(config, new StationListCallback(this, __this, newRequestHash, config));
		
	}
                    

   
	
	/**
	 * Requests group stages for one month of a line; stage_month must have at least two
	 * dash-separated numeric parts, year first and then month. The results go to
	 * OrderGroupStageCallback together with the given station and the start day used.
	 */
	public final void queryGroupStage(final String line_no,final String stage_month, final String stationId, final String stationName){
		
		Calendar cd = Calendar.getInstance();
		 int year = cd.get(Calendar.YEAR);
		 int month = cd.get(Calendar.MONTH) + 1;
		 
		 String currentDate = DateUtils.formatDate(new java.util.Date(), "yyyy-MM-dd");
		 int year_stage = Integer.parseInt(stage_month.split("-")[0]);
		 int month_stage = Integer.parseInt(stage_month.split("-")[1]);
		 // If either the stage year or the stage month number is larger than the current one, the
		 // request starts at stage_month instead of today.
		 if(year_stage > year || month_stage > month){
			 currentDate = stage_month;
		 }
		 
		 Calendar a = Calendar.getInstance();
		 a.set(Calendar.MONTH, month_stage - 1);
		 a.set(Calendar.YEAR, year_stage);
		 // Day 1 is set before any field is recomputed, so today's day of month can't push the
		 // date into the next month. Rolling the day back by one then wraps to the month's last
		 // day without changing the month, for example 28 for February in a non-leap year.
		 a.set(Calendar.DATE, 1);//把日期设置为当月第一天
		 a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
		 String endDay = DateUtils.formatDate(a.getTime(), "yyyy-MM-dd");
		 
		
		final CreateOrderActivity __this = activity;
		
		final String currentDay = currentDate;
		
		OrderGroupStageCallback callback = new OrderGroupStageCallback(this, __this, line_no, stationId, stationName, currentDay);
		RequestConfig config = new RequestConfig(UserApp.getInstance().getServerUrl(), "queryGroupStage", UserApp.getInstance().token, UserApp.getInstance().sign, UserApp.getInstance().ticket);
		config.putExtra("line_no", line_no);
		config.putExtra("stage_month", currentDay);
		config.putExtra("end_day", endDay);
		RequestHelper.execute(config, callback);
	}

	/**
	 * Shares text to the WeChat timeline as a web page with a 150x150 thumbnail. The insurance
	 * box (WxShareClickListener) and its check box (OrderShareClickListener) both share through here.
	 */
	static void shareToWeixin(CreateOrderPresenter presenter, com.tencent.mm.sdk.openapi.e api, String text) {
		if(!api.a()){
			UserApp.toastShort("你还没有安装微信");
		}else if(!api.b()){
			UserApp.toastShort("你安装的微信版本不支持当前API");
		}else{

			WXWebpageObject webpage = new WXWebpageObject();
			// The shared page address comes from the wx_url string resource; the text becomes the
			// title and the description stays empty.
			webpage.webpageUrl = presenter.activity.getResources().getString(R.string.wx_url);
			final WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.description = "";
			msg.title = text;

			// 设置缩略图
			Bitmap src = BitmapFactory.decodeResource(presenter.activity.getResources(), R.drawable.app_thumb);
			// Only thumbBmp is used after this, so src is recycled at once.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(src, 150, 150, true);
			src.recycle();

			msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumbBmp);

			com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
			req.a = "webpage"+ System.currentTimeMillis();
			req.b = msg;
			req.c = 1;//SendMessageToWX.Req.WXSceneTimeline;
			api.a(req);
		}
	}

}
