package io.xmode.imagestickers.di.component;

import dagger.Component;

import io.xmode.imagestickers.di.scope.ActivityScope;
import io.xmode.imagestickers.ui.stickers.StickerSelectActivity;
import io.xmode.imagestickers.ui.stickers.StickersActivity;

/**
 * A component which have {@link StickersActivity} to inject.
 */
@ActivityScope //expose scope of the component
@Component(dependencies = AppComponent.class)//specify base component & other module for this scope.
public interface StickersComponent extends BaseComponent {

    void inject(StickersActivity activity);
    void inject(StickerSelectActivity activity);

    /**
     * Static factory holder; the private constructor blocks instances.
     */
    class Initializer {

        private Initializer() {
        }

        /**
         * Each call returns a new component, so the shared presenter is shared only within that
         * component.
         */
        public static StickersComponent init(AppComponent appComponent) {
            return  DaggerStickersComponent.builder()
                    .appComponent(appComponent)
                    .build();
        }
    }
}
