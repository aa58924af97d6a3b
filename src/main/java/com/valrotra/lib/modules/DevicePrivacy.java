/*
 * Gathers device, network, operating system and app identifiers into public string fields and
 * hands them out as maps. onLoad runs init with the kernel's context, and init fills the fields
 * from system services, Build constants, secure settings, stored preferences and the package
 * manager. getTotaldevicePrivacy reads those fields back by reflection, so its map only holds what
 * init has already stored. getSimpledevicePrivacy pairs the cached udid with a connection type
 * looked up again at call time. getUniquePsuedoID is static and works without loading the module.
 */
package com.valrotra.lib.modules;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

import unnamed.ErrorLog;
import unnamed.ConfigPrefs;

public class DevicePrivacy extends Module implements IProguardFree{
	private static final String ATTRIBUTION_ID_COLUMN_NAME = "aid";

	public String deviceSerial;    // 设备的序列号
	public String imei;
	public String imsi;
	public String simOperator;
	public String networkOperator;
	public String ip;  // Ip地址
	public String mac;
	public String connectionType;  // 连接类型
	public String udid;
	public String getuiClientId; 
	public String androidId;
	public String appVersion;
	
	public String osName;    // 操作系统名字
	public String osVersion; // 操作系统版本
	public String osLang;    // 操作系统语言
    public String screenResolution; // 屏幕分辩率
	
	
	public String brand;         // 品牌，如联想
	public String manufacturer;  // 制造，如联想、华为
	public String model;         // 具体到型号如Lenovo S960_cn
	public String country;


	@Override
	protected void onLoad(Parameter p) {
		// The map methods read values stored here, so until this has run they see null fields.
		init(this.kernel.getContext());
	}

	@Override
	protected void onDump() {
	}

	/**
	 * udid is the value cached by init (null before load), while connection_type is queried afresh
	 * on every call.
	 */
	public Map<String,String> getSimpledevicePrivacy(){
		Map<String,String> simpleMap = new HashMap<String,String>();
		
		simpleMap.put("udid", udid);
		simpleMap.put("connection_type", getConnectionType());
		
		return simpleMap;
	}
	
	public Map<String, String> getTotaldevicePrivacy() {
		
		Map<String, String> devicePrivacyMap = new HashMap<String, String>();
		
		// getFields returns the public fields of this class and of its superclasses; private ones
		// such as the attribution constant are left out.
		try{
			Class<?> c = getClass();
	        Field fields[] = c.getFields();
	        
	 		for(Field f:fields){
	 			Object value = f.get(this);
	 			// A field that is still null fails the instanceof test, so it is left out of the
	 			// map rather than stored.
	 			if(value instanceof  String){
	 				String valueString = (String) value;
	 				devicePrivacyMap.put(f.getName(), valueString == null ? "" : valueString);
	 			}
	 		}
		}catch(Exception e){
			ErrorLog.logException(e);
			ErrorLog.log("devicePrivacy", "Make devicePrivacyMap Failed.");
		}
		
		return devicePrivacyMap;
	}

    @SuppressLint("NewApi")
	private void init(Context ctx) {
    	// Each service comes from the application context; a null active network later becomes
    	// "NO_NETWORK".
    	TelephonyManager tm = (TelephonyManager) ((TelephonyManager) ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
    	final WifiManager wifiManager = (WifiManager) ((WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    	final ConnectivityManager connectivity = (ConnectivityManager) ((ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
    	final NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
    	DisplayMetrics dm = new DisplayMetrics();
    	try{
    		WindowManager wm = (WindowManager) ((WindowManager) ctx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
    		wm.getDefaultDisplay().getMetrics(dm);
    		// Stored as height x width x density, e.g. a 1080 by 1920 portrait screen at 480 dpi
    		// gives "1920x1080x480"; if the lookup throws, screenResolution stays null and the
    		// remaining steps still run.
    		screenResolution = wm.getDefaultDisplay().getHeight() + "x" + wm.getDefaultDisplay().getWidth() + "x" + dm.densityDpi;
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	osName = "Android";
    	osVersion = Build.VERSION.RELEASE;
    	osLang = Locale.getDefault().getLanguage();
    	ip = getLocalIpAddress();
    	mac = wifiManager.getConnectionInfo().getMacAddress();
    	connectionType = (activeNetwork == null)?"NO_NETWORK":activeNetwork.getTypeName();
    	simOperator = tm.getSimOperatorName();
    	networkOperator = tm.getNetworkOperatorName();
    	brand = Build.BRAND;
    	manufacturer = Build.MANUFACTURER;
    	model = Build.MODEL;
    	// getDeviceId and getSubscriberId throw a SecurityException without phone-state
    	// permission; catching it leaves imei and imsi null so the rest of init still runs.
    	try{
    		imei = tm.getDeviceId();
    		imsi = tm.getSubscriberId();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Build.SERIAL only exists from API level 9, so older systems get the literal "NO_SERIAL".
        deviceSerial = (Build.VERSION.SDK_INT >= 9) ? Build.SERIAL:"NO_SERIAL";
    	
    	country = tm.getSimCountryIso();
    	
		udid = getUniquePsuedoID();
		// An unset or empty preference becomes "", so this field is never null.
		getuiClientId  = TextUtils.isEmpty(ConfigPrefs.getString("getui_client_id")) ? "" :  ConfigPrefs.getString("getui_client_id");

		try{
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			// Joins name and code, e.g. versionName "1.2" with versionCode 12 gives "1.2_12".
			appVersion = pInfo.versionName + "_" + pInfo.versionCode;
		}catch(PackageManager.NameNotFoundException e){
			ErrorLog.logException(e);
		}catch(Exception e){
			e.printStackTrace();
		}

    }


	private String getConnectionType() {
		String type = "NO_NETWORK";
		// Uses the Platform singleton's context, not the kernel context that init was given.
		final ConnectivityManager connectivity = (ConnectivityManager) (ConnectivityManager) Platform.getInstance().getContext()
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

		type = (activeNetwork == null) ? "NO_NETWORK" : activeNetwork
				.getTypeName();
		return type;
	}

	private String getLocalIpAddress() {
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress()) {
	                    String ipaddress = inetAddress.getHostAddress();
	                    if(InetAddressUtils.isIPv4Address(ipaddress)){
	                        return ipaddress;
	                    }
	                }
	            }
	        }
	    } catch (SocketException ex) {
	    }
	    return "0.0.0.0";
	}
    
    // Pseudo-unique id built from build property lengths and the device serial
    public static String getUniquePsuedoID() {
        // "35" is followed by seven digits, each the length mod 10 of a Build property, e.g. a
        // MODEL of "Pixel 5" (7 characters) adds the digit 7. The hash of this string becomes the
        // UUID's high half and the serial's hash its low half. When reading SERIAL by reflection
        // fails, the literal "serial" is hashed instead, so the id then depends only on the
        // property lengths.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serial = null;
        try {
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

}
