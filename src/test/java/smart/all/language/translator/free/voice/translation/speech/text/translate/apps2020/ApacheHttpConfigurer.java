package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * android-all 15 still ships legacy org.apache.http classes and Robolectric's sandbox prefers them,
 * so httpclient 4.5 would run against the stale copies: load org.apache.http.* from the classpath.
 * The translation stand-in is shared by every sandbox in the same way.
 */
public class ApacheHttpConfigurer extends AndroidConfigurer {
    public ApacheHttpConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        // super first keeps Robolectric's default Android setup.
        super.configure(builder, interceptors);
        // A prefix match; the trailing dot limits it to this package and its subpackages.
        builder.doNotAcquirePackage("org.apache.http.");
        // Loaded outside the sandbox, so static flags such as those of TranslationStandIn are one
        // copy seen by the test and the app code.
        builder.doNotAcquirePackage("standin.");
    }
}
