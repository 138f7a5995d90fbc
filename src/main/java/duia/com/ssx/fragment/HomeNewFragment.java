/*
 * Shows two home-page entry cards, for study videos and for the question bank, and labels each one
 * start or continue according to first-time flags in preferences. The flag keys depend on the tab
 * selected in the host HomeActivity and on this fragment's "text" argument. Labels are set when
 * the view is built and again on every resume, so a flag changed while the page was hidden shows
 * on return.
 */
package duia.com.ssx.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;

import duia.com.ssx.activity.main.HomeActivity;
import duia.com.ssx.utils.PrefUtils;

public class HomeNewFragment extends Fragment{
	private TextView tv_home_study;
	private TextView tv_home_practice;
	private RelativeLayout rl_home_studyVideo,rl_home_qBank;
	/**
	 * Page selector from the arguments: "1" or "2" picks the key suffix; it is empty when no
	 * arguments are given.
	 */
	String text = "";
	String tab_choose = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		text = arguments!=null?arguments.getString("text"):"";
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.home_new_viewpager, null);
		tv_home_study = (TextView) view.findViewById(R.id.tv_home_study);
		tv_home_practice = (TextView) view.findViewById(R.id.tv_home_practice);
		// Must run after both TextViews are found, because the checks set their text.
		checkIsFirstStudyPractice();
		rl_home_studyVideo = (RelativeLayout) view.findViewById(R.id.rl_home_studyVideo);
		rl_home_studyVideo.setOnClickListener(new StudyVideoClickListener(this));
		rl_home_qBank = (RelativeLayout) view.findViewById(R.id.rl_home_qBank);
		rl_home_qBank.setOnClickListener(new QBankClickListener(this));
		return view;
	}
	@Override
	public void onResume() {
		checkIsFirstStudyPractice();
		super.onResume();
	}
	
	/**
	 * 根据所选的tab和科目检查用户是否第一次学习、练习
	 */
	public void checkIsFirstStudyPractice(){
		// Assumes the host is a HomeActivity; any other host fails this cast.
		String tab_CHOOSE = ((HomeActivity)getActivity()).getTAB_CHOOSE();
		// For example, tab MIDDLE with text "2" reads is_firstStudy_zxzs and
		// is_firstPractice_zxzs. An unknown tab or text leaves both labels as inflated.
		if("MIDDLE".equals(tab_CHOOSE)){
			if("1".equals(text)){
				checkStudy("is_firstStudy_zxzh");
				checkPractice("is_firstPractice_zxzh");
			}else if("2".equals(text)){
				checkStudy("is_firstStudy_zxzs");
				checkPractice("is_firstPractice_zxzs");
			}
		}else if("PRIMARY".equals(tab_CHOOSE)){
			if("1".equals(text)){
				checkStudy("is_firstStudy_xxzh");
				checkPractice("is_firstPractice_xxzh");
			}else if("2".equals(text)){
				checkStudy("is_firstStudy_xxzs");
				checkPractice("is_firstPractice_xxzs");
			}
		}else if("CHILD".equals(tab_CHOOSE)){
			if("1".equals(text)){
				checkStudy("is_firstStudy_yezh");
				checkPractice("is_firstPractice_yezh");
			}else if("2".equals(text)){
				checkStudy("is_firstStudy_yezs");
				checkPractice("is_firstPractice_yezs");
			}
		}
	}
	
	private void checkStudy(String KeyStudy){
		//检查用户是否第一次学习
		boolean is_firstStudy = PrefUtils.getBoolean(
				getActivity(),KeyStudy, true);
		// A missing key defaults to true, so a user with no saved flag sees 开始学习 (start studying)
		// rather than 继续学习 (continue studying).
		if (is_firstStudy) {
			//是第一次学习
			//显示“开始学习”
			tv_home_study.setText("开始学习");
		}else{
			//显示“继续学习”
			tv_home_study.setText("继续学习");
		}
	}
	
	private void checkPractice(String KeyPractice){
		//检查用户是否第一次练习
		boolean is_firstPractice = PrefUtils.getBoolean(getActivity(), KeyPractice, true);
		// Same default as the study check: an unset key shows 马上练习 (practice now) instead of 继续练习
		// (continue practising).
		if(is_firstPractice){
			//显示“马上练习”
			tv_home_practice.setText("马上练习");
		}else{
			//显示“继续练习”
			tv_home_practice.setText("继续练习");
		}
	}

}
