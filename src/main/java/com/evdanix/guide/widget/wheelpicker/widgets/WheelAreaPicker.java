/*
 * Three chained wheels for choosing a province, a city and a district, filled once from the
 * province_data XML into nested ordered maps. Changing the province wheel refills the city wheel
 * and resets it to the first city, which in turn refills the district wheel; changing the city
 * wheel refills only the districts. The arrays provinces, cities and districts always hold what
 * each wheel shows, and the getters read them at the wheel's current position.
 */
package com.evdanix.guide.widget.wheelpicker.widgets;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.evdanix.jsssx.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import duia.com.ssx.mypicker.ArrayWheelAdapter;
import duia.com.ssx.mypicker.WheelListener;
import duia.com.ssx.mypicker.WheelView;

/**
 * Three wheels side by side: province, its cities, the city's districts (the app's area data,
 * res/xml/province_data.xml). A wheel with nothing to offer reads "".
 */
public class WheelAreaPicker extends LinearLayout implements WheelListener {

    /** province → city → districts, in the data's order */
    private final Map<String, Map<String, List<String>>> areas = new LinkedHashMap<String, Map<String, List<String>>>();
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView areaWheel;
    private String[] provinces = new String[0];
    private String[] cities = new String[0];
    private String[] districts = new String[0];

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provinceWheel = addWheel(context);
        cityWheel = addWheel(context);
        areaWheel = addWheel(context);
        // Order matters: the areas must be read and provinces filled before showCities, which
        // indexes provinces and reads the province wheel's current item.
        readAreas();
        provinces = areas.keySet().toArray(new String[0]);
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, provinces));
        showCities(0);
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        wheel.setVisibleItems(5);
        wheel.addChangingListener(this);
        // Zero width with weight 1 splits the row into three equal columns.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Turns the wheels to the names given; a name the data lacks leaves its wheel at the first. */
    public void setSelectedArea(String province, String city, String area) {
        // The city and district lookups use the arrays as they stand when each line runs, so they
        // match the new province only if turning the province wheel has already refilled them
        // through onChanged.
        provinceWheel.setCurrentItem(Math.max(0, indexOf(provinces, province)));
        cityWheel.setCurrentItem(Math.max(0, indexOf(cities, city)));
        areaWheel.setCurrentItem(Math.max(0, indexOf(districts, area)));
    }

    public String getProvince() {
        return item(provinces, provinceWheel);
    }

    public String getCity() {
        return item(cities, cityWheel);
    }

    public String getArea() {
        return item(districts, areaWheel);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            showCities(newValue);
        } else if (wheel == cityWheel) {
            showDistricts(newValue);
        }
    }

    private void showCities(int provinceIndex) {
        // An index past the end, which is any index when no provinces were read, gives an empty
        // city wheel.
        Map<String, List<String>> of = provinceIndex < provinces.length ? areas.get(provinces[provinceIndex]) : null;
        cities = of == null ? new String[0] : of.keySet().toArray(new String[0]);
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), cities));
        cityWheel.setCurrentItem(0);
        showDistricts(0);
    }

    private void showDistricts(int cityIndex) {
        // The province comes from the province wheel's current item, not from a parameter, so this
        // must run after that wheel shows the wanted province.
        Map<String, List<String>> of = areas.get(getProvince());
        List<String> list = of == null || cityIndex >= cities.length ? null : of.get(cities[cityIndex]);
        districts = list == null ? new String[0] : list.toArray(new String[0]);
        areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), districts));
        areaWheel.setCurrentItem(0);
    }

    private static String item(String[] items, WheelView wheel) {
        int i = wheel.getCurrentItem();
        // A position outside the array, as on an empty wheel, gives "" rather than an exception.
        return i >= 0 && i < items.length ? items[i] : "";
    }

    private static int indexOf(String[] items, String name) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private void readAreas() {
        XmlResourceParser parser = getResources().getXml(R.xml.province_data);
        Map<String, List<String>> cityMap = null;
        List<String> districtList = null;
        try {
            // Only start tags matter; text and end tags are skipped, and nesting is read from
            // order alone: a city joins the last province seen, and a district joins the last city
            // seen.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getAttributeValue(null, "name");
                if ("province".equals(parser.getName())) {
                    cityMap = new LinkedHashMap<String, List<String>>();
                    // A repeated province name replaces the earlier cities with a new map, yet
                    // keeps its first place in the LinkedHashMap's order.
                    areas.put(name, cityMap);
                } else if ("city".equals(parser.getName()) && cityMap != null) {
                    districtList = new ArrayList<String>();
                    cityMap.put(name, districtList);
                } else if ("district".equals(parser.getName()) && districtList != null) {
                    districtList.add(name);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // On a parse error the areas read so far are kept, and the picker shows only those.
            Log.e("WheelAreaPicker", "cannot read the area data", e);
        } finally {
            parser.close();
        }
    }
}
