package com.telvora.zakirnaik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static View screen(AppNavigationController activity, int menuRow) throws Exception {
		AppRunner.menuRow(activity, menuRow);
		return activity.getCurrentVisibleFragment().getView();
	}

	private static void back(AppNavigationController activity) {
		activity.onBackPressed();
		AppRunner.settle();
	}

	@Test
	public void eachBookCopiesItsPdfAndOpensIt() throws Exception {
		AppNavigationController activity = AppRunner.launch();
		View books = screen(activity, 2);
		assertTrue(activity.getCurrentVisibleFragment() instanceof BookViewController);
		for (int i = 1; i <= 15; i++) {
			int id = activity.getResources().getIdentifier("book" + i + "Btn", "id", activity.getPackageName());
			books.findViewById(id).performClick();
			AppRunner.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
			Intent open = AppRunner.nextStarted(activity);
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals("application/pdf", open.getType());
			assertEquals("content", open.getData().getScheme());
			assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			File copy = new File(activity.getFilesDir(), open.getData().getLastPathSegment());
			try (InputStream asset = activity.getAssets().open(copy.getName());
					InputStream viewer = activity.getContentResolver().openInputStream(open.getData())) {
				assertArrayEquals(asset.readAllBytes(), viewer.readAllBytes());
			}
			String text = new String(Files.readAllBytes(copy.toPath()), "ISO-8859-1");
			assertTrue(text.startsWith("%PDF-") && text.contains(((Button) books.findViewById(id)).getText()));
		}
	}

	@Test
	public void bookShareImageSharesTheCopiedPdf() throws Exception {
		AppNavigationController activity = AppRunner.launch();
		View books = screen(activity, 2);
		books.findViewById(R.id.shareImg11).performClick();
		Intent share = AppRunner.nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("application/pdf", share.getType());
		assertEquals(((Button) books.findViewById(R.id.book11Btn)).getText(), share.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		try (InputStream asset = activity.getAssets().open("Author-of-Quran-Doesnt-Know-MathematicsFAQ-By-Dr. Zakir Naik.pdf");
				InputStream target = activity.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(asset.readAllBytes(), target.readAllBytes());
		}
	}

	private static AppNavigationController openThirdReligion() throws Exception {
		AppNavigationController activity = AppRunner.launch();
		ListView religions = (ListView) screen(activity, 3).findViewById(R.id.religionListView);
		religions.performItemClick(religions.getChildAt(2), 2, 0);
		AppRunner.settle();
		return activity;
	}

	@Test
	public void religionRowOpensItsDetail() throws Exception {
		AppNavigationController activity = openThirdReligion();
		View detail = activity.getCurrentVisibleFragment().getView();
		assertEquals("Judaism", ((TextView) detail.findViewById(R.id.titleTxt)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.descTxt)).getText().toString().contains("Torah"));
		back(activity);
		assertTrue(activity.getCurrentVisibleFragment() instanceof RelgionViewController);
	}

	@Test
	public void turningThePhoneKeepsTheReligionDetailInTheSameActivity() throws Exception {
		AppNavigationController activity = openThirdReligion();
		Object detail = activity.getCurrentVisibleFragment();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		AppRunner.controller.configurationChange(landscape);
		AppRunner.settle();
		assertSame(activity, AppRunner.controller.get());
		assertSame(detail, activity.getCurrentVisibleFragment());
		assertTrue(detail instanceof RelgionViewDetailController);
	}

	@Test
	public void socialOpensTheChannelAndTheTvScreen() throws Exception {
		AppNavigationController activity = AppRunner.launch();
		View social = screen(activity, 4);
		social.findViewById(R.id.youtubeBtn).performClick();
		Intent channel = AppRunner.nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, channel.getAction());
		assertEquals("https://www.youtube.com/channel/" + new MediaRequest(null, false, "").channelIdNew,
				channel.getDataString());

		social.findViewById(R.id.tvBtn).performClick();
		AppRunner.settle();
		assertTrue(activity.getCurrentVisibleFragment() instanceof PeaceTvViewController);
		activity.getCurrentVisibleFragment().getView().findViewById(R.id.watchBtn).performClick();
		assertEquals(activity.getString(R.string.tv_site_url), AppRunner.nextStarted(activity).getDataString());
		back(activity);
		assertTrue(activity.getCurrentVisibleFragment() instanceof SocialViewController);
	}

	@Test
	public void profileMoreShowsInfoDialogThatCancelCloses() throws Exception {
		AppNavigationController activity = AppRunner.launch();
		screen(activity, 5).findViewById(R.id.moreBtn).performClick();
		InfoDialog info = (InfoDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof InfoDialog).findFirst().get();
		assertTrue(info.isShowing());
		assertEquals("About", ((TextView) info.findViewById(R.id.titleTxt)).getText().toString());
		info.findViewById(R.id.cancelBtn).performClick();
		assertFalse(info.isShowing());
	}
}
