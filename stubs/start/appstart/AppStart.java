package appstart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import replacementserver.ReplacementServer;

/**
 * The start command (see README): does the host's part of starting the app, as Android would. It
 * starts the replacement server on this machine and points every host at it (imindmap.server),
 * starts the launcher activity that the manifest names, then every activity the app itself starts,
 * and writes a PNG of each screen it reaches (and of a dialog shown on it) to target/screens/.
 * Run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private final File screens = new File("target/screens");
	private int count;

	@Test
	public void start() throws Exception {
		ReplacementServer server = ReplacementServer.start(0);
		System.setProperty("imindmap.server", server.url());
		screens.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
		Intent next = launch.setClassName(app, launchers.get(0).activityInfo.name);
		// Stops after ten screens; Android sets no such limit on started activities.
		while (next != null && count < 10) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, next).setup().get();
			settle();
			save(activity.getWindow().getDecorView(), type.getSimpleName());
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				save(dialog.getWindow().getDecorView(), type.getSimpleName() + "-dialog");
			}
			next = shadowOf(app).getNextStartedActivity();
		}
		server.stop();
	}

	/** Lets the app's background work and the main looper's messages run out. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private void save(View view, String name) throws Exception {
		// A view not yet laid out is sized here to 1280 by 800; Android lays out windows itself.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(screens, String.format("%02d-%s.png", ++count, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
