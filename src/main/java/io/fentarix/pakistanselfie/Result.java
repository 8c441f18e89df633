/*
 * Shows the processed photo held in the shared backbone instance and lets the user share it or go
 * back. A result of 0 counts as a face found: a loaded interstitial ad is shown and the next one
 * requested, and an ad that is not ready is only logged to analytics. Any other result disables
 * sharing and shows the no-face dialog. The listener set on the shared ad requests a new ad on
 * close, and onDestroy removes it.
 */
package io.fentarix.pakistanselfie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Result extends Activity {
	Button back, share;
	String path;
	AlertDialog.Builder noFaceDialog;
	ImageView Show_image;
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultview);

		// get controls
		back = findViewById(R.id.back);
		share = findViewById(R.id.share);
		// create the "no face" dialog
		noFaceDialog = new AlertDialog.Builder(this);

		// set optional parameters
		noFaceDialog.setCancelable(true);

		// set title and message for dialog box
		noFaceDialog.setTitle("Could not see your face");
		noFaceDialog.setMessage("Got enough light? Try again!");
		noFaceDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				// cancel dialog
				dialog.cancel();
			}
		});

		Show_image = findViewById(R.id.photoimage);
		// The bitmap is read from shared state; this screen does no image work itself.
		Show_image.setImageBitmap(backbone.getinstance().processed_image);

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// check if a face was found
		if (backbone.getinstance().result == 0) {
			if (backbone.getinstance().mInterstitialAd.isLoaded()) {
				backbone.getinstance().mInterstitialAd.show();
				// Starts the next load right after showing, so an ad may be ready on a later
				// visit; requestad builds the ad object first if it is null.
				backbone.getinstance().requestad(this);
			} else {
				// With no loaded ad nothing is shown; the miss is only recorded.
				AdnotReady();
			}
		} else {
			share.setEnabled(false);
			noFaceDialog.show();
		}

		// The ad object is shared across screens, so this listener replaces any earlier one.
		backbone.getinstance().mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				backbone.getinstance().requestad(Result.this);
			}
		});

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged on every press, before the face check, so presses count even when nothing
				// is shared.
				ShareButtonPressed();

				// Rechecks the shared result at click time rather than trusting the button state.
				if (backbone.getinstance().result != 0) {

					Toast.makeText(Result.this, "No Face Found Take Picture Again", 2000).show();

				} else {

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");

					shareIntent.putExtra(Intent.EXTRA_TEXT, "#PakistanSelfie #GoGreen #PakistanZindabad");
					// Shares the file behind backbone's url, not the bitmap shown on screen.
					shareIntent.putExtra(Intent.EXTRA_STREAM, backbone.getinstance().url);
					startActivity(Intent.createChooser(shareIntent, "Share Image"));
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the shared flag before closing; this class never reads it back.
				backbone.getinstance().tag_home = true;
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Drops this screen's listener, so the shared ad no longer holds it.
		backbone.getinstance().mInterstitialAd.setAdListener(null);
		super.onDestroy();
	}

	public void AdnotReady() {

		mFirebaseAnalytics.logEvent("AdnotReady", new Bundle());

	}

	public void ShareButtonPressed() {

		mFirebaseAnalytics.logEvent("ShareButtonPressed", new Bundle());

	}

}
