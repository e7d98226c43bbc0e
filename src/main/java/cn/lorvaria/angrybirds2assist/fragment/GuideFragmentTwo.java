/*
 * Builds the second guide menu, made of six LinearLayout entries, and opens a content screen for
 * the entry that is tapped. onCreateView inflates the layout, flips it in on API 14 or higher and
 * then calls initView, which finds the entries and registers the fragment as their shared click
 * listener. Each tap runs through ButtonClickAnimationUtil, whose callback matches the view by
 * reference. It then logs a MobclickAgent event and starts NewsRaidersPage, VideoPage,
 * SpecialRedersPage or PhoneassistCollection with id and title extras. onResume and onPause report
 * page timing to MobclickAgent and StatService.
 */
package cn.lorvaria.angrybirds2assist.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lorvaria.angrybirds2assist.NewsRaidersPage;
import cn.lorvaria.angrybirds2assist.PhoneassistCollection;
import cn.lorvaria.angrybirds2assist.R;
import cn.lorvaria.angrybirds2assist.SpecialRedersPage;
import cn.lorvaria.angrybirds2assist.VideoPage;
import cn.lorvaria.angrybirds2assist.util.ButtonClickAnimationUtil;
import cn.lorvaria.angrybirds2assist.util.SwitchAnimationUtil;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class GuideFragmentTwo extends Fragment implements View.OnClickListener {
	/**
	 * onClick compares against these by reference, so initView must read them again from each
	 * newly inflated secondView.
	 */
	private LinearLayout layout10,layout11,layout12,layout13,layout14,layout15;
	private View secondView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so container is not used here.
		secondView = View.inflate(getActivity(), R.layout.second_menu, null);
		if(Build.VERSION.SDK_INT >= 14){
			SwitchAnimationUtil switchAnimationUtil = new SwitchAnimationUtil();
			switchAnimationUtil.startAnimation(secondView, SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}
		initView();
		return secondView;
		
	}
	
	private void initView() {
		
		layout10 = (LinearLayout) secondView.findViewById(R.id.layout_10);
		layout11 = (LinearLayout) secondView.findViewById(R.id.layout_11);
		layout12 = (LinearLayout) secondView.findViewById(R.id.layout_12);
		layout13 = (LinearLayout) secondView.findViewById(R.id.layout_13);
		layout14 = (LinearLayout) secondView.findViewById(R.id.layout_14);
		layout15 = (LinearLayout) secondView.findViewById(R.id.layout_15);
		layout10.setOnClickListener(this);
		layout11.setOnClickListener(this);
		layout12.setOnClickListener(this);
		layout13.setOnClickListener(this);
		layout14.setOnClickListener(this);
		layout15.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation() {
			@Override
			public void onClick(View v) {
				// Each branch belongs to one entry, and a view that matches none of the six does
				// nothing.
				if(v==layout10){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist015");
					// Only typeid and title are put here, without the type extra that the
					// NewsRaidersPage launches in GuideFragmentOne carry.
					Intent intent = new Intent(getActivity(), NewsRaidersPage.class);
					intent.putExtra("typeid", 4365);
					intent.putExtra("title", "游戏经验");
					startActivity(intent);
				}else if (v==layout11){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist016");
					Intent intent = new Intent(getActivity(), VideoPage.class);
					intent.putExtra("typeid", 4367);
					intent.putExtra("title", "高分视频");
					startActivity(intent);
				}else if (v==layout12){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist017");
					// SpecialRedersPage receives the id kind under the key typename. The three
					// branches that open it differ only in typeid and title.
					Intent intent = new Intent(getActivity(), SpecialRedersPage.class);
					intent.putExtra("typeid", 1707);
					intent.putExtra("typename", "arcenumid");
					intent.putExtra("title", "更新重点");
					startActivity(intent);
				}else if (v==layout13){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist018");
					Intent intent = new Intent(getActivity(), SpecialRedersPage.class);
					intent.putExtra("typeid", 1661);
					intent.putExtra("typename", "arcenumid");
					intent.putExtra("title", "新手攻略");
					startActivity(intent);
				}else if (v==layout14){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist014");
					Intent intent = new Intent(getActivity(), SpecialRedersPage.class);
					intent.putExtra("typeid", 1712);
					intent.putExtra("typename", "arcenumid");
					intent.putExtra("title", "装备排行");
					startActivity(intent);
				}else if (v==layout15){
					MobclickAgent.onEvent(getActivity(), "angrybirds2assist014");
					// Started with no extras, like the flag 18 branch in GuideFragmentOne.
					Intent intent = new Intent(getActivity(), PhoneassistCollection.class);
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Only page end is reported here; the Umeng session pause is left to GuideFragmentOne or the
	 * host activity.
	 */
	@Override
	public void onPause() {
		super.onPause();
		 // Must use the same page name as the onPageStart call in onResume so the pair is counted
		 // together.
		 MobclickAgent.onPageEnd("GudgeFragmentwo");
		 StatService.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		 MobclickAgent.onPageStart("GudgeFragmentwo");
		 StatService.onResume(this);
	}
	
	
	
}
