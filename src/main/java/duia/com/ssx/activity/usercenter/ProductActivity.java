package duia.com.ssx.activity.usercenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ToastUtils2;

/**
 * 更多应用: the maker's other apps (res arrays uc_product_names/_descs/_packages). A tap opens the
 * app when it is installed, else its page in the app market.
 */
public class ProductActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView barTitle;
    private TextView backTitle;
    private ImageView barRightIcon;
    private LinearLayout backButton;
    private ListView productList;

    private String[] names;
    private String[] descs;
    private String[] packages;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_product);
    }

    @Override
    public void initResources() {
        names = getResources().getStringArray(R.array.uc_product_names);
        descs = getResources().getStringArray(R.array.uc_product_descs);
        packages = getResources().getStringArray(R.array.uc_product_packages);
    }

    @Override
    public void initView() {
        barTitle = (TextView) findViewById(R.id.bar_title);
        backTitle = (TextView) findViewById(R.id.back_title);
        barRightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        backButton = (LinearLayout) findViewById(R.id.action_bar_back);
        productList = (ListView) findViewById(R.id.lv_product);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        productList.setOnItemClickListener(this);
    }

    @Override
    public void initOpration() {
        barTitle.setText("更多应用");
        backTitle.setText("个人中心");
        barRightIcon.setVisibility(View.INVISIBLE);
        productList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.length;
            }

            @Override
            public Object getItem(int position) {
                return names[position];
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id, since the rows have no other key.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A reused row keeps its view, but both texts are set every time, so an old value
                // never shows.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_product, parent, false);
                ((TextView) view.findViewById(R.id.tv_product_name)).setText(names[position]);
                ((TextView) view.findViewById(R.id.tv_product_desc)).setText(descs[position]);
                return view;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(packages[position]);
        if (launch == null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packages[position]));
        }
        // Needed for the launch intent, which comes from another package; it starts the target app
        // or the market in its own task.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(launch);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showToast(this, "未找到应用市场");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProductActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProductActivity");
        MobclickAgent.onPause(this);
    }
}
