/*
 * Static helpers used across the app: mapping scores to grade names, scoring and paging PTHTitle
 * lists, pass checks over EvaluationResult syllables, counters kept in PreferenceUtils,
 * online-config switches and limits read through OnlineConfigAgent, and launchers for login and
 * book detail. Most methods stand alone, and the only shared state is the preference store. Pairs
 * such as getExamFrequency and decrementExamFrequency, or getLaunchCount and incrementLaunchCount,
 * read and then rewrite the same key. Many helpers take the Application from AppContextHolder or
 * AppConfig, so they depend on it being set before they run.
 */
package com.evdanix.app.pthcore.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.areaNew.data.SkuManager;
import com.evdanix.app.pthcore.activity.specialarea.JumBookDetailActivity;
import com.evdanix.app.pthcore.api.BaseObserver2;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.CardContent;
import com.evdanix.app.pthcore.bean.GetAreaBean;
import com.evdanix.app.pthcore.consultation.RegisterConsultationConfig;
import com.evdanix.app.pthcore.consultation.SkuSelection;
import com.evdanix.app.pthcore.evaluation.EvaluationResult;
import com.evdanix.app.pthcore.evaluation.SentenceScore;
import com.evdanix.app.pthcore.evaluation.Syllable;
import com.evdanix.app.pthcore.evaluation.Word;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.view.TipDialog;
import com.evdanix.onlineconfig.core.OnlineConfigAgent;
import com.evdanix.tool_core.utils.LogUtil;
import com.evdanix.xntongji.XnTongjiUtils;

import duia.com.ssx.activity.login.RegistActivity;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pay.clientZfb.paypost.creater.PayCreater;

public class PthUtils {
	public static int sharedCount = 0;
	
	/**
	 * 得到等级
	 * 
	 * @param score
	 *               当前的分数
	 */
	public static String getGradeLevel(double score) {
		// Bands are half-open, so exactly 87 lands in 二级甲等 and 97 to 100 inclusive is the top
		// band. Zero, negatives and anything below 60 give 无等级, while a score above 100, or NaN,
		// which fails every comparison, falls past the chain to the top grade.
		if (score <= 0) {
			return "无等级";
		} else if (score > 0 && score < 60) {
			return "无等级";
		} else if (score >= 60 && score < 70) {
			return "三级乙等";
		} else if (score >= 70 && score < 80) {
			return "三级甲等";
		} else if (score >= 80 && score < 87) {
			return "二级乙等";
		} else if (score >= 87 && score < 92) {
			return "二级甲等";
		} else if (score >= 92 && score < 97) {
			return "一级乙等";
		} else if (score >= 97 && score <= 100) {
			return "一级甲等";
		}
		GetAreaBean getAreaBean = new GetAreaBean();
		String userWeChat = getAreaBean.getUserWeChat();
		return "一级甲等";
	}

	/**
	 * 得到等级，分数不大于0时返回空串
	 * 
	 * @param score
	 *               当前的分数
	 */
	public static String getGradeLevelOrEmpty(double score) {
		// Uses the same bands as getGradeLevel, and scores above 100 or NaN also end at the top
		// grade.
		if (score <= 0) {
			return "";
		} else if (score > 0 && score < 60) {
			return "无等级";
		} else if (score >= 60 && score < 70) {
			return "三级乙等";
		} else if (score >= 70 && score < 80) {
			return "三级甲等";
		} else if (score >= 80 && score < 87) {
			return "二级乙等";
		} else if (score >= 87 && score < 92) {
			return "二级甲等";
		} else if (score >= 92 && score < 97) {
			return "一级乙等";
		} else if (score >= 97 && score <= 100) {
			return "一级甲等";
		}
		GetAreaBean getAreaBean = new GetAreaBean();
		String userWeChat = getAreaBean.getUserWeChat();
		return "一级甲等";
	}

	/**
	 * 获得等级简称
	 * 
	 * @param score
	 *               当前的分数
	 */
	public static String getGradeShortName(double score) {
		// Gives the two-character short names for the same bands. Below 60 still returns the full
		// 无等级, and scores above 100 or NaN reach the final 一甲.
		if (score <= 0) {
			return "";
		} else if (score > 0 && score < 60) {
			return "无等级";
		} else if (score >= 60 && score < 70) {
			return "三乙";
		} else if (score >= 70 && score < 80) {
			return "三甲";
		} else if (score >= 80 && score < 87) {
			return "二乙";
		} else if (score >= 87 && score < 92) {
			return "二甲";
		} else if (score >= 92 && score < 97) {
			return "一乙";
		} else if (score >= 97 && score <= 100) {
			return "一甲";
		}
		GetAreaBean getAreaBean = new GetAreaBean();
		String userWeChat = getAreaBean.getUserWeChat();
		return "一甲";
	}
	
