/*
 * Starts each activity declared in the manifest through Robolectric's full start-up. Each one gets
 * an intent carrying the extras that some screens read: two texts, two language tags and a "Fav"
 * flag. The test then runs the main looper and checks that no activity has finished itself.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void everyActivityOfTheManifestStarts() throws Exception {
        // Receivers registered during start-up get this sticky connectivity state at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().putExtra("strLang1", "hello").putExtra("strLang2", "hola")
                    .putExtra("tagLang1", "en").putExtra("tagLang2", "es").putExtra("Fav", "0");
            // setup runs create, start, resume and makes the activity visible.
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
            // idle runs the tasks that are already due; it does not advance the clock past delayed
            // ones.
            shadowOf(getMainLooper()).idle();
            assertFalse(info.name, activity.isFinishing());
        }
    }
}
