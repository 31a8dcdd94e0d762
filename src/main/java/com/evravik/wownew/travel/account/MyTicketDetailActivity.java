/*
 * Shows the details of one ticket order. onCreate reads the order number, ticket id, start time
 * and price from the intent, finds the views and wires the cancel, pay and back buttons. It then
 * binds TicketInfoQuery to a TicketDetailQueryCallback and queries by ticket id. showTicketDetail
 * fills the texts and switches the QR code, payment, refund and completion controls by status
 * code, fetching the QR image through loadQrBitmap. submitBlankOutOrder posts a
 * CoachBlankOutOrderService request for an order and its ticket codes.
 */
package com.evravik.wownew.travel.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.request.RequestConfig;
import com.evravik.core.request.RequestHelper2;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.common.pay.OrderQueryTask;
import com.evravik.wownew.travel.main.MyApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 订单详情页
 * 
 */
public class MyTicketDetailActivity extends BaseActivity {

	/**
	 * Downloads and decodes the QR image synchronously on the calling thread. A malformed URL, an
	 * IOException or an image that BitmapFactory cannot decode yields null, and a null stream also
	 * shows a short toast.
	 */
	final Bitmap loadQrBitmap(String qrCodeUrl) {
		
		URL url = null;
		
		try {
			
			url = new URL(qrCodeUrl);
			
		} catch(MalformedURLException malformedUrlException) {
			
			malformedUrlException.printStackTrace();
			
		}
		
		if (url == null) {
			
			return null;
			
		}
		
		Bitmap bitmap = null;
		
		InputStream inputStream = null;
		
		try {
			
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        
			connection.setDoInput(true);
			
	        // connect opens the link before the stream is read; doInput is already true by default
	        // for HttpURLConnection.
	        connection.connect();
	        
	        inputStream = connection.getInputStream();
			
			if(inputStream == null) {
				
				MyApp.showShortToast(this, "无法获取二维码图片");

				bitmap = null;
				
			} else {
				
				bitmap = BitmapFactory.decodeStream(inputStream);
				
			}
			
			inputStream.close();
			
		} catch (IOException ioException) {
			
			ioException.printStackTrace();
			
		}
		
		return bitmap;
		
	}
	
	/**
	 * 按车票状态显示详情
	 */
	static void showTicketDetail(MyTicketDetailActivity activity) {
		
		// status must be non-null, since equals is called on it. The two if chains are
		// independent: the first handles codes 0 and 1, and the second handles 3, 4 and 5. Any
		// other code only fills the texts and leaves visibility as the layout set it.
		activity.infoLayout.setVisibility(View.VISIBLE);
		
		activity.startTimeView.setText(activity.startTime);
		
		// The trip date and time are joined with no separator between them.
		activity.tripDateView.setText(activity.tripDate + activity.tripTime);
		
		activity.priceView.setText("￥" + activity.orderPrice);
		
		activity.routeView.setText(activity.routeName);
		
		activity.vehicleView.setText(activity.vehicleInfo);
		
		activity.ticketNumberView.setText("票号:" + activity.ticketNumber);
		
		// Status 0, labelled as not yet boarded, shows the QR code, the payment layout and the
		// cancel and pay buttons, hides booking, and fetches the QR image.
		if (activity.status.equals("0")) {
			
			activity.qrLayout.setVisibility(View.VISIBLE);
			activity.payLayout.setVisibility(View.VISIBLE);
			activity.reserveButton.setVisibility(View.GONE);
			activity.cancelOrderButton.setVisibility(View.VISIBLE);
			activity.payButton.setVisibility(View.VISIBLE);
			activity.statusView.setText("未上车订单");
			activity.qrImageView.setImageBitmap(activity.loadQrBitmap(activity.qrCodeUrl));
			
		} else if (activity.status.equals("1")) {
			
			// Status 1, boarded, hides the QR, payment and refund layouts and the booking, cancel
			// and pay buttons.
			activity.qrLayout.setVisibility(View.GONE);
			activity.payLayout.setVisibility(View.GONE);
			activity.refundLayout.setVisibility(View.GONE);
			activity.reserveButton.setVisibility(View.GONE);
			activity.cancelOrderButton.setVisibility(View.GONE);
			activity.payButton.setVisibility(View.GONE);
			activity.statusView.setText("已上车订单");
			
		}
		
		if (activity.status.equals("3") || activity.status.equals("4")) {
			
			// Statuses 3 and 4 share the refund label and show the QR code and the refund button,
			// while the payment layout keeps whatever state it had.
			activity.qrLayout.setVisibility(View.VISIBLE);
			activity.cancelOrderButton.setVisibility(View.GONE);
			activity.payButton.setVisibility(View.GONE);
			activity.refundButton.setVisibility(View.VISIBLE);
			activity.statusView.setText("退款订单");
			activity.qrImageView.setImageBitmap(activity.loadQrBitmap(activity.qrCodeUrl));
			
		} else if (activity.status.equals("5")) {
			
			// Status 5 also uses the refund label, but it hides the QR, payment and refund layouts
			// and the cancel and pay buttons, and it shows the completion button.
			activity.payLayout.setVisibility(View.GONE);
			activity.qrLayout.setVisibility(View.GONE);
			activity.refundLayout.setVisibility(View.GONE);
			activity.cancelOrderButton.setVisibility(View.GONE);
			activity.payButton.setVisibility(View.GONE);
			activity.completedButton.setVisibility(View.VISIBLE);
			activity.statusView.setText("退款订单");
			
		}
		
	}
	
