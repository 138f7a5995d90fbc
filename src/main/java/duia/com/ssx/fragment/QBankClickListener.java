package duia.com.ssx.fragment;

import android.content.Intent;
import android.view.View;

import com.evdanix.online_qbank.ui.Online_qbankBaseActivity_;

/**
 * The card's practice button: the question bank, on its first tab (the AndroidAnnotations
 * subclass of its screen, which binds its views).
 */
public class QBankClickListener implements View.OnClickListener {

    private final HomeNewFragment fragment;

    public QBankClickListener(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), Online_qbankBaseActivity_.class);
        intent.putExtra("data", 0);
        fragment.startActivity(intent);
    }
}
