/*
 * Declares the activity-scoped Dagger component that depends on AppComponent and injects
 * LoginActivity. Initializer.init builds the generated implementation from a given AppComponent.
 */
package io.xmode.imagestickers.di.component;

import android.app.Activity;

import dagger.Component;

import io.xmode.imagestickers.di.scope.ActivityScope;
import io.xmode.imagestickers.ui.login.LoginActivity;

/**
 * A component which has {@link LoginActivity} to inject.
 */
@ActivityScope
@Component(dependencies = AppComponent.class)
public interface LoginComponent extends BaseComponent {

    void inject(LoginActivity activity);

    class Initializer {

        private Initializer() {
        }

        /**
         * Each call builds a separate component instance from the given AppComponent.
         */
        public static LoginComponent init(Activity activity, AppComponent appComponent) {
            return DaggerLoginComponent.builder()
                    .appComponent(appComponent)
                    .build();
        }
    }
}
