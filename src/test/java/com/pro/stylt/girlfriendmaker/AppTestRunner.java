/*
 * Robolectric runner that keeps the default sandbox class-loader setup and adds one package
 * exclusion on top of it.
 */
package com.pro.stylt.girlfriendmaker;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric, with Apache HttpClient taken from its own jar rather than android-all's old copy. */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // doNotAcquirePackage makes the sandbox loader pass any class whose name starts with this
        // prefix to the parent loader instead of loading it itself.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