	public static int getCardScore(CardContent card) {
		return calculateTitleScore(card.getTitles());
	}
	
	/**
	 * Sums a weight for each title and rounds up: type 1 adds 2.1, type 2 adds 3 and type 3 adds
	 * 0.6 per character. Other types, and titles with empty text, add nothing. Example: one type 1
	 * title and one type 2 title total 5.1, which returns 6; a null list returns 0.
	 */
	public static int calculateTitleScore(List<PTHTitle> titles) {
		if (titles == null) return 0;
		int result;
		double total = 0;
		String character;
		for (PTHTitle title : titles) {
			// The assignment inside the test keeps the text so its length can be used by the type
			// 3 term.
			if (TextUtils.isEmpty(character = title.getCharacter())) continue;
			if (title.getType() == 1) {
				total = total + 2.1;
			} else if (title.getType() == 2) {
				total = total + 3;
			} else if (title.getType() == 3) {
				total = total + 0.6 * character.length();
			}
		}
		// Math.ceil lifts any fraction, so a single type 1 title (2.1) scores 3.
		result = (int) Math.ceil(total);
		return result;
	}
	
	/**
	 * 根据每个标题的字长设置每组标题的数量
	 * @param titles
	 * @return 每一组的标题数量，如 [20,20,15,15,15,20,20,...]
	 */
	public static List<Integer> buildPageSizes(List<PTHTitle> titles) {
		ArrayList<Integer> sizes = new ArrayList<>();
		
		int start = 0, end = start;
		// Groups are cut greedily from the front. The do-while always emits at least one size, so
		// an empty list still yields [20]. The last size is not trimmed to the titles left: 30
		// short titles give [20, 20].
		do {
			// 根据接下来20个标题中字数超过2的个数确定本组分配20或15个
			int count = 0;
			// The window holds the next 20 titles, or fewer near the end. Counting stops once 14
			// titles longer than two characters are found, because any count above 13 already
			// decides the group.
			for (int i = start; i < titles.size() && i < start + ARTICLE_MAX_COUNT; i++) {
				if (
					titles.get(i).getCharacter().length() > 2){
            				count ++;
            			}
                    if (count > 13) break;
			}

			// Example: if 14 of the next 20 titles have three or more characters, this group holds
			// 15 and the next window starts 15 titles later; with 13 or fewer, it holds 20.
			if (count > 13) {
				end = start + ARTICLE_MIN_COUNT;
				sizes.add(ARTICLE_MIN_COUNT);
			} else {
				end = start + ARTICLE_MAX_COUNT;
				sizes.add(ARTICLE_MAX_COUNT);
			}
			
			start = end;
		} while (start < titles.size());
		return sizes;
	}
	
	public static int wordPassedFlag(int wordIndex, EvaluationResult result) {
		return isWordPassed(wordIndex, result) ? 1 : 0;
	}
	
	/**
	 * wordIndex counts words across all sentences in order. A word passes when no syllable carries
	 * a recognition message (dp_message 0). Null sentences, or an index past the last word, count
	 * as passed.
	 */
	public static boolean isWordPassed(int wordIndex, EvaluationResult result) {
		if (result.sentences == null) return true;
		
		// Words are gathered sentence by sentence until the running list reaches wordIndex. Later
		// sentences only append, so the same word is checked again with the same outcome.
		List<Word> words = new ArrayList<Word>();
		for(SentenceScore sentence: result.sentences) {
			words.addAll(sentence.words);
			
			// Example: with sentences of 3 and 4 words, wordIndex 5 is skipped after the first
			// sentence and is found as the third word of the second.
			if (wordIndex >= words.size()) continue;
			
			for(Syllable syllable: words.get(wordIndex).sylls) {
				if (syllable.dp_message != 0) return false;
			}
		}
		
		return true;
	}
	
	public static int sentencePassedFlag(String sentence, EvaluationResult result) {
		return isSentencePassed(sentence, result) ? 1 : 0;
	}
	
