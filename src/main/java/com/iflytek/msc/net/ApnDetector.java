/*
 * Classifies the device's mobile data connection by reading the preferred APN row from the
 * telephony content provider. The carrier is detected once, in the constructor. getApnType
 * combines the carrier with the APN name, and for one carrier also with the user name, to choose a
 * wap or net type. Anything it cannot read yields wifi.
 */
package com.iflytek.msc.net;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ApnDetector {

	private Context context;
	/**
	 * 手机当前使用的运营商
	 */
	private CarrierDetector.Carrier carrier;
	/**
	 * Content URI of the telephony provider's preferred APN entry.
	 */
	private static final Uri preferredApnUri = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * APN信息类
	 */
	public class ApnInfo {
		private String name;
		private String apn;
		private int id;
		private String proxy;
		private String port;
		private String user;
		private String password;
		private String mmsc;
		
		
		/**
		 * Starts with id -1 and null strings, so a column that is missing from the cursor leaves
		 * that field at this default.
		 */
		public ApnInfo() {
			this(null, null, -1, null, null,
					null, null, null);
		}

		/**
		 * 带参数的构造方法
		 */
		public ApnInfo(String name, String apn, int id, String proxy,
				String port, String user, String password, String mmsc) {
			this.name = name;
			this.apn = apn;
			this.id = id;
			this.proxy = proxy;
			this.port = port;
			this.user = user;
			this.password = password;
			this.mmsc = mmsc;
		}

		public String getApn() {
			return this.apn;
		}

		public void setId(int id) {
			this.id = id;
		}
		
		public void setName(String name){
			this.name=name;
		}
		public String getUser(){
			return this.user;
		}

		public void setApn(String apn) {
			this.apn = apn;
		}

		public void setProxy(String proxy) {
			this.proxy = proxy;
		}

		public void setPort(String port) {
			this.port = port;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public void setPassword(String password) {
			this.password = password;
		}

	}
	public ApnDetector(Context context)throws Exception{
		this.context=context;
		CarrierDetector cd = new CarrierDetector(this.context);
		// The carrier is read only here, so a later change of SIM or carrier is not seen by this
		// instance.
		this.carrier=cd.detect();
	}
	
	/**
	 * 查询首选APN设置
	 */
	private ApnInfo queryPreferredApn() throws Exception {
		Cursor mCursor = context.getContentResolver().query(
				preferredApnUri, null, null, null, null);
		ApnInfo apnInfo = null;
		// Returns null when the query gives no cursor or zero rows, and only the first row is
		// read.
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			// getColumnIndex returns -1 for a column that is absent, and each setter below is
			// skipped in that case.
			int idIndex = mCursor.getColumnIndex("_id");
			int nameIndex = mCursor.getColumnIndex("name");
			int apnIndex = mCursor.getColumnIndex("apn");
			int proxyIndex = mCursor.getColumnIndex("proxy");
			int portIndex = mCursor.getColumnIndex("port");
			int userIndex = mCursor.getColumnIndex("user");
			int passwordIndex = mCursor.getColumnIndex("password");
			apnInfo = new ApnInfo();
			if (idIndex != -1) {
				apnInfo.setId(mCursor.getShort(idIndex));
			}
			if (nameIndex != -1) {
				apnInfo.setName(mCursor.getString(nameIndex));
			}
			if (apnIndex != -1) {
				apnInfo.setApn(mCursor.getString(apnIndex));
			}
			if (proxyIndex != -1) {
				apnInfo.setProxy(mCursor.getString(proxyIndex));
			}
			if (portIndex != -1) {
				apnInfo.setPort(mCursor.getString(portIndex));
			}
			if (userIndex != -1) {
				apnInfo.setUser(mCursor.getString(userIndex));
			}
			if (passwordIndex != -1) {
				apnInfo.setPassword(mCursor.getString(passwordIndex));
			}
			mCursor.close();
		}
		return apnInfo;

	}
	
	public static enum ApnType {
		wifi, cmwap, ctwap, uniwap, cmnet, uninet, ctnet
	}
	/**
	 * 根据当前使用的运营商确定APN类型
	 */
	public ApnType getApnType() throws Exception {
		// wifi stays the result when there is no preferred APN row, when the carrier is Unknown,
		// or when any exception is thrown. For example, a missing apn column leaves apn null, so
		// startsWith throws and the exception is caught here.
		ApnType type = ApnType.wifi;
		try {
			ApnInfo ai= queryPreferredApn();
			if(null!=ai){
				String apn=ai.getApn();
				String user =ai.getUser();
				// In each carrier branch, a matching wap-prefixed APN name gives that carrier's
				// wap type and any other name gives its net type.
				switch(this.carrier){
				case China_Mobile:
					if (apn.startsWith("cmwap")) {
						type = ApnType.cmwap;
					}else{
						type = ApnType.cmnet;
					}
					break;
				case China_Unicom:
					if (apn.startsWith("uniwap")
							|| apn.startsWith("3gwap")
							|| apn.startsWith("cmwap")) {
						type = ApnType.uniwap;
					} else {
						type = ApnType.uninet;
					}
					break;
				case China_Telecom:
					// This branch also counts a user name starting with "ctwap", because its APN
					// name alone may not show the wap setting.
					if (apn.startsWith("ctwap")
							|| (user!=null && user.startsWith("ctwap"))) {
						type = ApnType.ctwap;
					} else {
						type = ApnType.ctnet;
					}
					break;
				case Unknown:
					break;	
				}					
			}
		} catch (Exception e) {
			System.out.print("");
		}
		return type;
	}
}
