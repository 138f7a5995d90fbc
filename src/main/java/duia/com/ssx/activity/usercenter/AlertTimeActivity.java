/*
 * Lets the user pick an exam date, checks that it falls between today and the same day two years
 * ahead, stores the number of days until then, and passes the date on to AreaPickerActivity.
 * initOpration seeds the picker either from per-user preference keys that AreaPickerActivity
 * writes, or from today. It then syncs the selection fields through onDateChanged, which is also
 * the picker's listener for later changes. The bar's right text opens PushToActivity, and back
 * either finishes or opens UserCenterActivity depending on the from_home extra.
 */
package duia.com.ssx.activity.usercenter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.ui.PushToActivity;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ToastUtils2;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 设置考试时间界面
 */
public class AlertTimeActivity extends BaseActivity implements DatePicker.OnDateChangedListener {
	private TextView barTitle;
	private TextView backTitle;
	private LinearLayout backButton;
	private ImageView barRightIcon;
	private TextView rightText;
	private Button saveButton;
	/** 日期选择器 */
	private DatePicker datePicker;
	/**
	 * Hold the picker's year, month and day. Once onDateChanged has run, the month is 0-based like
	 * Calendar.MONTH, which is why the save path adds 1 before formatting.
	 */
	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;
	/**
	 * Prefix of every per-user preference key read here, for example userId + "-test_time_year".
	 */
	private String userId;
	// 是否从首页进入
	private boolean fromHome;
	/**
	 * Only supplies the initial date passed to datePicker.init.
	 */
	private Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