	// 车票编号
	String ticketNumber;
	
	// 成交价
	String orderPrice;
	
	// 出游状态
	String status;
	
	// 出游状态文本
	String statusLabel;
	
	// 二维码url
	String qrCodeUrl;
	
	// 线路名称
	String routeName;
	
	// 出发时间
	String startTime;
	
	// 行程日期
	String tripDate;
	
	// 行程时间
	String tripTime;

	// 车辆信息
	String vehicleInfo;
	
	// 订单号
	String orderNo;

	// 车票标识
	private String ticketId;
	
	// 确认观光
	Button completedButton;
	
	// 申请退款
	Button refundButton;
	
	// 线路预订
	Button reserveButton;
	
	// 分享按钮
	protected Button shareButton;
	
	// 打车或拨打电话
	protected Button callButton;
	
	// 出发时间
	TextView startTimeView;

	// 行程日期
	TextView tripDateView;

	// 线路名称
	TextView routeView;

	// 车辆信息
	TextView vehicleView;
	
	// 标题
	protected TextView titleView;
	
	// 副标题
	protected TextView subtitleView;
	
	// 信息布局
	LinearLayout infoLayout;

	// 成交价
	TextView priceView;

	// 状态文本
	TextView statusView;
	
	// 二维码布局
	RelativeLayout qrLayout;

	// 二维码图像
	ImageView qrImageView;

	// 车票编号
	TextView ticketNumberView;
	
	// 取消订单按钮
	Button cancelOrderButton;
	
	// 付款按钮
	Button payButton;
	
	// 买家付款布局
	RelativeLayout payLayout;
	
	// 申请退款布局
	RelativeLayout refundLayout;
	
	/**
	 * Wired in onCreate to a CloseTicketClickListener.
	 */
	private ImageButton backButton;
	
	// 数据加载控制器
	private TicketInfoQuery detailLoader = new TicketInfoQuery();
	
	// 订单付款管理器
	private OrderQueryTask payManager = new OrderQueryTask();
	
	private int requestCount = 0;
	
	private int resultCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById calls below, or every lookup returns
		// null.
		this.setContentView(R.layout.activity_my_ticket_detail);
		
		// Only orderNo, ticketId, startTime and orderPrice come from the intent; the other display
		// fields stay null here.
		Intent intent = this.getIntent();

		// 订单号
		orderNo = intent.getStringExtra("orderNo");

		// 车票标识
		ticketId = intent.getStringExtra("ticketId");

		// 出发时间
		startTime = intent.getStringExtra("startTime");
		
		// 成交价
		orderPrice = intent.getStringExtra("orderPrice");

