package com.telvora.zakirnaik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

	@Test
	public void downloadSavesTitleMp4InItsFolderAndRefusesOneOutside() throws Exception {
		byte[] video = "video bytes".getBytes("UTF-8");
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/v.mp4", exchange -> {
			exchange.sendResponseHeaders(200, video.length);
			exchange.getResponseBody().write(video);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/v.mp4";
			Context context = RuntimeEnvironment.getApplication();
			new DownloadRequest(context).execute(url, "Lecture");
			AppRunner.waitFor(() -> ShadowToast.shownToastCount() == 1);
			assertTrue(ShadowToast.showedToast("Video Downloaded to 'Zakir Naik' folder"));
			File folder = new File(Environment.getExternalStorageDirectory(), "Zakir Naik");
			assertArrayEquals(video, Files.readAllBytes(new File(folder, "Lecture.mp4").toPath()));

			new DownloadRequest(context).execute(url, "../Escaped");
			AppRunner.waitFor(() -> ShadowToast.shownToastCount() == 2);
			assertFalse(new File(Environment.getExternalStorageDirectory(), "Escaped.mp4").exists());

			new DownloadRequest(context).execute(url.replace("v.mp4", "missing.mp4"), "Missing");
			AppRunner.waitFor(() -> ShadowToast.shownToastCount() == 3);
			assertEquals("Video could not be downloaded", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop(0);
		}
	}

	private static boolean cached(String uri) {
		for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
			if (key.contains(uri)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void imageLoaderDisplaysCachesAndRemoves() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String uri = Paths.get("stubs/youtube-api/thumbnail.png").toAbsolutePath().toUri().toString();
		FAImageLoader loader = FAImageLoader.sharedInstance(context);
		ImageView view = new ImageView(context);
		loader.displayImage(uri, view);
		AppRunner.waitFor(() -> view.getDrawable() != null);
		assertTrue(cached(uri));
		loader.removeImage(uri);
		assertFalse("a removed image leaves the memory cache", cached(uri));

		ImageView again = new ImageView(context);
		loader.displayImage(uri, again);
		AppRunner.waitFor(() -> again.getDrawable() != null);
		loader.clearMemory();
		assertFalse(cached(uri));
	}
}
