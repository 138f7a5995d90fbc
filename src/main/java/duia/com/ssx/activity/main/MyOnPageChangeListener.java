/*
 * Exactly one of the two host fields is set, chosen by the constructor. Each ViewPager callback
 * checks study first and hands off to its study variant; otherwise it works on the home activity.
 * In both hosts the cursor's x offset is page index × item_width, and beginPosition, endPosition,
 * currentFragmentIndex and isEnd live in the host, so they persist across callbacks. isEnd stops
 * drag tracking once the pager settles, and onPageSelected snaps the cursor to the chosen tab.
 */
package duia.com.ssx.activity.main;

import androidx.viewpager.widget.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.evdanix.jsssx.R;

/**
 * Moves the tab cursor ll_line with translate animations, using pixel positions held in the
 * activity: for the home screen's two subject tabs, and for the study screen's video and handout
 * tabs (one class serves both hosts).
 */
public class MyOnPageChangeListener implements
		ViewPager.OnPageChangeListener {
	/**
	 * Null when the listener serves the study screen.
	 */
	private final HomeActivity activity;

	/**
	 * Null when the listener serves the home screen; this field alone picks the branch.
	 */
	private final StudyActivity study;

	public MyOnPageChangeListener(HomeActivity activity) {
		this.activity = activity;
		this.study = null;
	}

	public MyOnPageChangeListener(StudyActivity activity) {
		this.activity = null;
		this.study = activity;
	}

	/**
	 * state 滑动中的状态 有三种状态（0，1，2） 1：正在滑动 2：滑动完毕 0：什么都没做。
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (study != null) {
			onStudyPageScrollStateChanged(state);
			return;
		}
		// ViewPager reports 1 while dragging and 2 while settling; settling stops the drag
		// tracking in onPageScrolled.
		if (state == 1) {
			activity.isEnd = false;
		} else if (state == 2) {
			activity.isEnd = true;
			activity.beginPosition = activity.currentFragmentIndex * activity.item_width;
			// Snaps only when the pager has already reached the page recorded by onPageSelected,
			// moving from the last tracked x to the exact tab start.
			if (activity.pager.getCurrentItem() == activity.currentFragmentIndex) {
				activity.ll_line.clearAnimation();// 将动画清除
				Animation am = new TranslateAnimation(activity.endPosition, activity.currentFragmentIndex * activity.item_width, 0, 0);
				am.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
				am.setDuration(1);// 动画持续时间
				activity.ll_line.startAnimation(am);
				activity.endPosition = activity.currentFragmentIndex * activity.item_width;
			}
		}
	}

	/**
	 * position :当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比 offsetPx:当前页面偏移的像素位置
	 */
	@Override
	public void onPageScrolled(int position, float offset, int offsetPx) {
		if (study != null) {
			onStudyPageScrolled(position, offset, offsetPx);
			return;
		}
		// Follows the finger. With item_width 540 and current page 0, position 0 with offset 0.25
		// gives endPosition 135. With current page 1, position 0 with offset 0.75 gives 540 − 135
		// = 405.
		if (!activity.isEnd) {
			if (activity.currentFragmentIndex == position) {// 向右移动
				activity.endPosition = activity.item_width * activity.currentFragmentIndex + (int) (activity.item_width * offset);
			}
			if (activity.currentFragmentIndex == position + 1) {// 向左移动
				activity.endPosition = activity.item_width * activity.currentFragmentIndex - (int) (activity.item_width * (1 - offset));
			}
			Animation am = new TranslateAnimation(activity.beginPosition, activity.endPosition, 0, 0);
			am.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			am.setDuration(0);// 动画持续时间
			activity.ll_line.startAnimation(am);
			// The next frame's animation starts where this one ended.
			activity.beginPosition = activity.endPosition;
		}
	}

	/**
	 * position :选中的页面
	 */
	@Override
	public void onPageSelected(int position) {
		if (study != null) {
			onStudyPageSelected(position);
			return;
		}
		// Jumps from the last tracked x to the selected tab, with zero duration; beginPosition is
		// reset so later drags start from there.
		Animation anim = new TranslateAnimation(activity.endPosition,
				activity.item_width * position, 0, 0);
		activity.beginPosition = activity.item_width * position;
		activity.currentFragmentIndex = position;
		if (anim != null) {
			anim.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			anim.setDuration(0);// 动画持续时间
			activity.ll_line.startAnimation(anim);// 开始动画
		}
		// Pages 0 and 1 swap the highlight color and set home_navigation; any other position
		// changes nothing.
		if (position == 0) {
			activity.home_navigation = "1";
			activity.tv_home_kjjc.setTextColor(activity.getResources()
					.getColor(R.color.ssx_main_color));
			activity.tv_home_cjfg.setTextColor(activity.getResources()
					.getColor(R.color.homeblack));
		} else if (position == 1) {
			activity.home_navigation = "2";
			activity.tv_home_kjjc.setTextColor(activity.getResources()
					.getColor(R.color.homeblack));
			activity.tv_home_cjfg.setTextColor(activity.getResources()
					.getColor(R.color.ssx_main_color));
		}
	}

	private void onStudyPageScrollStateChanged(int stateCode) {
		final StudyActivity activity = study;
		if (stateCode == 1) {
			// 开始滑动 当开始滑动的时候执行要执行的代码
			
			activity.isEnd=false;
		} else if (stateCode == 2) {
			// 停止滑动 当停止滑动的时候执行要执行的代码
			
			activity.isEnd=true;
			activity.beginPosition=activity.currentFragmentIndex * activity.item_width;
			// Same snap as the home branch, read from the study screen's viewPager.
			if (activity.viewPager.getCurrentItem() == activity.currentFragmentIndex) {
				
				activity.ll_line.clearAnimation();

				Animation animation1 = new TranslateAnimation(activity.endPosition,
						activity.currentFragmentIndex * activity.item_width, 0, 0);

				activity.endPosition = activity.currentFragmentIndex * activity.item_width;
				animation1.setFillAfter(true);// True:图片停在动画结束位置

				
				animation1.setDuration(1);
				activity.ll_line.startAnimation(animation1);
			}
			
		}

	}

	/**
	 * position 当前页面的index开始就是0 ，positionOffset 当前偏移量就是从0-0.9999999999999999
	 */
	private void onStudyPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		final StudyActivity activity = study;
		
		if (!activity.isEnd) {
			
			// Same drag math as the home branch: index × item_width, plus the offset moving right
			// or minus the rest moving left.
			if (activity.currentFragmentIndex== position) {
				activity.endPosition = activity.item_width * activity.currentFragmentIndex + (int) (activity.item_width * positionOffset);
			}
			if (activity.currentFragmentIndex == position + 1) {
				activity.endPosition = activity.item_width * activity.currentFragmentIndex
						- (int) (activity.item_width * (1 - positionOffset));
			}

			Animation animation = new TranslateAnimation(activity.beginPosition, activity.endPosition, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(0);
			activity.ll_line.startAnimation(animation);
			activity.beginPosition = activity.endPosition;
		}

	}

	private void onStudyPageSelected(int position) {
		final StudyActivity activity = study;
		// Same jump as the home branch; pages 0 and 1 then highlight the video tab or the handout
		// tab.
		Animation animation = new TranslateAnimation(activity.endPosition, activity.item_width * position, 0, 0);
		activity.beginPosition = activity.item_width * position;
		activity.currentFragmentIndex = position;

		if (animation != null) {
			animation.setFillAfter(true);
			animation.setDuration(0);
			activity.ll_line.startAnimation(animation);
		}

		if (position == 0) {
			activity.tv_video.setTextColor(activity.getResources().getColor(R.color.ssx_main_color));
			activity.tv_lecture.setTextColor(activity.getResources().getColor(R.color.homeblack));
		} else if (position == 1) {
			activity.tv_lecture.setTextColor(activity.getResources().getColor(R.color.ssx_main_color));
			activity.tv_video.setTextColor(activity.getResources().getColor(R.color.homeblack));
		}
	}
}