		// 标题文本
		titleView = (TextView) this.findViewById(R.id.txt_title);
		
		// 出发时间
		startTimeView = (TextView) this.findViewById(R.id.txt_start_time);
		
		// 行程日期
		tripDateView = (TextView) this.findViewById(R.id.txt_trip_date);

		// 副标题
		subtitleView = (TextView) this.findViewById(R.id.txt_subtitle);

		// 成交价
		priceView = (TextView) this.findViewById(R.id.txt_price);
		
		// 车辆信息
		vehicleView = (TextView) this.findViewById(R.id.txt_car_no);
		
		// 状态文本
		statusView = (TextView) this.findViewById(R.id.txt_status);
		
		// 线路名称
		routeView = (TextView ) this.findViewById(R.id.txt_route_name);
		
		// 信息布局
		infoLayout = (LinearLayout) this.findViewById(R.id.linearLayout_info);
		
		// 分享按钮
		shareButton = (Button) this.findViewById(R.id.btn_share);
		
		// 打车按钮
		callButton = (Button) this.findViewById(R.id.btn_invoke);

		// 线路预订按钮
		reserveButton = (Button) this.findViewById(R.id.btn_book_order);

		// 申请退款按钮
		refundButton = (Button) this.findViewById(R.id.btn_my_refund);
		
		// 确认观光按钮
		completedButton = (Button) this.findViewById(R.id.btn_my_complete);
		
		// 返回按钮
		backButton = (ImageButton) this.findViewById(R.id.btn_back);
		
		// 二维码布局
		qrLayout = (RelativeLayout) findViewById(R.id.ticket_qr_code_relativeLayout);

		// 申请退款布局
		refundLayout = (RelativeLayout) findViewById(R.id.refund_apply_relativeLayout);
		
		// 二维码图像
		qrImageView = (ImageView) findViewById(R.id.ticket_qr_code_image);
		
		// 车票编号
		ticketNumberView = (TextView) findViewById(R.id.txt_ticket_number);
		
		// 取消订单按钮
		cancelOrderButton = (Button) this.findViewById(R.id.btn_cancel_order);
		
		// 付款按钮
		payButton = (Button) this.findViewById(R.id.btn_pay);
		
		// 买家付款布局
		payLayout = (RelativeLayout) this.findViewById(R.id.alerdy_pay_relativeLayout);

		// 取消订单
		cancelOrderButton.setOnClickListener(new ForwardTicketClickListener(this));
		
		// 付款
		payButton.setOnClickListener(new RefundClickListener(this));
		
		// 返回按钮
		backButton.setOnClickListener(new CloseTicketClickListener(this));
		
		// 数据回调
		TicketDetailQueryCallback callback = new TicketDetailQueryCallback(this);
		
		// 绑定页面
		this.detailLoader.bind(this, callback);
		
		// 加载详情
		this.detailLoader.query(new String[] { this.ticketId });

	}

	/**
	 * Posts a CoachBlankOutOrderService request through RequestHelper2.execute3 with the same
	 * UserApp token, sign and ticket values that BalanceListController sends. The reply goes to a
	 * TicketDetailCallback bound to this activity.
	 */
	final protected void submitBlankOutOrder(String orderNo, String orderTicketId) {
		
		// 数据回调
		TicketDetailCallback callback = new TicketDetailCallback(this, this);
		
		UserApp.getInstance();
		
		// 请求地址
		String url = UserApp.getServerUrl();
		
		// 会话标识
		String parentSession = UserApp.getInstance().token;
		
		// 会话标识
		String session = UserApp.getInstance().sign;
		
		// 用户标识
		String userId = UserApp.getInstance().ticket;

		// 请求配置
		RequestConfig config = new RequestConfig(url, "CoachBlankOutOrderService", parentSession, session, userId);
		// order_no and ticket_codes are sent exactly as passed, with no check for null or empty
		// values.
		config.putExtra("order_no", orderNo);
		config.putExtra("ticket_codes", orderTicketId);
		
		// 提交请求并获取响应数据
		RequestHelper2.execute3(config, callback);
		
	}
	
}
