/*
 * Turns the camera flash into a torch controlled by one switch in a fullscreen portrait screen.
 * The switch's listener holds the open camera and its parameters between calls: checking opens the
 * camera and sets torch mode, unchecking turns the flash off and releases it.
 */
package de.evdaro.mosf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Switch;

public class Flashlight extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Request portrait orientation, no title bar and fullscreen
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_flashlight);
		
		Switch fl = findViewById(R.id.switchled);
		
		// Change the switch's state and on/off the flashlight
		fl.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			// Null means no camera is held; it guards against opening twice or releasing twice.
			Camera cam;
			Parameters parameters;
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(!isChecked) {
					if(cam != null) {
						parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
						cam.setParameters(parameters);
						cam.stopPreview();
						cam.setPreviewCallback(null);
						cam.release();
						// Clearing the field lets the next check reopen the camera.
						cam = null;
					}
					
				} else {
					if(cam == null) {
						try {
							cam = Camera.open();
						} catch(RuntimeException e) {
							e.printStackTrace();
							// If the camera cannot be opened, the activity closes rather than
							// leaving the switch on with no light.
							finish();
							return;
						}

						parameters = cam.getParameters();
						parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
						cam.setParameters(parameters);
						cam.startPreview();
						
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unchecking a checked switch runs the listener's off path, so a held camera is released;
		// an already unchecked switch changes nothing.
		super.onDestroy();
		((Switch)findViewById(R.id.switchled)).setChecked(false);
	}
}