	public static boolean isSentencePassed(String sentence, EvaluationResult result) {
		// Only the first sentence whose content equals the text exactly is checked. If no sentence
		// matches, the text counts as passed; otherwise any syllable with a non-zero dp_message
		// fails it.
		if (result.sentences == null || TextUtils.isEmpty(sentence)) return true;
		
		for(SentenceScore sentenceResult: result.sentences) {
			if (sentence.equals(sentenceResult.content)) {
				for(Word word: sentenceResult.words) {
					for(Syllable syllable: word.sylls) {
						if (syllable.dp_message != 0) return false;
					}
				}
				// Stopping at the first match means a duplicate sentence later in the result is
				// never examined.
				break;
			}
		}
		
		return true;
	}
	
	public static void startLaunchIntent(Context context) {
		// Any exception from starting the first intent, such as a missing target activity, falls
		// back to the second intent. An exception thrown by the fallback reaches the caller.
		try {
            context.startActivity(IntentFactory.createIntent(context));
        } catch (Exception e) {
            context.startActivity(IntentFactory.createFallbackIntent(context));
        }
	}
	
	/**
	 * 是否每个权限都需要展示申请说明
	 * 
	 * @param aty
	 * @param permissions
	 * @return 全部需要展示时返回 true
	 */
	public static boolean hasAllPermissions(Activity aty, String... permissions) {
		// Returns false at the first permission that needs no rationale. An empty permissions
		// array returns true.
		for (int i = 0; i < permissions.length; i++) {
			if (!ActivityCompat.shouldShowRequestPermissionRationale(aty, permissions[i])) {
				return false;
			}
		}
		return true;
	}
	
	/** 增加当前用户的 NanDian 测试次数 */
	public static void incrementNanDianTestCount() {
		// The key joins the user id, DateUtils2.getDateString() and a suffix. Each user therefore
		// has separate counts, and a count starts again at 0 whenever the date string changes.
		int testCount = getNanDianTestCount() + 1;
		PreferenceUtils.putInt(AppContextHolder.getApplication(), UserUtils.getUserId()+"_" + DateUtils2.getDateString()+"NanDianTEST_NUM_KEY", testCount);
	}
	
	/** 获得当前用户的 NanDian 测试次数 */
	public static int getNanDianTestCount() {
		return PreferenceUtils.getInt(AppContextHolder.getApplication(), UserUtils.getUserId()+"_" + DateUtils2.getDateString()+"NanDianTEST_NUM_KEY", 0);
	}
	
	/** 增加当前用户的 KaoTi 测试次数 */
	public static void incrementKaoTiTestCount() {
		// Uses the same per-user, per-date key scheme with its own suffix, so the three counters
		// never share a key.
		int testCount = getKaoTiTestCount() + 1;
		PreferenceUtils.putInt(AppContextHolder.getApplication(), UserUtils.getUserId()+"_" + DateUtils2.getDateString()+"KaoTiTEST_NUM_KEY", testCount);
	}
	
	/** 获得当前用户的 KaoTi 测试次数 */
	public static int getKaoTiTestCount() {
		return PreferenceUtils.getInt(AppContextHolder.getApplication(), UserUtils.getUserId()+"_" + DateUtils2.getDateString()+"KaoTiTEST_NUM_KEY", 0);
	}
	
	/** 增加当前用户的 QuanZhen 测试次数 */
	public static void incrementQuanZhenTestCount() {
		int testCount = getQuanZhenTestCount() + 1;
		PreferenceUtils.putInt(AppContextHolder.getApplication(), UserUtils.getUserId()+"_" + DateUtils2.getDateString()+"QuanZhenTEST_NUM_KEY", testCount);
	}
	
	/** 获得当前用户的 QuanZhen 测试次数 */
	public static int getQuanZhenTestCount() {
		return PreferenceUtils.getInt(AppContextHolder.getApplication(), UserUtils.getUserId()+"_" + DateUtils2.getDateString()+"QuanZhenTEST_NUM_KEY", 0);
	}
	
