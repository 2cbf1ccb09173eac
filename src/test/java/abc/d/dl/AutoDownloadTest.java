package abc.d.dl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AutoDownloadTest {

	Context ctx = RuntimeEnvironment.getApplication();
	SharedPreferences sp = ctx.getSharedPreferences("a.apk", Context.MODE_PRIVATE);
	NotificationManager nm = ctx.getSystemService(NotificationManager.class);
	HttpServer server;
	int hits;

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			hits++;
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/a.apk") ? 200 : 404, 3);
			ex.getResponseBody().write("APK".getBytes());
			ex.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	// 提供 /a.apk, 其他 404; 等待下载线程
	void down(String file, boolean wifi, String wifiOnly, String onOff, String version) throws Exception {
		for (NetworkInfo info : ctx.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
			boolean isWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
			ReflectionHelpers.setField(info, "mTypeName", isWifi ? "WIFI" : "MOBILE");
			if (isWifi) shadowOf(info).setConnectionStatus(wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		}
		new AutoDownload(ctx, "http://127.0.0.1:" + server.getAddress().getPort() + file, "a.apk", "App", wifiOnly, version, onOff).down();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof SiteFileFetch) t.join(10000);
		}
	}

	@Test
	public void downloadsRecordsNotifiesAndInstalls() throws Exception {
		down("/a.apk", true, "Y", "ON", "2");
		File apk = new File(Environment.getExternalStorageDirectory(), "download/a.apk");
		assertEquals("APK", new String(Files.readAllBytes(apk.toPath())));
		assertEquals("2", sp.getString("a.apk", null));
		Notification n = shadowOf(nm).getNotification(0);
		Ins ins = Robolectric.buildActivity(Ins.class, shadowOf(n.contentIntent).getSavedIntent()).create().get();
		Intent view = shadowOf(ins).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("file://" + apk, view.getDataString());
		assertEquals("application/vnd.android.package-archive", view.getType());
		assertTrue(ins.isFinishing());
	}

	@Test
	public void fetchesOnlyWhenOnWithWifiAndNewerVersion() throws Exception {
		down("/a.apk", true, "Y", "OFF", "2");
		down("/a.apk", false, "Y", "ON", "2");
		sp.edit().putString("a.apk", "9").commit();
		down("/a.apk", true, "Y", "ON", "9");
		assertEquals(0, hits);
		down("/a.apk", false, "N", "ON", "10");
		assertEquals(1, hits);
	}

	@Test
	public void failedFetchRecordsAndPostsNothing() throws Exception {
		down("/none", true, "Y", "ON", "2");
		assertEquals(1, hits);
		assertNull(sp.getString("a.apk", null));
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}
}
