/*
 * Shows two linked wheels, provinces and the cities of the chosen province. On save it writes the
 * exam date passed in from AlertTimeActivity, plus the chosen names, under per-user preference
 * keys and then opens HomeActivity. onCreate binds views, sets the title bar and registers
 * listeners before filling the wheels. The province and city data and the current-name fields come
 * from PickerBaseActivity. Each wheel change goes through onChanged: a province change rebuilds
 * the city wheel, and a city change refreshes the city name.
 */
package duia.com.ssx.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.evdanix.kj.kjb.ui.PushToActivity;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.mypicker.ArrayWheelAdapter;
import duia.com.ssx.mypicker.PickerBaseActivity;
import duia.com.ssx.mypicker.WheelListener;
import duia.com.ssx.mypicker.WheelView;

/**
 * Area (provinces and cities) Selection interface
 */
public class AreaPickerActivity extends PickerBaseActivity implements View.OnClickListener, WheelListener {

	private TextView barTitle;
	private TextView backTitle;
	private LinearLayout backButton;
	private ImageView barRightIcon;
	private TextView rightText;
	private WheelView provinces, cities;
	private Button saveButton;
	/**
	 * Last saved wheel positions in the form "provinceIndex-cityIndex", for example "3-1". It is
	 * empty when nothing has been saved.
	 */
	private String savedProvinceCities;
	// The latest selection of the provincial and municipal
	private int provinceIndex, cityIndex;

	private void setupTitleBar() {
		barTitle.setText("考试地区");
		barRightIcon.setVisibility(View.INVISIBLE);
		// The query text is hidden on this screen, though it keeps its text and its click
		// listener.
		rightText.setVisibility(View.GONE);
		rightText.setText("报考查询");

		backTitle.setText("  ");

	}

	private void bindViews() {
		savedProvinceCities = PrefUtils.getString(this, "SaveProvinceAndCities", "");
		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		barRightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		backButton = (LinearLayout) findViewById(R.id.action_bar_back);
		provinces = (WheelView) findViewById(R.id.id_province);
		cities = (WheelView) findViewById(R.id.id_city);
		saveButton = (Button) findViewById(R.id.btn_save);
		provinces.setCurrentItem(0);

	}

	/**
	 * Set listener events
	 */
	private void setListeners() {
		provinces.addChangingListener(this);
		cities.addChangingListener(this);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	/**
	 * Initialize province and municipal data for the WheelViews
	 */
	private void initPickers() {
		// Must run before provinceNames is read by the adapter and by updateProvince.
		initProvinceData();
		provinces.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
		provinces.setVisibleItems(5);
		cities.setVisibleItems(5);
		updateProvince();
		updateCity();
		// 恢复上次保存的选择
		if (!"".equals(savedProvinceCities)) {
			// Restores the positions from the string written on save, setting the province before
			// the city.
			String[] split = savedProvinceCities.split("-");
			provinces.setCurrentItem(Integer.parseInt(split[0]));
			cities.setCurrentItem(Integer.parseInt(split[1]));
		}
	}

	private void updateCity() {
		cityIndex = cities.getCurrentItem();
		// A province without a citiesMap entry gets an empty city name; otherwise cityIndex must
		// be inside that array.
		String[] provinceCities = citiesMap.get(currentProvinceName);
		currentCityName = provinceCities == null ? "" : provinceCities[cityIndex];
		String[] cures = districtsMap.get(currentCityName);
	}

	private void updateProvince() {
		provinceIndex = provinces.getCurrentItem();
		// provinceIndex must be inside provinceNames.
		currentProvinceName = provinceNames[provinceIndex];
		String[] cities = citiesMap.get(currentProvinceName);
		// A province without cities still gets a one-item wheel holding an empty name, so the city
		// wheel is never left without an adapter.
		if (cities == null) {
			cities = new String[] { "" };
		}
		this.cities.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// The city position resets to 0 on every province change, so an old city index is never
		// applied to the new province's list.
		this.cities.setCurrentItem(0);
		updateCity();
	}

	/**
	 * WheelView listener message
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinces) {
			updateProvince();
		} else if (wheel == cities) {
			updateCity();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.tv_bar_right:
			MobclickAgent.onEvent(this, "find_time");
			Intent intent = new Intent(AreaPickerActivity.this, PushToActivity.class);
			intent.putExtra("push_id", 24380);
			intent.putExtra("isRun", true);
			intent.putExtra("isApp", true);
			this.startActivity(intent);
			break;
		// 当点击保存按钮时，把选择的省份城市信息保存到sp，然后跳转到首页
		case R.id.btn_save:
			String userId = PrefUtils.getString(this, "User_id", "");
			// 保存考试时间和省份城市
			if (!"".equals(currentProvinceName) && currentProvinceName != null) {
				// The date parts arrive as strings from AlertTimeActivity, with the month 0-based,
				// and are copied to the same user-prefixed keys that AlertTimeActivity reads back.
				String year = getIntent().getStringExtra("test_time_year");
				String monthOfYear = getIntent().getStringExtra("test_time_monthOfYear");
				String dayOfMonth = getIntent().getStringExtra("test_time_dayOfMonth");
				PrefUtils.putString(this, userId + "-" + "test_time_year", year);
				PrefUtils.putString(this, userId + "-" + "test_time_monthOfYear", monthOfYear);
				PrefUtils.putString(this, userId + "-" + "test_time_dayOfMonth", dayOfMonth);

				PrefUtils.putString(this, userId + "-UserProviceName", currentProvinceName);
				PrefUtils.putString(this, userId + "-UserCitiesName", currentCityName);
			} else {
				// Clearing the province name makes AlertTimeActivity fall back to today's date
				// next time.
				PrefUtils.putString(this, userId + "-UserProviceName", "");

				ToastUtils.showToast(this, "设置失败", 0);
			}
			// Positions are saved in both branches, under a single key rather than a per-user one.
			PrefUtils.putString(this, "SaveProvinceAndCities", provinceIndex + "-" + cityIndex);

			ActivityNavigator.startActivity(this, HomeActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_picker);
		// bindViews must come first because the later steps use its fields. initPickers runs after
		// setListeners, so the wheel listeners are already registered when it sets positions.
		bindViews();
		setupTitleBar();
		setListeners();
		initPickers();
	}
}