	//打开登录页并记录场景与位置
	public static void openLoginAndTrack(Context context, String sceneKey, String positionKey) {
        // The login URI comes from a string resource formatted with this package name.
        String loginScheme = context.getString(PthResources.Strings.pth_login_action, context.getPackageName());
        int sku = SkuSelection.getInstance().getSkuId();

        Intent loginIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginScheme));
        // Task, sku, scene and position travel together as one nested Bundle under the "scheme"
        // extra.
        Bundle scheme = new Bundle();
        scheme.putString("task", "finish");
        scheme.putInt("sku", sku);
        scheme.putString("scene", sceneKey);
        scheme.putString("position", positionKey);
        loginIntent.putExtra("scheme", scheme);

        // setAction replaces the ACTION_VIEW set above, so the intent carries the package name as
        // its action and the parsed URI as its data.
        loginIntent.setAction(context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the Application, start the
        // screen.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The sku and the scene/position pair are stored before startActivity runs.
        XnTongjiUtils.setSku(AppConfig.getInstance().getApplication(), sku);
        RegisterConsultationConfig.getInstance().saveSceneAndPosition(sceneKey, positionKey);
        context.startActivity(loginIntent);
	}

	/**
	 * Averages total_score over all cards and caps the result at 5; every card's result must be an
	 * EvaluationResult. Example: scores 4 and 7 average 5.5, which returns 5. A null list returns
	 * 0, but an empty list divides 0 by 0 and gives NaN, which the cap leaves unchanged.
	 */
	public static double getAverageScore(List<CardContent> mCardList) {

		double score = 0;
		if (mCardList == null)
			return 0;
		for (int position = 0; position < mCardList.size(); position++) {
			EvaluationResult result = (EvaluationResult) mCardList.get(position).getResult();
			score = score + result.total_score;
		}
		score = score / mCardList.size();
		score = score > 5 ? 5 : score;
		LogUtil.log("PTHUtils", "getAvgScore : " + score);
		return score;
	}

	/**
	 * 去掉标点后是否为空或只剩空格
	 */
	public static boolean isBlankText(String text) {
		// Strips Unicode punctuation (\p{P}) and ASCII punctuation (\p{Punct}). The text counts as
		// blank only if nothing or exactly one space remains, so "，。" is blank while "a!" and two
		// spaces are not.
		String textCopy = text.replaceAll("[\\p{P}\\p{Punct}]", "");
		if (" ".equals(textCopy)) {
			return true;
		} else if (TextUtils.isEmpty(textCopy)) {
            return true;
        }
		return false;
	}

	/** 四舍五入数字保留两位小数点 */
	public static double roundToTwoDecimals(double in) {
		return roundTo(in, 2);
	}

	/**
	 * 按指定小数位数四舍五入
	 *
	 * @param input
	 * @param scale
	 */
	public static double roundTo(double input, int scale) {
		// new BigDecimal(double) keeps the exact binary value, so HALF_UP rounds that value rather
		// than the written decimal: 2.675 is stored slightly below and becomes 2.67. NaN or
		// infinity makes the constructor throw NumberFormatException.
		BigDecimal decimal = new BigDecimal(input);
		double result = decimal.setScale(scale, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		return result;
	}

	/** 基础目录下的子目录路径 */
	public static String getPrimaryUrl() {
		// Both paths are built by plain string concatenation, so any separators must already be in
		// the config values.
		return getBaseUrl() + BaseConfig.audioCacheDir;
	}

	/** 应用数据目录下的基础目录路径 */
	public static String getBaseUrl() {
		return PthPathUtils.INSTANCE.getAppDataDir() + BaseConfig.pthDir;
	}
	
	/** 增加启动次数 */
	public static void incrementLaunchCount(Context context) {
		// Reads the count, adds one and writes it back under LAUNCH_COUNT, starting from 0 when
		// nothing is stored.
		int launchCount = getLaunchCount(context);
		launchCount ++;
		PreferenceUtils.putInt(context, "LAUNCH_COUNT", launchCount);
	}
	
	public static int getLaunchCount(Context context) {
		return PreferenceUtils.getInt(context, "LAUNCH_COUNT", 0);
	}
	
	public static int getCurrentLaunchCount() {
		return getLaunchCount(AppContextHolder.getApplication());
	}
	
	public static void recordFirstLaunchTime(Context context) {
		// -1 marks that no time is stored yet, so only the first call writes
		// TimeUtils.getTodayStartMillis() and later calls leave it alone.
		if (-1 == getFirstLaunchTime(context)) {
			PreferenceUtils.putLong(context, "FIRST_LAUNCH_TIME", TimeUtils.getTodayStartMillis());
		}
	}
	
	public static long getFirstLaunchTime(Context context) {
		return PreferenceUtils.getLong(context, "FIRST_LAUNCH_TIME", -1L);
	}
	
	/**
	 * Fallback for getVadBosConfig. It is public and mutable, so reassigning it changes what is
	 * returned when the online value is missing or bad.
	 */
	public static String defaultVadBos = "5000";
	
	public static String getVadBosConfig() {
		String value = OnlineConfigAgent.getInstance().getValue(AppContextHolder.getApplication(), "ONLINE_CONFIG_VAD_BOS_KEY");
		if (TextUtils.isEmpty(value)) return defaultVadBos;
		// The online text is only test-parsed; on success the original string is returned
		// unchanged, so "3000" comes back as "3000" while "3s" gives the default.
		try {
			Long.parseLong(value);
		} catch(Exception e) {
			return defaultVadBos;
		}
		
		return value;
	}
	
	public static String defaultVadEos = "5000";
	
	/** VAD EOS 配置换算成秒 */
	public static int getVadEosSeconds() {
		String vadEos = getVadEosConfig();
		
		// Integer division truncates: the default 5000 gives 5, and 2500 gives 2.
		return Integer.parseInt(vadEos) / 1000;
	}
	
	public static String getVadEosConfig() {
		String value = OnlineConfigAgent.getInstance().getValue(AppContextHolder.getApplication(), "ONLINE_CONFIG_VAD_EOS_KEY");
		if (TextUtils.isEmpty(value)) return defaultVadEos;
		try {
			Long.parseLong(value);
		} catch(Exception e) {
			return defaultVadEos;
		}
		
		return value;
	}

	public static void showTipDialog(Context context, String title, String message) {
		TipDialog tipDialog = new TipDialog(context, title, message);

		tipDialog.show();
	}
	
	/** 剩余可测试次数减一 */
	public static void decrementExamFrequency() {
		// Reads through getExamFrequency, which may first resync the stored value, then stores one
		// less. Nothing stops the count from reaching zero or going below it.
		int frequency = getExamFrequency() - 1;
		PreferenceUtils.putInt(AppContextHolder.getApplication(), "ONLINE_CONFIG_EXAM_FREQUENCY", frequency);
	}
	
	/** 获得剩余可测试次数 */
	public static int getExamFrequency() {
		String paramExamFrequency = OnlineConfigAgent.getInstance().getValue(AppContextHolder.getApplication(), "ONLINE_CONFIG_EXAM_FREQUENCY");
		// A missing or non-numeric online value leaves this at 0, which the checks below treat as
		// no online limit.
		int onlineExamFrequency = 0;
		try {
			onlineExamFrequency = Integer.parseInt(paramExamFrequency);
		} catch(Exception e) {
		}
		
		int defaultFrequency = 1 ;
		int saveFrequency = PreferenceUtils.getInt(AppContextHolder.getApplication(), "ONLINE_CONFIG_EXAM_FREQUENCY", defaultFrequency);
		// A stored count above a non-zero online value is reset to that value. Example: online 3
		// with 5 stored resyncs and returns 3. Online 3 with nothing stored reads 1 here, skips
		// the sync and returns the default of 3 below.
		if (saveFrequency > onlineExamFrequency && onlineExamFrequency != 0) {
			syncExamFrequency();
		}
		// The default applies only when nothing is stored: the online value if set, otherwise 1.
		return PreferenceUtils.getInt(AppContextHolder.getApplication(), "ONLINE_CONFIG_EXAM_FREQUENCY", onlineExamFrequency == 0 ? defaultFrequency : onlineExamFrequency);
	}
	
	public static void syncExamFrequency() {
		String paramExamFrequency = OnlineConfigAgent.getInstance().getValue(AppContextHolder.getApplication(), "ONLINE_CONFIG_EXAM_FREQUENCY");
		// Unparseable online text keeps 1, and an online value of 0 is also stored as 1, so a sync
		// never stores 0.
		int onlineExamFrequency = 1;
		try {
			onlineExamFrequency = Integer.parseInt(paramExamFrequency);
		} catch(Exception e) {}
		PreferenceUtils.putInt(AppContextHolder.getApplication(), "ONLINE_CONFIG_EXAM_FREQUENCY", onlineExamFrequency == 0 ? 1 : onlineExamFrequency);
	}
	
	public static String getSavedValue(String key) {
		return com.keyvalue.store.ValueReader.read(AppContextHolder.getApplication(), key);
	}
	
	/** xnshowSwitch 在线配置开关，只有配置为 false 时关闭 */
	public static boolean isXnShowSwitchOn() {
		// Only the exact text "false" turns the switch off; a missing value, or "FALSE", leaves it
		// on.
		boolean ret = !"false".equals(OnlineConfigAgent.getInstance().getValue(AppContextHolder.getApplication(), "xnshowSwitch"));
		return ret;
	}
	
	public static void uploadSign() {
		// Nothing is sent unless a user is logged in. Subscription and callbacks both run on the
		// io scheduler, and errors are ignored.
		if (!UserUtils.isLoggedIn()) return;
		MandarinApi.getService()
				.signIn((long)UserUtils.getUserId())
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new BaseObserver2<String>(AppConfig.getInstance().getApplication()) {
			@Override
			public void showError(int code, String msg, String extra) {

			}

			@Override
			public void onSuccess(String response) {
				LogUtils.logLongMessage("time", "sign--------->");
			}
		});
	}
	
	public static String getAppVersionName() {
		// Stays empty when the package lookup throws NameNotFoundException.
		String versionName = "";
		PackageManager manager = AppConfig.getInstance().getApplication().getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(
					AppConfig.getInstance().getApplication().getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public static boolean isWeChatInstalled(Context context) {
		// Scans every installed package for an exact package-name match; a null list returns
		// false.
		List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
		if (list == null) return false;
		for (int i=0; i<list.size(); i++) {
			String packageName = list.get(i).packageName;
			if (packageName.equals("com.tencent.mm")) {
				return true;
			}
		}
		return false;
	}

	public static boolean isBookSwitchOn(Context context) {
		// The switch is on only for the exact value "YES"; a missing value or "yes" leaves it off.
		boolean ret = "YES".equals(OnlineConfigAgent.getInstance().getValue(context.getApplicationContext(), "bookSwitch"));
		return ret;
	}

	/**
	 * 根据skuId获取areaIndex
	 */
	public static int getAreaIndex(String sku){
		// sku must be a decimal integer string; otherwise Integer.parseInt throws
		// NumberFormatException before SkuManager is consulted.
		SkuManager skuManager = SkuManager.getInstance();
		return skuManager.getAppTypeBySku(Integer.parseInt(sku));
	}

	/**
	 * 跳转图书购买详情界面，跳转前设置 appType
	 * @param activity
	 * @param comId
	 */
	public static void openBookDetail(Activity activity, String comId){
		PayCreater.getInstance().appType = BaseConfig.AREAINDEXTHREE;
		Intent intent = new Intent(activity, JumBookDetailActivity.class);
		intent.putExtra("comId", comId);
		activity.startActivity(intent);
	}

	// 通过反射读取 ActivityThread 中记录的所有 Activity，失败时返回 null
	private static List<Activity> getActivityList(Application apk) {
		List<Activity> list = new ArrayList<>();
		try {
			// The chain runs from Application.mLoadedApk to its mActivityThread, then to that
			// object's mActivities map, whose record values each hold an activity field. Any
			// failed lookup drops the partial list and returns null, while a non-Map mActivities
			// returns an empty list.
			Field loadedApkField = Application.class.getDeclaredField("mLoadedApk");
			loadedApkField.setAccessible(true);
			Object loadedApk = loadedApkField.get(apk);

			Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
			activityThreadField.setAccessible(true);
			Object activityThread = activityThreadField.get(loadedApk);

			Field activitiesField = activityThread.getClass().getDeclaredField("mActivities");
			activitiesField.setAccessible(true);
			Object obj = activitiesField.get(activityThread);
			if (obj instanceof Map) {
				Map activities = (Map) obj;

				for (Object activityRecord : activities.entrySet()) {
					Object value = ((Map.Entry) activityRecord).getValue();
					Field activity = value.getClass().getDeclaredField("activity");
					activity.setAccessible(true);
					list.add((Activity) activity.get(value));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	public static void finishRegisterActivities(){
		List<Activity> activities = PthUtils.getActivityList(AppConfig.getInstance().getApplication());
		// A null list means the reflection failed, and then nothing is finished. Otherwise every
		// live RegistActivity, subclasses included, is finished.
		if (activities == null) return;
		for (Activity activity : activities) {
			if(activity instanceof RegistActivity){
				activity.finish();
			}
		}
	}

	public static int getPageCountByType(Context context, int shareType) {
		// Share type 1 gives 9 and every other value gives 5.
		if (shareType == 1) return 9;
		if (shareType == 2) return 5;
		return 5;
	}
	
	public static boolean isZeroValue(int value) {
		return value == 0;
	}

	/**
	 * Group sizes for buildPageSizes: 20 normally, and 15 when a window has more than 13 long
	 * titles.
	 */
	private static final int ARTICLE_MAX_COUNT = 20;
	private static final int ARTICLE_MIN_COUNT = 15;
}
