package com.evnonex.blurBokeh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app as the launcher does and writes its first screen to
 * target/screens/launch.png. Run with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evnonex.blurBokeh");
		Activity activity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
		Bitmap screen = TestSupport.drawn(activity.getWindow().getDecorView());
		File file = new File("target/screens/launch.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Launch screen: " + file.getAbsolutePath());
	}
}
