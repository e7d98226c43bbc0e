/*
 * MainPage is the app's home screen. It sets up a popup menu, a banner carousel fed by a JSON
 * request, a two-page guide pager, search entry points that all open SearchPage, two advert
 * overlays and a one-time launcher shortcut. Worker threads and network callbacks hand UI work to
 * messageHandler, on the main looper, as MessageHandler.HandlerMission objects in Message.obj. The
 * "uid" preference, with -1 meaning logged out, decides whether the logout row shows; the logout
 * click hides that row, and the login broadcast receiver shows it again. onCreate must inflate the
 * popup layout before initView, and must run initView before any listener or feedback badge is
 * attached.
 */
package cn.lorvaria.angrybirds2assist;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvaria.angrybirds2assist.adapter.ImagePagerAdapter;
import cn.lorvaria.angrybirds2assist.adapter.MyFragmentPagerAdapter;
import cn.lorvaria.angrybirds2assist.data.AdverData;
import cn.lorvaria.angrybirds2assist.data.BannerData;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import cn.lorvaria.angrybirds2assist.dialog.util.BitmapCache;
import cn.lorvaria.angrybirds2assist.fragment.GuideFragmentOne;
import cn.lorvaria.angrybirds2assist.fragment.GuideFragmentTwo;
import cn.lorvaria.angrybirds2assist.util.AnimationUtil;
import cn.lorvaria.angrybirds2assist.util.DownloadServices;
import cn.lorvaria.angrybirds2assist.util.LogUtil;
import cn.lorvaria.angrybirds2assist.util.MessageHandler;
import cn.lorvaria.angrybirds2assist.util.NetAddress;
import cn.lorvaria.angrybirds2assist.util.NetTool;
import cn.lorvaria.angrybirds2assist.util.StringUtils;
import cn.lorvaria.angrybirds2assist.util.ToastUtils;
import cn.lorvaria.angrybirds2assist.util.UpdateManager;
import cn.lorvaria.angrybirds2assist.view.AutoScrollViewPager;
import cn.lorvaria.angrybirds2assist.view.BadgeView;
import cn.lorvaria.angrybirds2assist.view.JazzyViewPager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import cn.trinea.android.common.util.ListUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *首页验证登录 
 */
@SuppressLint({ "InlinedApi", "ShowToast", "ValidFragment", "InflateParams" })
public class MainPage extends BaseActivity {
	// Hosts the two guide fragments built in initGuide, using a ZoomIn transition.
	private JazzyViewPager guidepager;
	private AutoScrollViewPager pager; // 头条头部
	// Found in the popup layout, not the activity layout, and used as the anchor for the feedback
	// unread badge.
	private RelativeLayout tv_fb;
	// Replaced as a whole by each banner response; initData only runs when the new list is
	// non-empty.
	private List<BannerData> bannerList = new ArrayList<BannerData>(); // 头条头部数据
	private RadioGroup mGroup;
	private RequestQueue mQueue;
	private TextView imgone, imgtwo;
	private EditText searched;
	private Button btn_search;
	private PopupWindow pop;
	private RelativeLayout btn_logon;
	private View window;
	private ImageView btnMode,cancle,iv_line;
	// Both badges are created only when the feedback unread count is above zero, so they stay null
	// otherwise; the click handlers check for null before hiding them.
	private BadgeView modeBadge;
	private BadgeView badge;
	// Built on the main looper in onCreate, before any code that posts to it runs.
	private Handler messageHandler;
	private SharedPreferences preferences;//配置文件
	private SharedPreferences.Editor editor;
	private FrameLayout.LayoutParams lytp; //布局参数
	private NiftyDialogBuilder dialogBuilder;
	private Effectstype effect;
	// First element of the large advert's option array: 1 opens an article, 2 starts a download,
	// and any other value only closes the advert.
	private int status;//是否需要开启服务。
	// Assigned only when the large advert's option is non-null; it hides the advert layout after 7
	// s.
	private CountDownTimer myDowntimer;
	private DoubleClickExitHelper mDoubleClickExitHelper;//防止误操作，双击退出。
	
