/*
 * Empty marker interface extended by the app's Dagger component interfaces.
 */
package io.xmode.imagestickers.di.component;

public interface BaseComponent {
}
