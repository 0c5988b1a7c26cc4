/*
 * Dagger module that supplies the application object as the app-scoped Context, together with the
 * default SharedPreferences derived from it, each held once per AppComponent.
 */
package io.xmode.imagestickers.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;

import io.xmode.imagestickers.StickersApplication;
import io.xmode.imagestickers.di.scope.AppScope;

@Module
public class AppModule {

    private StickersApplication application;

    public AppModule(StickersApplication application) {
        this.application = application;
    }

    @Provides @AppScope
    protected Context provideContext() {
        return application;
    }

    @Provides
    @AppScope
    protected SharedPreferences provideSharedPreferences(Context context) {
        // Takes the Context binding above, so the preferences come from the application object.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
