/*
 * Runs a cold start under Robolectric. It resolves the manifest's launcher intent, builds that
 * activity and idles the main looper until the activity finishes. It then builds the activity that
 * the splash recorded as started, with the same intent. After about a second more of idling, it
 * draws the new screen's decor view into a bitmap and writes it out as a PNG.
 */
package com.tt01.android.contact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would: the launcher activity from the manifest, the splash, then the
 * screen it hands over to, saved as target/start-screen.png. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = RealAsyncQueryHandler.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Registered before any activity is built, so content queries made during setup find the
		// provider.
		TestSupport.registerPhoneData();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// getLaunchIntentForPackage returns null when no launcher activity is declared, and the
		// next line would then throw.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		// waitFor re-checks after each main-looper idle and fails the test after ten seconds.
		TestSupport.waitFor(() -> splash.isFinishing());
		// Null if the splash started nothing.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		long shown = System.currentTimeMillis() + 1000;
		TestSupport.waitFor(() -> System.currentTimeMillis() > shown);
		View root = screen.getWindow().getDecorView();
		// A zero width or height here would make createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// GraphicsMode NATIVE is what makes this draw real pixels.
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist or FileOutputStream throws.
		File out = new File("target/start-screen.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			// The quality argument has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Started " + launcher.getSimpleName() + ", then " + screen.getClass().getSimpleName() + ": " + out.getAbsolutePath());
	}
}