	// Preference key; an empty value means the shortcut check has not run yet.
	public static final String cutflag = "CUT_FLAG";
	
	private LocalBroadcastManager localBroadcastManager; //广播管理
	public static resultLoginReceive mLoginreceive; // 用户登录广播
    private String loginAction = "cn.lorvaria.LOGIN"; // 登录action
    
    // Written on the shortcut worker thread with the launcher query result and read back inside
    // the posted mission.
    private Boolean flag = false;
    // addata and status belong to the large advert; addata1 and status1 hold the same two values
    // for the small advert.
    private AdverData addata = null;
    private AdverData addata1 = null;
    private TextView youxitj;
    private int status1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mDoubleClickExitHelper = new DoubleClickExitHelper(this);
		mQueue = MainApplication.queue;
		// uid -1 is the logged-out value throughout this class, and -1 is also the default when
		// the key is missing.
		preferences = getSharedPreferences("angrybirds2assist",Context.MODE_PRIVATE);
		editor = preferences.edit();
		// The popup layout is inflated here, before initView, because initView looks up
		// pop_feedback inside window.
		window = View.inflate(this, R.layout.popubwindow, null); // 加载布局文件
		btn_logon = (RelativeLayout) window.findViewById(R.id.pop_logon); // 退出登录按钮
		iv_line = (ImageView) window.findViewById(R.id.iv_line); // 退出登录按钮上的竖线
		// ////////////////////////////////popupmenu事件/////////////////////////////
		pop = new PopupWindow(window, getResources().getDisplayMetrics().widthPixels * 2 / 5, FrameLayout.LayoutParams.WRAP_CONTENT, false);
		// Setting a background drawable together with outside-touchable lets a touch outside
		// dismiss the popup on older platform versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);// 非阻塞
		pop.setFocusable(true); // 获取焦点
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Passes false at launch, while the Check for updates menu item passes true.
		UpdateManager.getUpdateManager().checkAppUpdate(this, false,getString(R.string.updateurl));
		// The logout row and its divider show only when a uid is stored.
		if (preferences.getInt("uid", -1) != -1) {
			iv_line.setVisibility(View.VISIBLE);
			btn_logon.setVisibility(View.VISIBLE);
		}else {
			iv_line.setVisibility(View.GONE);
			btn_logon.setVisibility(View.GONE);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		/* 如果用户不勾选 自动登录选择 也能清除之前登录相关数据 */
		if (!preferences.getBoolean("isAutoLogin", false)) {
			editor.putInt("uid", -1);
			editor.commit();
			iv_line.setVisibility(View.GONE);
			btn_logon.setVisibility(View.GONE);
		}
		/*********************注册登录广播**************************/
		localBroadcastManager = LocalBroadcastManager.getInstance(this);	
		// Registered through LocalBroadcastManager, so only in-process broadcasts with loginAction
		// reach it; onDestroy unregisters it.
		mLoginreceive = new resultLoginReceive();	
		IntentFilter filter = new IntentFilter();
		filter.addAction(loginAction);
		localBroadcastManager.registerReceiver(mLoginreceive, filter);
		
		// initView must come before initListener, which attaches to the views it finds. onStart
		// calls initAllItems again, so the first launch sends the banner request twice.
		initView();
		initListener();
		initAllItems();
		initGuide();
		
		/**************************反馈提示**********************/
		showFeedBackNotifi(this);
		getAddShortCut();
		// The large advert is posted at once; the small one follows about 7 s later, when the
		// large advert's countdown ends.
		newAdvertisement();
		newAdvertisementtwo();

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the banners each time the activity becomes visible again, for example when
		// returning from SearchPage.
		initAllItems();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		pager = (AutoScrollViewPager) findViewById(R.id.tuijian_pager);
		guidepager = (JazzyViewPager) findViewById(R.id.guide_pager);
		mGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		imgone = (TextView) findViewById(R.id.img_one);
		imgtwo = (TextView) findViewById(R.id.img_two);
		btnMode = (ImageView) findViewById(R.id.btn_mode);
		tv_fb = (RelativeLayout) window.findViewById(R.id.pop_feedback);
		searched  = (EditText) findViewById(R.id.searched);
		btn_search = (Button) findViewById(R.id.btn_search);
		cancle = (ImageView) findViewById(R.id.cancle);
		DisplayMetrics _dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(_dm);
		int _screenW = _dm.widthPixels;
		// The carousel height is half the screen width: 1080 gives 540. DecimalFormat rounds
		// half-even, so 1081 * 0.5 = 540.5 also gives 540.
		int _h = Integer.parseInt(new DecimalFormat("0").format(_screenW * 0.5)); // 轮播条高度为宽度的5/10
		pager.getLayoutParams().height = _h;

	}
	
