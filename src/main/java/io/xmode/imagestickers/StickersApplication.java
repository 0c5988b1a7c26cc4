/*
 * Creates the app-wide dependency component once, when the application starts, and hands it to
 * activities, which reach it through getAppComponent.
 */
package io.xmode.imagestickers;

import android.app.Application;

import io.xmode.imagestickers.di.component.AppComponent;
import io.xmode.imagestickers.di.component.DaggerAppComponent;
import io.xmode.imagestickers.di.module.AppModule;

public class StickersApplication extends Application {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    /**
     * Null until onCreate has run.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
