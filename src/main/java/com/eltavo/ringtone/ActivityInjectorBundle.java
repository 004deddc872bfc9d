/*
 * Collects the fragment- and dialog-level injector interfaces of the app into one abstract type.
 * It also adds the library's fragment component, the fragment view-model factory entry point and
 * the component marker. An object of a concrete subtype can therefore be cast to any listed
 * injector, as Hilt_LoginDialogFragment does with LoginDialogFragmentInjector. The type declares
 * no members of its own.
 */
package com.eltavo.ringtone;

import com.eltavo.ringtone.clsy.LoginDialogFragmentInjector;
import com.eltavo.ringtone.ui.audio.AudioFragmentInjector;
import com.eltavo.ringtone.ui.audio.AudioPickerDialogInjector;
import com.eltavo.ringtone.ui.audio.AudioTabMainFragmentInjector;
import com.eltavo.ringtone.ui.audio.AudioTabFragmentInjector;
import com.eltavo.ringtone.ui.mine.LocalRingToneFragmentInjector;
import com.eltavo.ringtone.ui.mine.MineFragmentInjector;
import com.eltavo.ringtone.ui.search.SearchFragmentInjector;
import com.eltavo.ringtone.ui.search.SearchingFragmentInjector;
import com.eltavo.ringtone.ui.settings.AccountFragmentInjector;
import com.eltavo.ringtone.ui.settings.PermissionFragmentInjector;
import com.eltavo.ringtone.ui.video.VideoTabFragmentInjector;
import com.eltavo.ringtone.ui.video.sliding.VideoDetailFragmentComponent;
import com.eltavo.ringtone.ui.video.sliding.VideoSlidingFragmentComponent;
import com.eltavo.ringtone.ui.video.sliding.VideoTabSlidingFragmentComponent;

/**
 * The category AudioFragmentInjector and both VideoFragmentInjector types are written fully
 * qualified because their simple names clash with the imported or sibling interface of the same
 * name.
 */
public abstract class ActivityInjectorBundle implements LoginDialogFragmentInjector, AudioFragmentInjector, AudioPickerDialogInjector, AudioTabFragmentInjector, AudioTabMainFragmentInjector, com.eltavo.ringtone.ui.category.audio.AudioFragmentInjector, com.eltavo.ringtone.ui.category.video.VideoFragmentInjector, LocalRingToneFragmentInjector, MineFragmentInjector, SearchFragmentInjector, SearchingFragmentInjector, AccountFragmentInjector, PermissionFragmentInjector, com.eltavo.ringtone.ui.video.VideoFragmentInjector, VideoTabFragmentInjector, VideoTabSlidingFragmentComponent, VideoDetailFragmentComponent, VideoSlidingFragmentComponent, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
