/*
 * Gathers the activity-level injector interfaces into one abstract type. It also adds the
 * library's activity component, the activity view-model factory entry point and the fragment
 * component builder entry point, so one object can serve each listed activity's injection cast. It
 * declares no members.
 */
package com.eltavo.ringtone;

import com.eltavo.ringtone.ui.MainActivityInjector;
import com.eltavo.ringtone.ui.audio.AudioScrollingActivityInjector;
import com.eltavo.ringtone.ui.mine.RecordActivityInjector;
import com.eltavo.ringtone.ui.search.SearchableActivityInjector;
import com.eltavo.ringtone.ui.settings.AccountActivityInjector;
import com.eltavo.ringtone.ui.settings.SettingsActivityInjector;
import com.eltavo.ringtone.ui.splash.CommonWebViewActivityInjector;
import com.eltavo.ringtone.ui.splash.SplashActivityInjector;
import com.eltavo.ringtone.ui.video.VideoCollectionActivityInjector;
import com.eltavo.ringtone.ui.video.VideoDetailActivityInjector;

/**
 * One concrete subtype implements every listed interface, so two of them must not declare the same
 * method name with incompatible signatures.
 */
public abstract class ComponentInterfaceBundle implements MainActivityInjector, AudioScrollingActivityInjector, RecordActivityInjector, SearchableActivityInjector, AccountActivityInjector, SettingsActivityInjector, CommonWebViewActivityInjector, SplashActivityInjector, VideoCollectionActivityInjector, VideoDetailActivityInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
