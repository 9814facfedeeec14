/*
 * Stores player settings and first-run flags in one preferences file through a lazily created
 * shared instance. getInstance builds the instance once and opens the file with the context given
 * on that first call; later calls return it and ignore their context. Public setters and getters
 * take a SharedKey and pass its constant name to private typed helpers, which write through one
 * reused editor or read from the preferences.
 */
package kr.co.solrolio.player.ui.baseballplay.util;

import android.content.Context;
import android.content.SharedPreferences;

public class BPSharedSet {
	private static BPSharedSet m_this = null;
	
	
	public static BPSharedSet getInstance(Context context){
		if(m_this==null){
			m_this = new BPSharedSet();
			
			m_this.init(context);
		}
		
		return m_this;
		
	}
	/**
	 * TAG is set while the object is constructed, before getInstance calls init, so the file is
	 * named after the class's simple name and the same file is opened on every run.
	 */
	private String TAG = this.getClass().getSimpleName();
	final private int MODE = 0; // 0 = private mode
	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;
	
	
	
	/** shared 초기화. */
	private void init(Context context){
		prefs = context.getSharedPreferences( TAG, MODE );
		editor = prefs.edit();
	}

	
	
	/** Shared에 설정 Data 쓰기.
	 * @param key - Key
	 * @param value - Value */
	public void setShared( String key, String value ) {
		editor.putString( key, value );
		// commit writes synchronously, so the value is stored before the setter returns.
		editor.commit();
	}
	public void setShared( SharedKey key, String value ) {
		// The enum constant's name, for example "RATIO_IS_FULL", becomes the stored key.
		setShared( key.toString(), value );
	}
	private void setShared( String key, int value ) {
		editor.putInt( key, value );
		editor.commit();
	}
	public void setShared( SharedKey key, int value ) {
		setShared( key.toString(), value );
	}
	private void setShared( String key, boolean value ) {
		editor.putBoolean( key, value );
		editor.commit();
	}
	public void setShared( SharedKey key, boolean value ) {
		setShared( key.toString(), value );
	}

	
	
	/** <p> Shared Value  읽기 </p>
	 * @param key - Key
	 * @param defValue - getString() value, null 처리
	 * @return Value or Null */
	public String getString( String key, String defValue ) {
		// defValue is returned only when the key is absent, so null comes back if null was passed.
		return prefs.getString( key, defValue );
	}
	public String getShared( SharedKey key, String defValue ) {
		return getString( key.toString(), defValue );
	}
	
	private int getInt( String key, int defValue ) {
		return prefs.getInt( key, defValue );
	}
	public int getShared( SharedKey key, int defValue ) {
		return getInt( key.toString(), defValue );
	}
	
	private boolean getBoolean( String key, boolean defValue ) {
		return prefs.getBoolean( key, defValue );
	}
	public boolean getShared( SharedKey key, boolean defValue ) {
		return getBoolean( key.toString(), defValue );
	}
	
	
	
	
	/** SharedKey Enumeration. */
	public enum SharedKey {
		
		/** <p> 서버 구분 </p> */
		SERVER_TYPE,
		IS_FIRST_LIVE,
        IS_FIRST_VOD,
		
        RATIO_IS_FULL,
        
        IS_FIRST_PANORAMIC_VIEW,
        IS_FIRST_4D_VIEW,
        IS_FIRST_5G_LIVE,
        IS_FIRST_4D_PROGRESS,
        IS_FIRST_DUAL_MAIN_TUTORIAL,
        IS_FIRST_DUAL_SUB_TUTORIAL,
        IS_FIRST_8K_PANORAMIC_VIEW,
        IS_FIRST_LIVE_FAST_ONAIR,
        IS_FIRST_FRIENDCHATTING_TUTORIAL
	}
	
	

}
