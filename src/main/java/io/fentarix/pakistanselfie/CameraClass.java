/*
 * Takes a camera picture, saves it as selfie.jpg, runs the native face finder on it and hands the
 * results to Result through the backbone singleton. onCreate must run first, because it sets
 * files, and onActivityResult reads every path from it. When Result's Back button sets tag_home,
 * onResume clears the flag and closes this screen.
 */
package io.fentarix.pakistanselfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class CameraClass extends Activity {
	copyfiles files;

	// 0 when a face was found; writes the picture with the faces outlined to processed
	public native int findface(String image, String processed, String cascade);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cameraview);
		backbone.getinstance().activity = this;
		files = new copyfiles(this);

		findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		backbone b = backbone.getinstance();
		// Without EXTRA_OUTPUT the camera returns only a small thumbnail in the "data" extra, and
		// that thumbnail is what gets saved and searched.
		b.image = (Bitmap) data.getExtras().get("data");
		b.image_file = new File(files.TARGET_BASE_PATH + "selfie.jpg");
		b.image_path = b.image_file.getPath();
		// A failed write is only printed, and findface then still runs on whatever selfie.jpg
		// holds.
		try {
			FileOutputStream fos = new FileOutputStream(b.image_file);
			b.image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
		String processed = files.TARGET_BASE_PATH + "processed.jpg";
		String cascade = "haarcascade_frontalface_alt.xml";
		// getfilepath yields only the directory, so the file name is appended to it.
		b.result = findface(b.image_path, processed, files.getfilepath(cascade) + cascade);
		b.processed_image = BitmapFactory.decodeFile(processed);
		b.url = Uri.fromFile(new File(processed));
		startActivity(new Intent(this, Result.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Result's Back button sets the flag: go back to Menu
		if (backbone.getinstance().tag_home) {
			// The flag is cleared before finishing, so the next CameraClass opened from Menu is
			// not closed on resume.
			backbone.getinstance().tag_home = false;
			finish();
		}
	}
}
