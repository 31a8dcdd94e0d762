/*
 * Lets the user pick a city from a list sorted by pinyin initial, with a search box and a letter
 * index. onCreate decides from intent extras whether a start, end or station city is wanted, then
 * first reads the CacheDb row for the matching request; cached areas become maps with id, areaname
 * and Letter, and only when none are cached does loadCityList fetch them through CityListLoader.
 * filterCities narrows displayCities by name prefix, pull-down refresh always refetches, and a
 * letter overlay added to the window in onCreate is removed in onDestroy.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.PullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.core.widget.MyLetterListView;
import com.evravik.core.cache.CacheDb;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapFiller;
import com.evravik.core.utils.NetworkUtils;
import com.evravik.core.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullDownListener {
	public TextView letterOverlay;
    private RelativeLayout clearLayout;
    private RelativeLayout cancelLayout;
    private TextView titleText;
    public PullDownView pullDownView;
    ListView cityListView;
    private MyLetterListView letterListView;
    
    public String[] sectionLetters;
    public HashMap cityMap;
    
    private String cityType;
    
    private CacheDb dataHelper = new CacheDb();
    
    private List allCities = new ArrayList();

    HideHintRunnable overlayHider;
    WindowManager windowManager;
    
    Handler mainHandler;
    
	/**
	 * Set true in onResume and false in onDestroy.
	 */
	boolean visible=true;
	
	/**
	 * 请求数据成功している処理
	 */
    static final int SUCCESS = 1;
    /**
     * Both keys hold the same string, so start and end requests name the same api and differ only
     * in the label set in buildCityRequest.
     */
    private final String startQueryKey="queryStartCity";
    private final String endQueryKey="queryStartCity";
    
	/**
	 * 出发地点
	 */
    String startCity;
    /**
     * 车站选择标志
     */
    String stationAct;
    /**
	 * 到达地点
     */
    String endCity;
    /**
	 * 城市列表显示数据
     */
    List displayCities = new ArrayList();
    
    CityListAdapter cityAdapter;
    
    /**
     * 城市列表消息处理
     */
    Handler dataHandler = new SwitchCityHandler(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_city);
		
		startCity = getIntent().getStringExtra("startCity");
		stationAct = getIntent().getStringExtra("stationAct");
		endCity = getIntent().getStringExtra("endCity");
		
		pullDownView = (PullDownView) findViewById(R.id.switch_city_pull_down_view);
		pullDownView.setAutoLoadMore(false);
		pullDownView.setOnPullDownListener(this);
		cityListView = pullDownView.getListView();
		
		Drawable md = getApplicationContext().getResources().getDrawable(R.drawable.divider_single);
		cityListView.setDivider(md);
		cityListView.setCacheColorHint(Color.TRANSPARENT);
		cityListView.setFastScrollEnabled(true);
		cityListView.setFadingEdgeLength(1);
		cityListView.setFocusableInTouchMode(true);
		cityListView.setScrollingCacheEnabled(false);
		cityListView.setOnItemClickListener(this);
		if (Build.VERSION.SDK_INT > 8) {
			cityListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		
		clearLayout = (RelativeLayout) findViewById(R.id.search_clear);
		cancelLayout = (RelativeLayout) findViewById(R.id.cancel_layout);
		searchInput = (EditText) findViewById(R.id.serch_input_edit_text);
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		titleText = (TextView) findViewById(R.id.navigation_bar_title);
		
		// The clear, cancel and search listeners are wired only when the letter index view exists
		// in the layout.
		if (letterListView != null) {
			letterListView.setOnLetterChangedListener(new LetterSelectListener(this, (byte) 0));
            
			clearLayout.setOnClickListener(new SwitchCityCloseClickListener(this));
			cancelLayout.setOnClickListener(new ActivityCloseClickListener(this));
            searchInput.addTextChangedListener(new SearchTextWatcher(this));
		}
		// No network only changes the pull-down view's state; the cache is still read below.
		boolean ok = NetworkUtils.isNetworkAvailable(this);
		if (!ok) {
			pullDownView.showNoNetwork();
		}
		
		// cityType must be set here before buildCityRequest runs below, since it reads cityType;
		// end and station pickers share type 2.
		if (startCity != null && startCity.equals("startCity")) {
			// 出发地点标志
			cityType = "1";
			titleText.setText("选择出发城市");
        } else if (endCity != null && endCity.equals("endCity")) {
			// 到达地点标志
			cityType = "2";
			titleText.setText("选择到达城市");
        } else if (stationAct.equals("stationAct")) {
			// 酒店及车站城市标志
			cityType = "2";
			titleText.setText("选择城市");
        }
		
		// まず、sqliteからデータを取りたいため
		List cacheData = null;
		
		// The cache lookup always uses startQueryKey with the key of the request that would be
		// sent.
		cacheData = dataHelper.fetch(startQueryKey, RequestHelper2.cacheKey(buildCityRequest()));
		
		List areaList = null;
		if(cacheData != null){
			// Only the first cached row counts; a json_data parse failure leaves result empty,
			// which falls through to a network load.
			Map row = (Map) cacheData.get(0);
			Map result = new HashMap();
			JsonMapFiller filler2 = new JsonMapFiller();
			JSONObject data;
			try {
				data = new JSONObject(row.get("json_data").toString());
				filler2.fill(data, result);
			} catch (JSONException e) {
			}
			
			if(result.get("areaList") != null){
				areaList = (List) result.get("areaList");
				
			};
		}
		
		if((areaList != null) && (areaList.size() > 0)){
			for(int j=0;j<areaList.size();j++){
				Map map = (Map)areaList.get(j);
				String id    = (String)map.get("id");
				String areaname   = (String)map.get("areaname");
				// Letter is the uppercased first pinyin character and serves as the sort key
				// below.
				String letter = SwitchCityActivity.getPinyinInitial(areaname);
				Map realData = new HashMap();
				realData.put("id", id);
				realData.put("areaname", areaname);
				realData.put("Letter", letter);
				allCities.add(realData);
			}
			
			displayCities.clear();
			// displayCities now refers to the allCities list itself, so the in-place sort below
			// also orders allCities and the list sent to the handler.
			displayCities = allCities;
			Message selection = dataHandler.obtainMessage(SUCCESS);
			selection.obj = displayCities;
			selection.sendToTarget();
			
			sortAndShowCities(displayCities);
			
		}else{
			loadCityList();
		}

        mainHandler = new Handler();
        overlayHider = new HideHintRunnable(this, (byte) 0);
		
		letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.activity_switch_city_locationoverlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        
        // The overlay window neither takes focus nor touches, so taps pass through to the list; it
        // starts invisible.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
        		WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
        		WindowManager.LayoutParams.TYPE_APPLICATION,
        		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        		| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        		
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(letterOverlay, lp);
		
	}
	
	
	/**
	 * Returns the uppercased first non-blank character when it is an ASCII letter, else "#": "
	 * beijing" gives "B", while "7 days" and null give "#".
	 */
	public static String getInitialLetter(String key) {
        String result = "#";
        if (key == null) {
            return result;
        }
        if (key.trim().length() == 0) {
            return result;
        }
        char ch = key.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$"); 
        if (pattern.matcher((new StringBuilder(String.valueOf(ch))).toString()).matches()) {
            result = (new StringBuilder(String.valueOf(ch))).toString().toUpperCase();
        }
        return result;
    }

	/**
	 * 按城市数据有无切换列表显示
	 * @param citiesResult
	 */
	void updateListVisibility(List citiesResult) {
		if (citiesResult.size() > 0) {
			pullDownView.setVisibility(View.VISIBLE);
		} else {
			pullDownView.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否为单个英文字母
	 * @param key
	 * @return
	 */
	static boolean isSingleLetter(String key) {
		// True only for exactly one ASCII letter: "a" and "Z" pass, "ab", "1" and null fail.
		return key != null && key.length() == 1
				&& (key.charAt(0) >= 'a' && key.charAt(0) <= 'z' || key.charAt(0) >= 'A' && key.charAt(0) <= 'Z');
	}
	
	/**
	 * 显示城市数据
	 * @param citiesResult
	 */
    void showCities(List citiesResult) {
    	// Binds the list as given without sorting, so filtered results keep the order of
    	// displayCities.
    	cityAdapter = new CityListAdapter(this, this, citiesResult);
    	cityListView.setAdapter(cityAdapter);
    	cityAdapter.notifyDataSetChanged();
    }

    /**
     * 获取城市拼音首字母
     * @param city
     * @return
     */
    public static String getPinyinInitial(String city){
    	return PinyinUtils.toPinyin(city).substring(0, 1).toUpperCase();
    }
    
    /**
     * リスト更新処理
     * @param citiesResult
     */
	private void sortAndShowCities(List citiesResult) {
		// リストが作成される
		Collections.sort(citiesResult, new MapKeyComparator("Letter"));
		
		// Collections.sort reorders the caller's list in place, so the sorted order persists in
		// displayCities when that list is passed.
		cityAdapter = new CityListAdapter(this, this, citiesResult);
		cityListView.setAdapter(cityAdapter);
		cityAdapter.notifyDataSetChanged();
	}

    private RequestConfig buildCityRequest() {
    	String api = "";
		// Any other cityType leaves api empty.
		if (cityType.equals("1")) {
			// 出发城市
			api = startQueryKey;
		} else if (cityType.equals("2")) {
			// 到达城市
			api = endQueryKey;
		}

		UserApp app = UserApp.getInstance();
		String server_url = app.getServerUrl();

		String terminal_version = UserApp.getInstance().token;
		String app_version = UserApp.getInstance().sign;
		String device_id = UserApp.getInstance().ticket;

		RequestConfig req = new RequestConfig(server_url, api, terminal_version, app_version, device_id);
		
		if (startCity != null && startCity.equals("startCity")) {
			// 出发城市
			req.setLabel("startCity");
		} else if (endCity != null && endCity.equals("endCity")) {
			// 到达城市
			req.setLabel("endCity");
		} else if (stationAct != null && stationAct.equals("stationAct")) {
			// 搜索车站城市对话框
			req.setLabel("staCity");
		}
		
		// 86400000 ms is 24 hours.
		req.setMaxAgeMillis(86400000L);
		
		return req;
	}
	
	/**
	 * The loaded list is only sorted and shown here. CityListLoader has already put its entries
	 * into displayCities, which filterCities searches.
	 */
	public final void onCitiesLoaded(List citiesResult) {
		sortAndShowCities(citiesResult);
    }
	
	EditText searchInput;
	/**
	 * Used when the cache has no cities and on each pull-down refresh.
	 */
	public final void loadCityList() {
		CityListLoader loader = new CityListLoader(this, this, "正在加载城市列表...");
		RequestHelper2.execute3(buildCityRequest(), loader);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		cityListView.setFocusable(false);
		this.visible = true;
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		if (letterOverlay != null){
			// The overlay was added straight to the WindowManager, so it must be removed before
			// the activity goes away or its window leaks.
			windowManager.removeView(letterOverlay);
		}
		
		this.visible = false;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public final void filterCities(String cityName) {
		// Case-insensitive prefix match on areaname: "be" matches "Beijing" but not "Xibei";
		// entries without areaname are skipped, and null or empty input restores all of
		// displayCities.
		if (cityName != null && cityName.length() > 0) {
			String key = cityName.toUpperCase();
			List newCities = new ArrayList();
			for(int i=0;i<displayCities.size();i++){
				Map valueMap = (Map) displayCities.get(i);
				if(valueMap.get("areaname") != null){
					if(((String)valueMap.get("areaname")).toUpperCase().startsWith(key))
						newCities.add(valueMap);
				}
			}
			showCities(newCities);
		} else {
			showCities(displayCities);
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
	}

	/**
	 * Refetches from the network without consulting the cache.
	 */
	@Override
	public final void onRefresh() {
		loadCityList();
	}

	@Override
	public final void onLoadMore() {
		
	}
}
