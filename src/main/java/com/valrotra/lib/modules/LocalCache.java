/*
 * Keeps app-level settings in memory: version, uuid, user id, voice channel and two config
 * objects. loadConfig fills them from a JSON object, and saveConfig writes the whole object back
 * as JSON through ConfigStorage. fastjson serializes through the getters, so saving also creates
 * default UserConfig and VrConfig objects if none were loaded.
 */
package com.valrotra.lib.modules;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.config.UserConfig;
import com.valrotra.lib.config.VrConfig;

import unnamed.ConfigStorage;
import unnamed.JsonUtils;
import unnamed.Logger;

public class LocalCache extends Module {
	
	private int versionCode;
	private String versionName;
	private String uuid;
	private String userId;
	private String voiceChannel;
	private UserConfig userConfig;
	private VrConfig vrConfig;	
	
	
	@Override
	protected void onLoad(Parameter p) {
	}
	@Override
	protected void onDump() {
	}
	public int getVersionCode() {
		return versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public UserConfig getUserConfig() {
		// Lazily created, so this and getVrConfig never return null.
		if(userConfig == null){
			userConfig = new UserConfig();
		}
		return userConfig;
	}
	public VrConfig getVrConfig() {
		if(vrConfig == null){
			vrConfig = new VrConfig();
		}
		return vrConfig;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getVoiceChannel() {
		return voiceChannel;
	}
	public void setVoiceChannel(String voiceChannel) {
		this.voiceChannel = voiceChannel;
	}
	
	/**
	 * Only keys present in the object overwrite fields; absent keys keep their current values. The
	 * nested configs are parsed again from their JSON text into fresh objects.
	 */
	public void loadConfig(JSONObject object){
		if(object.containsKey("voiceChannel")){
			this.voiceChannel = object.getString("voiceChannel");
		}
		
		if(object.containsKey("versionCode")){
			this.versionCode = object.getIntValue("versionCode");
		}
		
		if(object.containsKey("versionName")){
			this.versionName = object.getString("versionName");
		}
		
		if(object.containsKey("uuid")){
			this.uuid = object.getString("uuid");
		}
		
		if(object.containsKey("userId")){
			this.userId = object.getString("userId");
		}
		
		if(object.containsKey("vrConfig")){
			this.vrConfig = JsonUtils.fromJson(object.getJSONObject("vrConfig").toString(), VrConfig.class);
		}
		
		if(object.containsKey("userConfig")){
			this.userConfig = JsonUtils.fromJson(object.getJSONObject("userConfig").toString(), UserConfig.class);
		}
		
	}
	
	public void saveConfig(){
		
		Context ctx = Platform.getInstance().getContext();
		// Nothing is saved while the platform has no context.
		if(ctx!=null){
			Logger.log("Local", JSON.toJSONString(this));
			// The version fields are overwritten from MyController after the log line, so the log
			// shows the previous values while the saved JSON holds the new ones.
			this.versionCode = MyController.versionCode;
			this.versionName = MyController.versionName;
			ConfigStorage.save(ctx, JSON.toJSONString(this), Constants.VALROTRA_CONFIG_NAME, true);
		}
		
	}
	

}
