/*
 * Robolectric tests drive the app through its screens: splash launching Menu, Menu loading the ad
 * and opening the camera, a simulated camera result going through the native face finder, and
 * Result's ad, alert, share and back behaviour. reset clears the backbone singleton and takes a
 * fresh one into b before each test. shoot fakes the capture round trip: it clicks capture, takes
 * the recorded camera request and feeds a chosen bitmap back as its result. shot also checks that
 * Result was started and returns that intent for the test to open. The InterstitialAd used here
 * becomes loaded on loadAd and, on show, closes at once and calls onAdClosed.
 */
package io.fentarix.pakistanselfie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	backbone b;
	ActivityController<CameraClass> camera;

	@Before
	public void reset() {
		// findface is native, so the library must be loaded before any camera result arrives.
		System.loadLibrary("native"); // as splash does
		backbone.instance = null;
		b = backbone.getinstance();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	Bitmap face() {
		return BitmapFactory.decodeStream(getClass().getResourceAsStream("/face.jpg"));
	}

	ShadowActivity shoot(Bitmap picture, int resultCode) {
		open(Menu.class, null);
		camera = Robolectric.buildActivity(CameraClass.class).setup();
		camera.get().findViewById(R.id.capture).performClick();
		ShadowActivity s = shadowOf(camera.get());
		Intent request = s.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
		// The queue is cleared so that later getNextStartedActivity calls see only what the result
		// handling starts, not the camera request.
		s.clearNextStartedActivities();
		// The bitmap goes in the "data" extra, where onActivityResult reads it.
		s.receiveResult(request, resultCode, new Intent().putExtra("data", picture));
		return s;
	}

	Intent shot(Bitmap picture) {
		Intent i = shoot(picture, Activity.RESULT_OK).getNextStartedActivity();
		assertEquals(Result.class.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void splashOpensMenuAfterTwoSeconds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(splash.class.getName(), launch.getComponent().getClassName());
		splash s = open(splash.class, launch);
		// At 1.5 s the splash must still be open, and the loop then waits with no limit until it
		// finishes, after which it must have started Menu.
		Thread.sleep(1500);
		assertFalse(s.isFinishing());
		while (!s.isFinishing())
			Thread.sleep(50);
		assertEquals(Menu.class.getName(), next(s));
	}

	@Test
	public void menuLoadsTheAdAndOpensCamera() {
		Menu m = open(Menu.class, null);
		// Menu's onCreate requested the ad, and this InterstitialAd counts as loaded as soon as
		// loadAd runs.
		assertTrue(b.mInterstitialAd.isLoaded());
		m.findViewById(R.id.start).performClick();
		assertEquals(CameraClass.class.getName(), next(m));
	}

	@Test
	public void selfieWithAFaceIsOutlinedInGreen() {
		shot(face());
		assertSame(camera.get(), b.activity);
		assertEquals(0, b.result);
		assertEquals(new File(camera.get().files.TARGET_BASE_PATH, "selfie.jpg"), b.image_file);
		assertTrue(new File(b.url.getPath()).exists());
		// The loop counts pixels that are strongly green in the processed image and differ from
		// the captured one, and more than 100 of them means an outline was drawn. The bounds come
		// from b.image, so the processed picture is assumed to be at least that size.
		int outline = 0;
		for (int x = 0; x < b.image.getWidth(); x++)
			for (int y = 0; y < b.image.getHeight(); y++) {
				int p = b.processed_image.getPixel(x, y);
				if (Color.green(p) > 220 && Color.red(p) < 40 && Color.blue(p) < 40 && p != b.image.getPixel(x, y))
					outline++;
			}
		assertTrue(outline > 100);
	}

	@Test
	public void resultShowsTheLoadedAdElseLogsAdnotReady() {
		Intent i = shot(face());
		// A one-element array lets the anonymous listener set a flag that the test can read.
		boolean[] shown = {false};
		b.mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				shown[0] = true;
			}
		});
		Result r = open(Result.class, i);
		assertTrue(shown[0]);
		assertTrue(b.mInterstitialAd.isLoaded());
		assertSame(b.processed_image, ((BitmapDrawable) ((ImageView) r.findViewById(R.id.photoimage)).getDrawable()).getBitmap());
		assertTrue(r.findViewById(R.id.share).isEnabled());
		// After initadmob, the second opening of Result is expected to log an event starting with
		// AdnotReady instead of showing the ad.
		b.initadmob(r);
		open(Result.class, i);
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("AdnotReady"));
	}

	@Test
	public void withoutAFaceShareIsDisabledAndCancelOpensNothing() {
		// A blank 200 by 200 bitmap holds no face, so findface is expected to return a non-zero
		// result.
		Result r = open(Result.class, shot(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		assertNotEquals(0, b.result);
		assertFalse(r.findViewById(R.id.share).isEnabled());
		assertEquals("Could not see your face", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		r.findViewById(R.id.share).performClick();
		assertEquals("No Face Found Take Picture Again", ShadowToast.getTextOfLatestToast());
		// A cancelled camera result must start nothing, because onActivityResult returns early.
		assertNull(shoot(face(), Activity.RESULT_CANCELED).getNextStartedActivity());
	}

	@Test
	public void shareSendsTheProcessedPicture() {
		Result r = open(Result.class, shot(face()));
		r.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("#PakistanSelfie"));
		assertEquals(b.url, send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("ShareButtonPressed"));
	}

	@Test
	public void backClosesResultAndCamera() {
		Result r = open(Result.class, shot(face()));
		// Pausing the camera first lets the later resume run onResume, which then sees the
		// tag_home flag set by Back.
		camera.pause();
		r.findViewById(R.id.back).performClick();
		assertTrue(r.isFinishing());
		camera.resume();
		assertTrue(camera.get().isFinishing());
		assertFalse(b.tag_home);
	}

	@Test
	public void copyfilesCopiesRawResourcesAndFindsThemIgnoringCase() {
		copyfiles f = new copyfiles(open(Menu.class, null));
		String name = "haarcascade_frontalface_alt.xml";
		assertEquals(f.TARGET_BASE_PATH, f.getfilepath(name.toUpperCase()));
		// The copied cascade must have the same length as the system OpenCV file.
		assertEquals(new File("/usr/share/opencv4/haarcascades/" + name).length(), new File(f.TARGET_BASE_PATH + name).length());
		// A name with no copied file yields an empty path.
		assertEquals("", f.getfilepath("missing.xml"));
	}

	@Test
	public void theAdIsMadeOnceAndClosingItRequestsTheNext() {
		open(Menu.class, null);
		InterstitialAd ad = b.mInterstitialAd;
		// A second requestad must keep the same ad object.
		b.requestad(open(Menu.class, null));
		assertSame(ad, b.mInterstitialAd);
		// With result 1, Result takes the no-face path. Showing the ad closes it at once, and the
		// test expects that closing to request the next ad, leaving it loaded.
		b.result = 1;
		open(Result.class, null);
		ad.show();
		assertTrue(ad.isLoaded());
	}
}