	/**
	 * 控件监听
	 */
	private void initListener() {
		// 搜索按钮
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainPage.this, SearchPage.class);
				// Same typeid as the banner request, so search is scoped to that category.
				intent.putExtra("typeid", 31557);
				intent.putExtra("type", "typeid");
				startActivity(intent);
			}
		});
		
		searched.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The search field is never edited here. Focus, a click, or the search button each
				// open SearchPage with the same two extras.
				if (hasFocus) {
	                searched.setFocusable(false);
	                searched.setFocusableInTouchMode(true);
					Intent intent = new Intent(MainPage.this, SearchPage.class);
					intent.putExtra("typeid", 31557);
					intent.putExtra("type", "typeid");
					startActivity(intent);
				}
			}
		});
		searched.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainPage.this, SearchPage.class);
				intent.putExtra("typeid", 31557);
				intent.putExtra("type", "typeid");
				startActivity(intent);
			}
		});
			
		// 显示popubwindow
		btnMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the popup, shown 20 px right of the menu button.
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v, 20, 0);
				}
				// The unread badge on the menu button is hidden once the menu is opened.
				if (modeBadge != null) {
					if (modeBadge.isShown()) {
						modeBadge.hide();
					}
				}
			}
		});
		// 分享
		window.findViewById(R.id.pop_share).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
						intent.putExtra(Intent.EXTRA_TEXT,"我在应用站（appsite.example）发现了愤怒的小鸟2攻略助手，觉得很好，推荐一下！http://android.appsite.example/soft/274802.html");
						startActivity(Intent.createChooser(intent,	"愤怒的小鸟2攻略助手"));
					}
				});	
		//我的礼物
		window.findViewById(R.id.pop_mygift).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// My Gifts needs a stored uid; without one the user is sent to
						// LoginActivity.
						if (preferences.getInt("uid", -1) != -1) {
							startActivity(new Intent(MainPage.this,
									MyGiftActivity.class));
						}else {
							startActivity(new Intent(MainPage.this,LoginActivity.class));
						}
					}
				});
		//我的收藏
		window.findViewById(R.id.pop_collect).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(MainPage.this,
								CollectListPage.class));
					}
				});
		//反馈
		window.findViewById(R.id.pop_feedback).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// 反馈
						if (badge != null) {
							if (badge.isShown()) {
								badge.hide();
							}
						}
						FeedbackAPI.openFeedbackActivity();
					}
				});
		// 检测更新	
		
			window.findViewById(R.id.pop_update).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// The popup is dismissed first, then the check runs with true, unlike
							// the launch check.
							pop.dismiss();
							UpdateManager.getUpdateManager().checkAppUpdate(MainPage.this, true,getString(R.string.updateurl));
						}
					});
		
		// 关于
		window.findViewById(R.id.pop_about).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(MainPage.this,AboutActivity.class));
					}
				});
		// 登出退出登录
		window.findViewById(R.id.pop_logon).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Logging out clears uid and name; the logout row stays hidden until the
						// login broadcast shows it again.
						editor.putInt("uid", -1);
						editor.putString("name", "");
						editor.commit();
						iv_line.setVisibility(View.GONE); // 竖线隐藏
						btn_logon.setVisibility(View.GONE); // 退出登录按钮隐藏
						Toast.makeText(MainPage.this, "您已退出登录", Toast.LENGTH_LONG).show();
						pop.dismiss();
					}
				});

	}

	/**
	 * 加载网络数据
	 */
	private void initAllItems() {
		// 热门推荐
		String bannerUrl = "http://zhushouapi.appsite.example/index.php?m=Article&a=lists"
				+"&page=1"
				+ "&typeid=31557"
				+ "&flag=f,p,l" 
				+"&pageSize=4";
		final JsonObjectRequest jrequest = new JsonObjectRequest(Request.Method.GET,
				bannerUrl, (JSONObject) null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The parsed list replaces bannerList at once; the carousel is rebuilt
						// inside the posted mission only when that list is non-empty.
						bannerList = NetAddress.getBannerData(response);
						Message message = Message.obtain();
						message.obj =new MessageHandler.HandlerMission() {
							public void exec() {
								if (bannerList != null && bannerList.size() > 0) {
									initData();
								}
							}
						};
						messageHandler.sendMessage(message);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Message message = Message.obtain();
						message.obj = new MessageHandler.HandlerMission() {
							public void exec() {
								// The only error feedback is a toast; bannerList and the carousel
								// are left as they were.
								ToastUtils.show(MainPage.this, "网络连接失败，请检查网络是否正常");
							}
						};
						messageHandler.sendMessage(message);
					}
				}) {
			// The timeout is 2000 ms with up to 10 retries and a backoff multiplier of 0, so
			// every attempt keeps the same 2 s timeout and a dead network is reported after
			// about 11 attempts, roughly 22 s. One policy is kept and set, so its retries count.
			RetryPolicy retryPolicy = new DefaultRetryPolicy(2000, // 超时时间
					10,// 最大重试次数
					0F);
			{ setRetryPolicy(retryPolicy); }
			// 重写此方法自定义超时时间
			@Override
			public RetryPolicy getRetryPolicy() {
				return retryPolicy;
			}
		};
		// Lets Volley store this response in its request cache.
		jrequest.setShouldCache(true);
		mQueue.add(jrequest);
	}

	/**
	 * 开机引导页
	 */
	private void initGuide(){
		// The two guide fragments are shown in this fixed order.
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new GuideFragmentOne());
		fragmentList.add(new GuideFragmentTwo());
		guidepager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
		guidepager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
	}
	
	private void initData() {
		// 此处传递参数为 Activity、List
		pager.startAutoScroll(); // 启动头部轮播		
		pager.setAdapter(new ImagePagerAdapter(this, bannerList).setInfiniteLoop(true));
		pager.setInterval(5 * 1000);
		pager.setStopScrollWhenTouch(true);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// % binds tighter than +, so the case is (position % size) + 1. With 4 banners,
				// position 6 gives 6 % 4 + 1 = 3 and checks radio2; a case above 4 checks nothing.
				// size is non-zero on entry, since initData is only reached with a non-empty list.
				switch (arg0 % ListUtils.getSize(bannerList) + 1) {
				case 1:
					mGroup.check(R.id.radio0);
					break;
				case 2:
					mGroup.check(R.id.radio1);
					break;
				case 3:
					mGroup.check(R.id.radio2);
					break;
				case 4:
					mGroup.check(R.id.radio3);
					break;
				default:
					break;
				}
			}
		});

	}
	
	private void getAddShortCut(){
		String cutFlag = preferences.getString(cutflag, "");
		if ("".equals(cutFlag)) {
			// The flag is saved before the worker thread starts, so only the first onCreate ever
			// tries to add a shortcut.
			preferences.edit().putString(cutflag, "angrybirds2assist").commit();
			new Thread() {
				@Override
				public void run() {
					try {
						// Waits 3 s, then queries the launcher off the main thread.
						sleep(3 * 1000);
					} catch (InterruptedException e) {
						LogUtil.error(e);
					}
					flag = IfaddShortCut();
					Message message = Message.obtain();
					message.obj = new MessageHandler.HandlerMission() {
						@Override
						public void exec() {
							// Adds the shortcut only when the query found none with this app's
							// title.
							if (!flag) {
								addShortCut();
							}
						}
					};
					messageHandler.sendMessage(message);
				}
			}.start();
		}
	}
	
	
	/**
	 * 判断是否已创建快捷方式
	 */
	public boolean IfaddShortCut(){
		boolean isInstallShortcut = false;
		final ContentResolver cr = getContentResolver();
		String AUTHORITY;
		// API levels below 8 query com.android.launcher.settings; all later levels query
		// com.android.launcher2.settings.
		if(Build.VERSION.SDK_INT < 8) {
			AUTHORITY = "com.android.launcher.settings";
		}else{
			AUTHORITY = "com.android.launcher2.settings";
		}
		Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY +"/favorites?notify=true");
		// Looks for a favorites row whose title equals app_name.
		Cursor c = cr.query(CONTENT_URI, new String[] {"title", "iconResource"}, "title=?",new String[] { getString(R.string.app_name)}, null);
		// A null cursor, such as when the provider is absent, counts the same as no match.
		if(null == c || c.getCount() <= 0) {
			//没有创建快捷方式
			isInstallShortcut = false;
		}else{
			//已经创建过快捷方式
			isInstallShortcut = true;
		}
		if (c != null) c.close();
		return isInstallShortcut;
		
	}
	
	/**
	 * 添加快捷方式
	 * 创建快捷方式的程序
	 */
	public void addShortCut(){
		
		// 创建快捷方式。
		Intent softShortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 设置快捷方式的标题
		softShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
		Intent.ShortcutIconResource iconRes = null;
		// 设置快捷方式的图标。
		if (StringUtils.getMetaValue(this, "UMENG_CHANNEL")!=null){
			if (StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("ppzhushou")
					|| StringUtils.getMetaValue(this, "UMENG_CHANNEL").equals("sougou")) {
				iconRes = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon_pp_sougou);
			}else {
				iconRes = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon);
			}
		}else {
			iconRes = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon);
		}
		
		softShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,iconRes);
		// Asks the launcher not to create a second copy of the same shortcut.
		softShortcutIntent.putExtra("duplicate", false);
		
		// 设置快捷方式的启动activity
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		i.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut launches StartPage, not this activity.
		i.setClass(this, StartPage.class);
		softShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, i);
		
		sendBroadcast(softShortcutIntent);
		
	}
	
	
	/**
	 * 进入广告，启动开机广告展示线程
	 */
	private void newAdvertisement(){
		// The thread only posts the mission; getAdvertisement then runs through messageHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.obj = new MessageHandler.HandlerMission(){
					@Override
					public void exec(){
						getAdvertisement(MainApplication.optionAd);
					}
				};
				messageHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private void newAdvertisementtwo(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Sleeps 7 s, the length of the large advert's countdown.
					Thread.sleep(7000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.obj = new MessageHandler.HandlerMission(){
					@Override
					public void exec(){
						getAdvertisementlittle(MainApplication.optionAdtwo);
					}
				};
				messageHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 获取广告内容
	 */
	private void getAdvertisement(Object option){
		final RelativeLayout adverLay = (RelativeLayout)findViewById(R.id.adver_layout);
		final ImageView adver_img = (ImageView) findViewById(R.id.adver_img);
		final Button adver_close = (Button) findViewById(R.id.adver_close);
		// The close listener is attached even when option is null.
		adver_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				adverLay.setVisibility(View.GONE);
				myDowntimer.cancel();
			}
		});
		
		if(option!=null){
			// option is read as an Object[] of two elements: an Integer status, then an AdverData.
			status=(Integer) ((Object[]) option)[0];
			addata = (AdverData) ((Object[]) option)[1];
			Message message = Message.obtain();
			message.obj = new MessageHandler.HandlerMission() {

				@Override
				public void exec() {
					final ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
					// The layout becomes visible only from onResponse; the empty onErrorResponse
					// leaves the advert hidden when the image fails.
					imageLoader.get(addata.getLitpic(), new ImageLoader.ImageListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
						@Override
						public void onResponse(ImageLoader.ImageContainer response,
								boolean isImmediate) {
							// Volley may call onResponse first with isImmediate true and a null
							// bitmap when the image is not cached, then again with the loaded
							// bitmap.
							adver_img.setImageBitmap(response.getBitmap());
							adver_img.setVisibility(View.VISIBLE);
							adverLay.setVisibility(View.VISIBLE);
							AnimationUtil.loadAnim(adver_img, getApplicationContext(), R.anim.fanzhuan);
							
							// The close button appears 1.5 s after the image is shown.
							new Thread(new Runnable(){
								@Override
								public void run() {
										try {
											Thread.sleep(1500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										Message message = Message.obtain();
										message.obj = new MessageHandler.HandlerMission() {

											@Override
											public void exec() {
												adver_close.setVisibility(View.VISIBLE);	
											}
										};
										messageHandler.sendMessage(message);
								}
							}).start();
						}
					});
				}
			};
			messageHandler.sendMessage(message);
			// Starts as soon as the mission is posted, not when the image arrives; onTick does
			// nothing, and onFinish hides the layout 7000 ms later.
			myDowntimer = new CountDownTimer(7000, 1000) {  
				
				@Override  
				public void onTick(long millisUntilFinished) {  
				}  
				
				@Override  
				public void onFinish() {  
					adverLay.setVisibility(View.GONE);
				}  
			}.start();
		}
		
		// Status 1 opens NewsDetailActivity with aid, title and litpic; status 2 starts
		// DownloadServices only when NetTool reports a connection. Every click hides the layout
		// afterwards.
		adver_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainPage.this, "angrybirds2assist006");
				myDowntimer.cancel();
				if(status==1){
					Intent intent = new Intent(MainPage.this,NewsDetailActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("aid", addata.getAid());
					bundle.putString("title", addata.getName());
					bundle.putString("litpic",addata.getLitpic());
					intent.putExtras(bundle); 
					startActivity(intent);
				}else if(status==2){
					if(NetTool.isConnecting(MainPage.this)){
						MobclickAgent.onEvent(MainPage.this, "angrybirds2assist007");
						Intent regIntent = new Intent(MainPage.this,DownloadServices.class);
						regIntent.putExtra("addata", addata);
						startService(regIntent);
					}else {
						Toast.makeText(MainPage.this, "无法下载,请检查网络是否正常!",Toast.LENGTH_LONG).show();
					}
				}
				adverLay.setVisibility(View.GONE);
			}
		});
		
	}
	
	// Works like getAdvertisement, but has no countdown and no delayed close button, so this
	// advert stays until it is closed or clicked.
	private void getAdvertisementlittle(Object option){
		final RelativeLayout rel_little = (RelativeLayout) findViewById(R.id.rel_little);
		final ImageView img_adver = (ImageView) findViewById(R.id.adver_little);
		Button close = (Button) findViewById(R.id.closetwo);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rel_little.setVisibility(View.GONE);
			}
		});
		
		if(option!=null){
			status1=(Integer) ((Object[]) option)[0];
			addata1 = (AdverData) ((Object[]) option)[1];
			Message message = Message.obtain();
			message.obj = new MessageHandler.HandlerMission() {

				@Override
				public void exec() {
					final ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
					imageLoader.get(addata1.getLitpic(), new ImageLoader.ImageListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
						@Override
						public void onResponse(ImageLoader.ImageContainer response,
								boolean isImmediate) {
							img_adver.setImageBitmap(response.getBitmap());
							img_adver.setVisibility(View.VISIBLE);
							rel_little.setVisibility(View.VISIBLE);
						}
					});
				}
			};
			messageHandler.sendMessage(message);
		}
		
		// Uses status1 and addata1 with the same 1/2 dispatch as the large advert, under its own
		// analytics event ids.
		img_adver.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(MainPage.this, "angrybirds2assist008");
				if(status1==1){
					Intent intent = new Intent(MainPage.this,NewsDetailActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("aid", addata1.getAid());
					bundle.putString("title", addata1.getName());
					bundle.putString("litpic",addata1.getLitpic());
					intent.putExtras(bundle); 
					startActivity(intent);
				}else if(status1==2){
					if(NetTool.isConnecting(MainPage.this)){
						MobclickAgent.onEvent(MainPage.this, "angrybirds2assist009");
						Intent regIntent = new Intent(MainPage.this,DownloadServices.class);
						regIntent.putExtra("addata", addata1);
						startService(regIntent);
					}else {
						Toast.makeText(MainPage.this, "无法下载,请检查网络是否正常!",Toast.LENGTH_LONG).show();
					}
				}
				rel_little.setVisibility(View.GONE);
			}
		});
	}
	
	// //////////////////////////////系统事件///////////////////////////////////////////
	// 菜单键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed by returning true, so no options menu opens; back goes to the
		// double-click exit helper.
		boolean rvalue = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 菜单键直接消费，不做处理
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			rvalue = mDoubleClickExitHelper.onKeyDown(keyCode, event);
		} else {
			rvalue = super.onKeyDown(keyCode, event);
		}
		return rvalue;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves the image cache under "IMAGE_CACHE", then drops the receiver registered in
		// onCreate.
		MainApplication.IMAGE_CACHE.saveDataToDb(this, "IMAGE_CACHE");
		localBroadcastManager.unregisterReceiver(mLoginreceive);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page and session tracking opened here is closed in onPause.
		MobclickAgent.onPageStart("MainPage");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	protected void onPause() { // 当前Activity被其他Activity压在下层时执行。
		super.onPause();
		MobclickAgent.onPageEnd("MainPage");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
	
	private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

		@Override
		public void onCheckComplete() {
			
		}
		
	}
	
	// 显示反馈未读数提醒
	@SuppressWarnings("deprecation")
	private void showFeedBackNotifi(final Context context) {
		// When the unread count is above zero, the same number is shown in red on both the menu
		// button and the feedback row inside the popup; errors and a zero count show nothing.
		FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {

			@Override
			public void onSuccess(int unreadCount) {
				// 如果未读数量大于0，则显示提醒
				if (unreadCount > 0) {
					// A new badge is built on each successful call and replaces the reference used
					// by the click handlers.
					modeBadge = new BadgeView(context, btnMode);
					modeBadge.setText(String.valueOf(unreadCount));
					modeBadge.setBadgePosition(1);
					modeBadge.setBadgeBackgroundColor(Color.RED);
					modeBadge.show();
					
					badge = new BadgeView(context, tv_fb);
					badge.setText(String.valueOf(unreadCount));
					badge.setBadgePosition(1);
					badge.setBadgeBackgroundColor(Color.RED);
					badge.show();
				}
			}

			@Override
			public void onError(int code, String message) {
				// 什么也不做
			}
		});
	}

	/********************注册接收登录广播*************************/
	class resultLoginReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 登录后显示退出登录按钮
			iv_line.setVisibility(View.VISIBLE); // 竖线显示
			btn_logon.setVisibility(View.VISIBLE); // 退出登录按钮显示
		}

	}
	

}
