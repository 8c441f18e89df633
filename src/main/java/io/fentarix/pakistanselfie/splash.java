/*
 * Shows the splash layout, loads the native library, then a background thread waits two seconds,
 * opens Menu and finishes this screen.
 */
package io.fentarix.pakistanselfie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

public class splash extends Activity 
{
	
	Button b;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashview);
		
        // Load jni library
        System.loadLibrary("native");
		
		Thread welcomeThread = new Thread()
		{
			@Override
			public void run() 
			{
				try 
				{
					super.run();
					sleep(2000); // Delay of 2 seconds
				} 
				catch (Exception e) 
				{
					return;
				} 
				finally 
				{
					// The finally block also runs when sleep throws and the catch returns, so Menu
					// opens either way.
					Intent i = new Intent(splash.this,Menu.class);
					startActivity(i);
					finish();
				}
			}
		};
		welcomeThread.start();
	}
	
	public void change_view()
	{
	
	}
}
