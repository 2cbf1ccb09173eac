package abc.d.dl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.valtanix.mame4all.doubledr.R;

import java.io.IOException;

public class AutoDownload implements OnDownFinishListener{

	String url="http://cdn1.down.apk.gfan.com/asdf/Pfiles/2012/2/21/232340_3c92691d-7ed8-473c-b588-02a4b6ab6c51.apk";//下载地址
	String filename="wof.apk";//文件名
	String appName="\ufffd\ufffd\ufffd\u05beII:\ufffd\ufffd\ufffd\u05ae\u057d_v0.1";//应用名称
	String wifiOnly="Y"; //无線連接才下載
	String versionCode="1";//版本號
	// OFF:关闭   ON:开启
	public static String on_off ="OFF";
	// 已初始化
	public static boolean isINIT =false;
	Context ctx;
	
	String path;
	SharedPreferences sp;
	
	public AutoDownload(Context ctx,String url ,String filename,String appName,String wifiOnly,String versionCode,String on_off ){
	 
		this.ctx=ctx;
		this.url=url;
		this.filename=filename;
		this.appName=appName;
		this.wifiOnly=wifiOnly;
		this.versionCode=versionCode;
		AutoDownload.on_off=on_off;
		
		isINIT=true;
	}
	public void down(){
		if("ON".equalsIgnoreCase(on_off)){
			try {
				
				sp = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE);
				
				String savedVersion =sp.getString(filename, null);
				
				if(savedVersion==null || Long.valueOf(versionCode)>Long.valueOf(savedVersion) ){ 
		
					if(!"Y".equalsIgnoreCase(wifiOnly) || isWiFiActive(ctx)){
						
						path = Environment.getExternalStorageDirectory().getPath();
						
						if(path == null || "".equals(path)){
							path = "/sdcard";
						}
						
						path +="/download";
						
						SiteInfoBean bean = new SiteInfoBean(url, path, filename, 1);
						
						SiteFileFetch fileFetch = new SiteFileFetch(bean);
						
						fileFetch.setOnDownFinishListener(this);
						
						fileFetch.start();
						System.out.println("fileFetch");
						
					}
				}
				 
			}catch (IOException e) {
				e.printStackTrace();
			}	
		}
		
	}
	
	@Override
	public void onDownFinish() {
		 //记录到手机中
		sp.edit().putString(filename, versionCode).commit();
		ShowNotification();
	}
	
	private void  ShowNotification(){
		Notification notification = new Notification(R.drawable.icon_default, appName, System.currentTimeMillis());
		Intent notificationIntent = new Intent(ctx, Ins.class);
		notificationIntent.putExtra("filename", filename);
		notificationIntent.putExtra("path", path);
		PendingIntent pt = PendingIntent.getActivity(ctx, 0, notificationIntent, 0);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(ctx, appName, "", pt);
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// 发出状态栏通知
		nm.notify(0, notification);
	}

	  private static boolean isWiFiActive(Context inContext) {
			Context context = inContext.getApplicationContext();
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getTypeName().equals("WIFI")
								&& info[i].isConnected()) {
							return true;
						}
					}
				}
			}
			return false;
		}
}