	// 改变分割线颜色
	private void tintSelectionDividers(DatePicker datePicker) {
		int colorId = R.color.ssx_main_color;
		// Walks the picker's own view tree. The casts expect a LinearLayout inside a LinearLayout
		// whose children are the NumberPicker columns.
		LinearLayout ll = (LinearLayout) ((LinearLayout) datePicker.getChildAt(0)).getChildAt(0);
		for (int i = 0; i < ll.getChildCount(); ++i) {
			NumberPicker picker = (NumberPicker) ll.getChildAt(i);
			// The divider drawable is held in a private NumberPicker field, so it is looked up by
			// name through reflection and replaced with a ColorDrawable of the app color. The
			// inner loop stops at the first match.
			Field[] pickerFields = NumberPicker.class.getDeclaredFields();
			for (Field pf : pickerFields) {
				if (pf.getName().equals("mSelectionDivider")) {
					pf.setAccessible(true);
					// Failures are only printed, which leaves that column's divider unchanged.
					try {
						pf.set(picker, new ColorDrawable(getResources().getColor(colorId)));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_alert_time);
		// userId is loaded together with the layout, and the key prefixes built in initOpration
		// depend on it.
		userId = PrefUtils.getString(this, "User_id", "");
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	@Override
	public void initOpration() {

		barTitle.setText("考试时间");
		barRightIcon.setVisibility(View.INVISIBLE);
		if (fromHome) {
			backTitle.setText("首页");
		} else {
			backTitle.setText("个人中心");
		}
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("报考查询");
		// init also registers this activity as the change listener, so later user changes reach
		// onDateChanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
		String year = PrefUtils.getString(this, userId + "-" + "test_time_year", "");
		String monthOfYear = PrefUtils.getString(this, userId + "-" + "test_time_monthOfYear", "");
		String dayOfMonth = PrefUtils.getString(this, userId + "-" + "test_time_dayOfMonth", "");
		// A null default lets the check below treat a missing province and an empty one the same
		// way.
		String provinceCity = PrefUtils.getString(this, userId + "-UserProviceName", null);
		System.out.print(year + "-" + monthOfYear + "-" + dayOfMonth);
		// Without a saved province the picker always shows today, even if saved date keys exist.
		if (provinceCity == null || provinceCity.equals("")) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			long currentTime = System.currentTimeMillis();
			// 系统当前时间
			Date currentDate = new Date(currentTime);
			// 按照格式把系统当前时间转为字符串
			String currentStrTime = format.format(currentDate);
			String[] dates = currentStrTime.split("-");
			// Here selectedMonth briefly holds the 1-based month from the MM field, hence the - 1
			// for updateDate. The onDateChanged call at the end replaces it with the picker's
			// 0-based value.
			selectedYear = Integer.valueOf(dates[0]);
			selectedMonth = Integer.valueOf(dates[1]);
			selectedDay = Integer.valueOf(dates[2]);
			datePicker.updateDate(selectedYear, selectedMonth - 1, selectedDay);
		} else {
			if (TextUtils.isEmpty(year) && TextUtils.isEmpty(monthOfYear) && TextUtils.isEmpty(dayOfMonth)) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				long currentTime = System.currentTimeMillis();
				// 系统当前时间
				Date currentDate = new Date(currentTime);
				// 按照格式把系统当前时间转为字符串
				String currentStrTime = format.format(currentDate);
				String[] dates = currentStrTime.split("-");
				selectedYear = Integer.valueOf(dates[0]);
				selectedMonth = Integer.valueOf(dates[1]);
				selectedDay = Integer.valueOf(dates[2]);
				datePicker.updateDate(selectedYear, selectedMonth - 1, selectedDay);
			} else {
				// The saved month needs no - 1, because AreaPickerActivity stored the 0-based
				// selectedMonth, for example "0" for January.
				datePicker.updateDate(Integer.valueOf(year), Integer.valueOf(monthOfYear), Integer.valueOf(dayOfMonth));
			}
		}
		// updateDate to the date already shown calls no listener: take the selection from the picker.
		onDateChanged(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

	}

	@Override
	public void initResources() {
		Intent intent = getIntent();
		// A missing extra reads as false, which picks the user-center back label and back target.
		fromHome = intent.getBooleanExtra("from_home", false);
	}

	@Override
	public void initView() {
		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		barRightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		backButton = (LinearLayout) findViewById(R.id.action_bar_back);
		saveButton = (Button) findViewById(R.id.btn_save);
		datePicker = (DatePicker) findViewById(R.id.date_picker);
		tintSelectionDividers(datePicker);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			if (fromHome) {
				// When opened from home, finishing returns to the previous screen; otherwise
				// UserCenterActivity is started explicitly.
				finish();
			} else {
				ActivityNavigator.startActivity(this, UserCenterActivity.class);
			}
			break;
		case R.id.tv_bar_right:
			MobclickAgent.onEvent(this, "find_time");
			Intent intent = new Intent(AlertTimeActivity.this, PushToActivity.class);
			intent.putExtra("push_id", 24380);
			intent.putExtra("isRun", true);
			intent.putExtra("isApp", true);
			this.startActivity(intent);
			break;
		case R.id.btn_save:
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			long mLongTime = System.currentTimeMillis();
			// 系统当前时间
			Date mDate = new Date(mLongTime);
			// 按照格式把系统当前时间转为字符串
			String mTime = mSimpleDateFormat.format(mDate);

			Date mSystemDate = mDate;
			try {
				// Formatting and then parsing drops the time of day. l_systemDate is therefore
				// today's midnight, and choosing today passes the past-date check.
				mSystemDate = mSimpleDateFormat.parse(mTime);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			long l_systemDate = mSystemDate.getTime();

			long l_alertDate = 0;
			long l_maxAlertDate = 0;
			try {
				// Parsing ignores digit counts here, so "yyyy-MM-dd" accepts the unpadded string.
				// If a parse fails its value stays 0: a 0 alert date is rejected as past, and a 0
				// upper bound rejects the date as too far away.
				l_alertDate = mSimpleDateFormat.parse(selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay).getTime();
				Calendar calendar = Calendar.getInstance();
				// The upper bound is the same calendar day two years from now, and that day itself
				// is allowed.
				l_maxAlertDate = mSimpleDateFormat.parse((calendar.get(Calendar.YEAR) + 2) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)).getTime();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			if (l_alertDate < l_systemDate) {
				ToastUtils2.showToast(this, "亲，设置日期已过，请重新选择");
			} else if (l_alertDate > l_maxAlertDate) {
				ToastUtils2.showToast(this, "亲，两年以后考试吗？还是选个靠谱的日子吧");
			} else {

				// 拼成 yyyyMMdd 格式，月和日不足两位补零
				String str = "";

				// Pads month and day to two digits for the yyyyMMdd string. For example, month
				// index 2 with day 5 gives the year followed by "0305", and month index 10 with
				// day 21 gives the year followed by "1121".
				if (String.valueOf(selectedMonth + 1).length() == 1) {
					if (String.valueOf(selectedDay).length() == 1) {
						str = selectedYear + "0" + (selectedMonth + 1) + "0" + selectedDay;
					} else if (String.valueOf(selectedDay).length() == 2) {
						str = selectedYear + "0" + (selectedMonth + 1) + "" + selectedDay;
					}
				} else if (String.valueOf(selectedMonth + 1).length() == 2) {
					if (String.valueOf(selectedDay).length() == 1) {
						str = selectedYear + "" + (selectedMonth + 1) + "0" + selectedDay;
					} else if (String.valueOf(selectedDay).length() == 2) {
						str = "" + selectedYear + (selectedMonth + 1) + selectedDay;
					}
				}
				LogUtils.e("Alert str:++++++++++++++++++++++++++++++++++++++++" + str);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				try {
					Date d1 = sdf.parse(str);
					long examTime = d1.getTime();
					// Today is also cut to midnight, so the difference below is a whole number of
					// days.
					Date d2 = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
					long todayTime = d2.getTime();
					LogUtils.e("间隔天数:" + (int) ((examTime - todayTime) / (1000 * 60 * 60 * 24)));
					// Integer division by one day in milliseconds. An exam 10 days away stores
					// "10" under MyCount, and an exam today stores "0".
					PrefUtils.putString(this, "MyCount", (examTime - todayTime) / (1000 * 60 * 60 * 24) + "");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				MobclickAgent.onEvent(this, "set_time_ok");

				// 跳转到选择省份城市页面
				intent = new Intent(AlertTimeActivity.this, AreaPickerActivity.class);
				intent.putExtra("test_time_year", selectedYear + "");
				// The month is passed on 0-based, which matches what initOpration expects when it
				// reads the saved key back.
				intent.putExtra("test_time_monthOfYear", selectedMonth + "");
				intent.putExtra("test_time_dayOfMonth", selectedDay + "");
				this.startActivity(intent);
			}

			break;
		}

	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Keeps the selection fields in step with the picker. It is called by the picker itself
		// and once directly from initOpration.
		selectedYear = year;
		selectedMonth = monthOfYear;
		selectedDay = dayOfMonth;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AlertTimeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AlertTimeActivity");
		MobclickAgent.onResume(this);
	}
}
