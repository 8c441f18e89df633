/*
 * Keeps one lazily created instance that the activities share: camera state, image bitmaps and
 * paths, the face result and the interstitial ad. getinstance creates it on first call. requestad
 * builds the ad through initadmob only when none exists, then loads it with the stored request.
 */
package io.fentarix.pakistanselfie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class backbone
{
	
	/*
	 * Use this class to store common objects shared by the activities within the application.
	 */
	
	public static backbone instance = null;
	public CameraClass activity;
	public File image_file;
	public Bitmap image, processed_image;
	public ProgressDialog pd;
	public String image_path;
	Camera camera = null;
	boolean inPreview = false;
	int currentCameraId = -1;
	public SurfaceHolder previewHolder = null;
	public int frontcameraRotation = 0;
	public Uri url = null;
	public boolean flag = false;
	public int result = 0;
	public boolean tag_home = false;
	public int addcount=0;
	
	
	public InterstitialAd mInterstitialAd;
	public AdRequest adRequest;


	private backbone()
	{
		
	}
	
	/**
	 * Replaces any existing ad and rebuilds the request; the ad unit id comes from a string
	 * resource.
	 */
	public void initadmob(Activity ref) {

		mInterstitialAd = null;
		mInterstitialAd = new InterstitialAd(ref);
		mInterstitialAd.setAdUnitId(ref.getApplicationContext().getString(R.string.interstitial_full_screen));

		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID")
				.build();
	}

	public void requestad(Activity ref) {
		if (mInterstitialAd == null) {
			initadmob(ref);
		}
		// Every call starts a new load with the same request built in initadmob.
		mInterstitialAd.loadAd(adRequest);
	}
	
	public static backbone getinstance()
	{
		if(instance == null)
		{
			instance = new backbone();
		}
		return instance;
	}
	
}
