package duia.com.ssx.activity.main;

import androidx.viewpager.widget.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.evdanix.jsssx.R;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	final StudyActivity activity;

	
	public MyOnPageChangeListener(StudyActivity activity) {
	
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int stateCode) {
		// 1 is SCROLL_STATE_DRAGGING and 2 is SCROLL_STATE_SETTLING, and idle (0) is ignored. Once
		// settling, isEnd stops onPageScrolled from moving the line.
		if (stateCode == 1) {
			// 开始滑动 当开始滑动的时候执行要执行的代码
			
			activity.isEnd=false;
		} else if (stateCode == 2) {
			// 停止滑动 当停止滑动的时候执行要执行的代码
			
			activity.isEnd=true;
			activity.beginPosition=activity.currentFragmentIndex * activity.item_width;
			// When the pager settles back onto the same page, the line snaps from where the drag
			// left it to the current tab.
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
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		if (!activity.isEnd) {
			
			if (activity.currentFragmentIndex== position) {
				// Dragging toward the next page, e.g. width 540, index 0 and offset 0.25 give 135.
				activity.endPosition = activity.item_width * activity.currentFragmentIndex + (int) (activity.item_width * positionOffset);
			}
			// Dragging toward the previous page, e.g. index 1, position 0 and offset 0.75 give 540
			// - 135 = 405.
			if (activity.currentFragmentIndex == position + 1) {
				activity.endPosition = activity.item_width * activity.currentFragmentIndex
						- (int) (activity.item_width * (1 - positionOffset));
			}

			Animation animation = new TranslateAnimation(activity.beginPosition, activity.endPosition, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(0);
			activity.ll_line.startAnimation(animation);
			// The next frame starts where this one ended.
			activity.beginPosition = activity.endPosition;
		}

	}

	@Override
	public void onPageSelected(int position) {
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
