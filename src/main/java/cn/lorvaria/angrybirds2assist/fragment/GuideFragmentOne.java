/*
 * Builds the first guide menu and sends each tap to a content screen. It inflates a layout of nine
 * image buttons, flips it in on newer devices and reads the app's UMENG_CHANNEL metadata to decide
 * what one button shows and opens. onCreateView inflates the layout first and then calls initView,
 * which finds the buttons, sets the channel flag and registers the fragment as the shared click
 * listener. A tap goes through ButtonClickAnimationUtil, whose callback matches the view against
 * the stored fields, logs a MobclickAgent event and starts an activity with extras such as an id
 * and a title. onResume and onPause report timing to MobclickAgent and StatService in matching
 * pairs.
 */
package cn.lorvaria.angrybirds2assist.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.angrybirds2assist.GGWebActivity;
import cn.lorvaria.angrybirds2assist.GuanKaPage;
import cn.lorvaria.angrybirds2assist.LoveActivity;
import cn.lorvaria.angrybirds2assist.NewsRaidersPage;
import cn.lorvaria.angrybirds2assist.PhoneassistCollection;
import cn.lorvaria.angrybirds2assist.R;
import cn.lorvaria.angrybirds2assist.SYZLListPage;
import cn.lorvaria.angrybirds2assist.TujianPage;
import cn.lorvaria.angrybirds2assist.util.ButtonClickAnimationUtil;
import cn.lorvaria.angrybirds2assist.util.StringUtils;
import cn.lorvaria.angrybirds2assist.util.SwitchAnimationUtil;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class GuideFragmentOne extends Fragment implements View.OnClickListener{
	/**
	 * Replaced on every onCreateView call, and the button fields are then read again from the new
	 * view.
	 */
	private View firstView;
	
	/**
	 * onClick tells these apart only by reference equality, so each field must point at the view
	 * in the current layout.
	 */
	private ImageView
	layoutZxxw, 
	layoutLthd,
	layoutJyjq,
	layoutKztj,
	layoutMxms,
	layoutTtgl,
	layoutZhsp,
	layoutDzsp, layoutSsbd;
	// channel-specific behaviour of the layoutZhsp button: 18 = lenovo, 20 = jifeng
	private int flag;
	private TextView tv_game;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container argument goes unused and the fragment
		// manager attaches the returned view.
		firstView = View.inflate(getActivity(), R.layout.first_menu, null);
		// The flip animation runs only on API level 14 or higher, and older devices show the menu
		// without it.
		if(Build.VERSION.SDK_INT >= 14){
			SwitchAnimationUtil switchAnimationUtil = new SwitchAnimationUtil();
			switchAnimationUtil.startAnimation(firstView, SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}
		// Views must be looked up after inflation, since initView reads firstView.
		initView();
		return firstView;
		
	}
	private void  initView() {
		layoutZxxw = (ImageView) firstView.findViewById(R.id.layout_zxxw);
		layoutLthd=(ImageView) firstView.findViewById(R.id.layout_lthd);
		layoutJyjq=(ImageView) firstView.findViewById(R.id.layout_jyjq);
		layoutKztj=(ImageView) firstView.findViewById(R.id.layout_kztj);
		layoutMxms=(ImageView) firstView.findViewById(R.id.layout_mxms);
		layoutTtgl=(ImageView) firstView.findViewById(R.id.layout_ttgl);
		layoutZhsp=(ImageView) firstView.findViewById(R.id.layout_zhsp);
		layoutDzsp=(ImageView) firstView.findViewById(R.id.layout_dzsp);
		layoutSsbd=(ImageView) firstView.findViewById(R.id.layout_lslb);
		
		
		// getMetaValue is called twice in each check, once for the null test and once for equals.
		// If the value is missing or matches neither channel, flag stays 0 and layoutZhsp keeps
		// its layout image.
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("lenovo")) {
			flag = 18;
			layoutZhsp.setImageResource(R.drawable.flxn_10);
		}
		// Both channel branches set the same image, so the two channels differ only in what a tap
		// on layoutZhsp opens.
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("jifeng")) {
			flag = 20;
			layoutZhsp.setImageResource(R.drawable.flxn_10);
			
		}
		
		
		// One listener serves all nine buttons, and onClick then picks the branch.
		layoutZxxw.setOnClickListener(this);
		layoutLthd.setOnClickListener(this);
		layoutJyjq.setOnClickListener(this);
		layoutKztj.setOnClickListener(this);
		layoutMxms.setOnClickListener(this);
		layoutTtgl.setOnClickListener(this);
		layoutZhsp.setOnClickListener(this);
		layoutDzsp.setOnClickListener(this);
		layoutSsbd.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// All navigation is done inside the callback passed to animateClickView, not directly in
		// this method.
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation() {
			@Override
			public void onClick(View v) {
				// Buttons are matched by identity against the fields set in initView, so the
				// callback's v must be the same view that was clicked.
				if(v==layoutZxxw){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist006");
					Intent intent = new Intent(getActivity(), GuanKaPage.class);
					intent.putExtra("sid", 31610);
					intent.putExtra("title", "关卡攻略");
					startActivity(intent);
				}else if (v==layoutJyjq){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist007");
					Intent intent = new Intent(getActivity(), GuanKaPage.class);
					intent.putExtra("sid", 31608);
					intent.putExtra("title", "关卡视频");
					startActivity(intent);
				}else if (v==layoutLthd){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist008");
					Intent intent = new Intent(getActivity(), TujianPage.class);
					intent.putExtra("sid", 31746);
					intent.putExtra("title", "竞技场");
					startActivity(intent);
				}else if (v==layoutKztj){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist009");
					Intent intent = new Intent(getActivity(), SYZLListPage.class);
					startActivity(intent);
				}else if (v==layoutMxms){
					// 新手攻略
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist010");
					Intent intent = new Intent(getActivity(), NewsRaidersPage.class);
					// NewsRaidersPage gets typeid together with a type string. Here the id is
					// marked arcenumid, while the layoutZhsp default and layoutDzsp branches pass
					// 31746 marked typeid.
					intent.putExtra("typeid", 5335);
					intent.putExtra("type", "arcenumid");
					intent.putExtra("title", "新手攻略");
					startActivity(intent);
				}else if (v==layoutTtgl){
					// 高手进阶
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist011");
					Intent intent = new Intent(getActivity(), NewsRaidersPage.class);
					intent.putExtra("typeid", 6017);
					intent.putExtra("type", "arcenumid");
					intent.putExtra("title", "高手进阶");
					startActivity(intent);
				}else if (v==layoutZhsp){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist012");
					// flag comes from initView. With 18 the tap opens PhoneassistCollection and
					// with 20 it opens GGWebActivity with a fixed title and URL. With the default
					// 0 it opens a NewsRaidersPage list.
					if (flag == 18) {
						Intent intent = new Intent(getActivity(), PhoneassistCollection.class);
						startActivity(intent);
					}else if (flag == 20) {
						Intent intent = new Intent(getActivity(), GGWebActivity.class);
						intent.putExtra("webtitle", "游戏推荐");
						intent.putExtra("weburl", "http://h5game.gfan.com/html.php?gid=7");
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), NewsRaidersPage.class);
						intent.putExtra("typeid", 31746);
						intent.putExtra("type", "typeid");
						intent.putExtra("title", "新闻资讯");
						startActivity(intent);
					}
				}else if (v==layoutDzsp){
					// 游戏技巧
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist013");
					Intent intent = new Intent(getActivity(), NewsRaidersPage.class);
					intent.putExtra("typeid", 31746);
					intent.putExtra("type", "typeid");
					intent.putExtra("title", "游戏技巧");
					startActivity(intent);
				}else if(v==layoutSsbd){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist014");
					startActivity(new Intent(getActivity(), LoveActivity.class));
					
				}
				
			}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
		 // The page name must equal the one given to onPageStart in onResume so the two calls pair
		 // up.
		 MobclickAgent.onPageEnd("GudegFragmentone");
		 MobclickAgent.onPause(getActivity());
		 StatService.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		 MobclickAgent.onPageStart("GudegFragmentone");
		 MobclickAgent.onResume(getActivity());
		 StatService.onResume(this);
	}
}
