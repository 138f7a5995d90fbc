/*
 * Loads the three levels of areas from a compiled XML resource in a single pull-parser pass. While
 * reading it remembers the province and city currently open, and attaches each collected list when
 * that element's end tag arrives. Subclasses call initProvinceData before reading the names or the
 * maps; afterwards the current names point at the first province and its first city.
 */
package duia.com.ssx.mypicker;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.evdanix.jsssx.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the area pickers: the provinces, their cities and the cities' districts, read from
 * res/xml/province_data.xml (&lt;province name&gt;&lt;city name&gt;&lt;district name/&gt;), and the
 * names picked so far.
 */
public class PickerBaseActivity extends Activity {

    /** Every province, in the order of the data file. */
    protected String[] provinceNames;
    /** province name → its cities */
    protected Map<String, String[]> citiesMap = new HashMap<String, String[]>();
    /** city name → its districts (cities the data file gives no districts have no entry) */
    protected Map<String, String[]> districtsMap = new HashMap<String, String[]>();
    protected String currentProvinceName;
    protected String currentCityName;

    /** Fills provinceNames, citiesMap and districtsMap; the first province and city become current. */
    protected void initProvinceData() {
        List<String> provinces = new ArrayList<String>();
        List<String> cities = null;
        List<String> districts = null;
        String province = null;
        String city = null;
        // Cleared so a second call rebuilds the maps rather than mixing in old entries.
        citiesMap.clear();
        districtsMap.clear();
        XmlResourceParser parser = getResources().getXml(R.xml.province_data);
        try {
            // A fresh list is started at each province and city start tag, so the nesting of the
            // file decides which list a name joins.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getAttributeValue(null, "name");
                    if ("province".equals(parser.getName())) {
                        province = name;
                        provinces.add(name);
                        cities = new ArrayList<String>();
                    } else if ("city".equals(parser.getName())) {
                        city = name;
                        // Added to the city list of the province opened last.
                        cities.add(name);
                        districts = new ArrayList<String>();
                    } else if ("district".equals(parser.getName())) {
                        districts.add(name);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("province".equals(parser.getName())) {
                        // Keyed by name: two provinces with the same name keep only the later list
                        // of cities.
                        citiesMap.put(province, cities.toArray(new String[cities.size()]));
                    } else if ("city".equals(parser.getName()) && !districts.isEmpty()) {
                        districtsMap.put(city, districts.toArray(new String[districts.size()]));
                    }
                }
            }
        } catch (XmlPullParserException e) {
            Log.e("PickerBaseActivity", "bad province data", e);
        } catch (IOException e) {
            Log.e("PickerBaseActivity", "cannot read province data", e);
        } finally {
            // Closed on every path, after success and after either error.
            parser.close();
        }
        provinceNames = provinces.toArray(new String[provinces.size()]);
        // With no provinces read, the current names keep whatever values they had, which is null
        // on the first call.
        if (provinceNames.length > 0) {
            currentProvinceName = provinceNames[0];
            String[] first = citiesMap.get(currentProvinceName);
            if (first != null && first.length > 0) {
                currentCityName = first[0];
            }
        }
    }
}
