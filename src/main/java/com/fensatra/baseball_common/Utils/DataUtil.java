/*
 * Holds app settings in SharedPreferences through a lazily created single instance. The first
 * getInstance call stores the context, opens the main preferences file named after the class and
 * seeds defaults for push settings and PIP. Push types and push items live in two separate
 * preference files opened lazily from the stored context. Getters for sa_id, ctn and sa_mac
 * decrypt stored values and turn missing or undecryptable values into empty text.
 */
package com.fensatra.baseball_common.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DataUtil {

	/**
	 * Constant names are used through toString as preference keys, so renaming one changes its key
	 * and leaves previously stored values unreachable.
	 */
	public enum SharedKey{
		myteam, pushallow, pushtype, pushitem, teamlist, userse, sa_id, sa_mac, login_type, ctn, agree_chk, firstlaunched_8, noBackKey, pushnews, menuversion, apsinfo, checked_popup_play_info,
		PIP, key_sso,key_oneid,logintype_oneid,
		user_id, user_password,success_regist_push, is_mvno,
    }

	public enum CheckboxKey{
		NETWORK
	}

	private static final String TAG_PUSH_ITEM = "TAG_PUSH_ITEM";
	private static final String TAG_PUSH_TYPE = "TAG_PUSH_TYPE";

	/** singletone 구조 */
	private static DataUtil m_this = null;
	/**
	 * getSimpleName gives the class's own name, which doubles as the main preferences file name.
	 */
	private String tag = this.getClass().getSimpleName();
	/**
	 * prefs is the main file; prefs1 holds push types and prefs2 holds push items, both opened on
	 * first use.
	 */
	private SharedPreferences prefs,prefs1,prefs2;
	private SharedPreferences.Editor editor;
	private final int MODE = Context.MODE_PRIVATE;

	public DataUtil(){
	}

	Context mContext = null;

	/**
	 * Only the first call's context is used; later calls return the same instance and ignore their
	 * argument.
	 */
	public static DataUtil getInstance(Context context)
	{
		if (m_this == null)
		{
			m_this = new DataUtil();
			// 초기 데어터 설정을 한다.
			m_this.init(context);
		}
		return m_this;
	}

	// 처음 프로그램시 초기 값을 설정하기 위해 사용
	private void init(Context context){
		this.mContext = context;
		// The shared editor is created once here and reused by setData.
		prefs = context.getSharedPreferences(tag, MODE);
		editor = prefs.edit();

		// A stored value of "null" also counts as missing under isNull and is reset to the
		// default.
		if(BaseballUtils.isNull(getData(SharedKey.pushallow.toString(), ""))){
			setData(SharedKey.pushallow.toString(), "N");
		}
		// Presence of key "0" alone decides whether all five push type defaults are written.
		if(BaseballUtils.isNull(getPushType("0", ""))){
			setPushType("0", "N");
			setPushType("1", "Y");
			setPushType("2", "Y");
			setPushType("3", "Y");
			setPushType("4", "N");
		}
		// Likewise, key "2" alone decides whether all eleven push item defaults are written.
		if(BaseballUtils.isNull(getPushItem("2", ""))){
			setPushItem("0", "N");
			setPushItem("2", "N");
			setPushItem("1", "N");
			setPushItem("6", "N");
			setPushItem("13", "N");
			setPushItem("10", "N");
			setPushItem("3", "N");
			setPushItem("4", "N");
			setPushItem("15", "N");
			setPushItem("8", "N");
			setPushItem("7", "N");
		}
		if(BaseballUtils.isNull(getData(SharedKey.pushnews.toString(), ""))){
			setData(SharedKey.pushnews.toString(), "N");
		}
		if(BaseballUtils.isNull(getData(SharedKey.PIP.toString(), ""))){
			setData(SharedKey.PIP.toString(), "Y");
		}
	}

	/**
	 * 로컬 환경설정
	 * @param key :  저장될 key에 대한 String
	 * @param value : 입력된 String 값
	 */
	public void setData(String key, String value) {
		editor.putString(key, value);
		// commit writes synchronously before returning; its boolean result is not checked.
		editor.commit();
	}

	/**
	 * @param key :  저장될 key에 대한 String
	 * @param bool : 입력된 BOOL 값
	 */
	public void setData(String key, boolean bool) {
		editor.putBoolean(key, bool);
		editor.commit();
	}
	/**
	 *
	 * @param key :  설정 값 key에 대한 String
	 * @param value : 읽어올 값에 대한 기본값
	 * @return 로컬에 저장된 정보
	 */
	public String getData(String key, String value) {
		return prefs.getString(key, value);
	}


	/**
	 * @param key :  설정 값 key에 대한 String
	 * @param value : 읽어올 값에 대한 기본값
	 * @return 로컬에 저장된 정보
	 */
	public Boolean getData(String key, Boolean value) {
		return prefs.getBoolean(key, value);
	}

	/**
	 * 로컬에 checkbox 저장,
	 * @value - "Y" or "N"
	 */
	public void setAgreeChk(String key, String value){

		setData(key, value);
	}

	public String getAgreeChk(String key){
		// Returns empty text when the key was never stored.
		return getData(key, "");
	}

	public void setPushType(String key, String value){
		// Uses mContext from init, so an instance made with new and never initialised throws
		// NullPointerException here.
		if(prefs1 == null)
			prefs1 = mContext.getSharedPreferences(TAG_PUSH_TYPE, MODE);
		SharedPreferences.Editor editor = prefs1.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getPushType(String key, String value){
		String strResult = "";
		if(prefs1 == null)
			prefs1 = mContext.getSharedPreferences(TAG_PUSH_TYPE, MODE);
		// An empty key returns every type joined as key|value pairs; after the defaults this is
		// 0|N&1|Y&2|Y&3|Y&4|N, and the default argument is ignored.
		if(key.equals("")){
			strResult += "0|" + prefs1.getString("0", "") + "&";
			strResult += "1|" + prefs1.getString("1", "") + "&";
			strResult += "2|" + prefs1.getString("2", "") + "&";
			strResult += "3|" + prefs1.getString("3", "") + "&";
			strResult += "4|" + prefs1.getString("4", "");
			return strResult;
		} else {
			return prefs1.getString(key, value);
		}
	}

	public void setPushItem(String key, String value){
		if(prefs2 == null)
			prefs2 = mContext.getSharedPreferences(TAG_PUSH_ITEM, MODE);
		SharedPreferences.Editor editor = prefs2.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getPushItem(String key, String value){
		String strResult = "";
		if(prefs2 == null)
			prefs2 = mContext.getSharedPreferences(TAG_PUSH_ITEM, MODE);
		// An empty key returns all eleven items in the fixed order shown, such as 0|N&2|N&1|N&6|N
		// and so on, ending with 7|N.
		if(key.equals("")){
			strResult += "0|" + prefs2.getString("0", "") + "&";
			strResult += "2|" + prefs2.getString("2", "") + "&";
			strResult += "1|" + prefs2.getString("1", "") + "&";
			strResult += "6|" + prefs2.getString("6", "") + "&";
			strResult += "13|" + prefs2.getString("13", "") + "&";
			strResult += "10|" + prefs2.getString("10", "") + "&";
			strResult += "3|" + prefs2.getString("3", "") + "&";
			strResult += "4|" + prefs2.getString("4", "") + "&";
			strResult += "15|" + prefs2.getString("15", "") + "&";
			strResult += "8|" + prefs2.getString("8", "") + "&";
			strResult += "7|" + prefs2.getString("7", "");
			return strResult;
		}else {
			return prefs2.getString(key, value);
		}
	}


	/**
	 * @return 로컬에 저장된 sa_id 정보
	 */
	public String getSaid() {
		String resultKey = "";
		String key = "";
		resultKey = getData(SharedKey.sa_id.toString(), "");
		// An empty stored value skips decryption and yields empty text.
		if(resultKey.length() > 0){
			key = BaseballEncryptUtil.decryptAES256_baseball(resultKey);
		} else {
			key = "";
		}
		// A null from decryption is also mapped to empty text, so callers never receive null.
		if(key == null) {
			key = "";
		}
		return key;
	}

	/**
	 * @return 로컬에 저장된 ctn 정보
	 */
	public String getCtn() {
		String resultKey= "";
		String key = "";
		resultKey = getData(SharedKey.ctn.toString(), "");
		if(resultKey.length() > 0){
			key = BaseballEncryptUtil.decryptAES256_baseball(resultKey);
		} else {
			key = "";
		}
		if(key == null) {
			key = "";
		}
		return key;
	}

	/**
	 * @return 로컬에 저장된 sa_mac 정보
	 */
	public String getSamac() {
		String resultKey= "";
		String key = "";
		resultKey = getData(SharedKey.sa_mac.toString(), "");
		if(resultKey.length() > 0){
			key = BaseballEncryptUtil.decryptAES256_baseball(resultKey);
		} else {
			key = "";
		}
		if(key == null) {
			key = "";
		}
		return key;
	}

	public void setS2iUserSe(String email, String value){
		// Keys are scoped per email, so "abc" is stored under abc_userse.
		setData(String.format("%s_%s",email,SharedKey.userse.toString()), value);
	}

	public String getS2iUserSe(String email){
		return getData(String.format("%s_%s",email,SharedKey.userse.toString()), "");
	}

	public boolean checkPermissionGranted(){
		// Gives false until setPermissionGranted has stored a value.
		return getData("PERMISSION_GRANTED", false);
	}
	public void setPermissionGranted(boolean isGrant){
		setData("PERMISSION_GRANTED",isGrant);
	}
}
