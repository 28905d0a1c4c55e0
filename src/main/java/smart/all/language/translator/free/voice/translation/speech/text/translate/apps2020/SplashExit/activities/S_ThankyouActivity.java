/*
 * Shows the thank_you text centred in a TextView built in code. After 2000 ms, a Handler on the
 * thread that created the activity calls finishAffinity, which closes this activity together with
 * the ones below it in the task that share its affinity.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.R;

/**
 * Shown after the user chose to leave: thanks them, then closes the app.
 */
public class S_ThankyouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.thank_you);
        message.setGravity(Gravity.CENTER);
        setContentView(message);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
