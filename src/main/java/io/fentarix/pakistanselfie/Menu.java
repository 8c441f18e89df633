/*
 * This is the starting screen: it begins loading the shared interstitial ad and opens the camera
 * screen when the start button is tapped.
 */
package io.fentarix.pakistanselfie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Menu extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menuview);

		// start loading the interstitial that Result shows
		backbone.getinstance().requestad(this);

		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Menu stays below CameraClass, which returns here by finishing.
				startActivity(new Intent(Menu.this, CameraClass.class));
			}
		});
	}
}
