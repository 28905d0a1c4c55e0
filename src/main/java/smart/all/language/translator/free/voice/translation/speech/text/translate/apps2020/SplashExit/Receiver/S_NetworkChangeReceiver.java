/*
 * Forwards connectivity broadcasts to whichever splash or exit screen built it. Each of those
 * screens creates one in onResume with itself as the target, registers it for CONNECTIVITY_ACTION
 * and unregisters it in onPause.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;

import receiver.BaseReceiver;

import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities.S_ExitActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities.S_FirstSplashActivity;
import smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.SplashExit.activities.S_SecondSplashActivity;

public class S_NetworkChangeReceiver extends BaseReceiver {
    /**
     * The target screen. It stays null when the no-argument constructor is used, so every
     * instanceof test in onReceive fails and the broadcast is ignored.
     */
    Context activity;

    public S_NetworkChangeReceiver() {
    }

    public S_NetworkChangeReceiver(Context activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity instanceof S_FirstSplashActivity)
            ((S_FirstSplashActivity) activity).onNetworkChanged();
        else if (activity instanceof S_ExitActivity)
            ((S_ExitActivity) activity).onNetworkChanged();
        else if (activity instanceof S_SecondSplashActivity)
            ((S_SecondSplashActivity) activity).onNetworkChanged();
    }

}
