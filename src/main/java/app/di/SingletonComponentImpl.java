/*
 * Builds the application's dependency graph: a root component that creates settings, the Room
 * database, its DAOs, the API service and an IO dispatcher once each, plus nested
 * activity-retained, activity, fragment and ViewModel components that borrow those shared objects.
 * Construction starts at builder(), which needs an ApplicationContextModule before build() creates
 * the component and wires every shared field to a caching SwitchingProvider. Each
 * SwitchingProvider turns an integer id into one concrete object and reads sibling providers only
 * when get() runs, so dependencies such as the database are resolved lazily. Child components are
 * made on demand through builders that keep references back to their parents. ViewModels are
 * created per request from a map keyed by class name, and fragment helpers are built fresh for
 * each injection.
 */
package app.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.data.dao.AudioDownloadDao;
import app.data.dao.AudioListenDao;
import app.data.dao.HistoryDao;
import app.data.dao.TabDao;
import app.data.dao.UserDao;
import app.data.dao.VideoDownloadDao;
import app.data.dao.VideoListenDao;
import app.di2.ApiServiceModule_ProvideApiServiceFactory;
import app.di2.AudioDownloadDaoModule_ProvideAudioDownloadDaoFactory;
import app.di2.AudioListenDaoModule_ProvideAudioListenDaoFactory;
import app.di2.DatabaseModule_Companion_ProvideDatabaseFactory;
import app.di2.DispatcherModule_ProvideDispatcherFactory;
import app.di2.HistoryDaoModule_ProvideHistoryDaoFactory;
import app.di2.TabDaoModule_ProvideTabDaoFactory;
import app.di2.UserDaoModule_ProvideUserDaoFactory;
import app.di2.VideoDownloadDaoModule_ProvideVideoDownloadDaoFactory;
import app.di2.VideoListenDaoModule_ProvideVideoListenDaoFactory;
import app.network.ApiService;
import app.repository.RingRepository;
import app.settings.SettingsStore;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.eltavo.ringtone.RingtoneApplication;
import com.eltavo.ringtone.RingtoneApplicationFieldInjector;
import com.eltavo.ringtone.clsy.LoginDialogFragment;
import com.eltavo.ringtone.clsy.LoginViewModel;
import com.eltavo.ringtone.clsy.LoginViewModelKeyProvider;
import com.eltavo.ringtone.data.local.AppRoomDatabase;
import com.eltavo.ringtone.ui.MainActivity;
import com.eltavo.ringtone.ui.audio.AudioFragment;
import com.eltavo.ringtone.ui.audio.AudioPickerDialog;
import com.eltavo.ringtone.ui.audio.AudioPickerDialogMembersInjector;
import com.eltavo.ringtone.ui.audio.AudioScrollingActivity;
import com.eltavo.ringtone.ui.audio.AudioTabFragment;
import com.eltavo.ringtone.ui.audio.AudioTabFragmentMembersInjector;
import com.eltavo.ringtone.ui.audio.AudioTabMainFragment;
import com.eltavo.ringtone.ui.audio.AudioTabMainFragmentMembersInjector;
import com.eltavo.ringtone.ui.audio.AudioTabViewModel;
import com.eltavo.ringtone.ui.audio.AudioTabViewModelKeyProvider;
import com.eltavo.ringtone.ui.audio.AudioViewModel;
import com.eltavo.ringtone.ui.audio.AudioViewModelKeyProvider;
import com.eltavo.ringtone.ui.category.audio.CAudioFragment;
import com.eltavo.ringtone.ui.category.audio.CAudioViewModel;
import com.eltavo.ringtone.ui.category.audio.AudioViewModelProvider;
import com.eltavo.ringtone.ui.category.video.CVideoFragment;
import com.eltavo.ringtone.ui.category.video.CVideoViewModel;
import com.eltavo.ringtone.ui.category.video.VideoViewModelProvider;
import com.eltavo.ringtone.ui.mine.LocalRingToneFragment;
import com.eltavo.ringtone.ui.mine.LocalRingToneViewModel;
import com.eltavo.ringtone.ui.mine.LocalRingToneViewModelProvider;
import com.eltavo.ringtone.ui.mine.MineFragment;
import com.eltavo.ringtone.ui.mine.MineViewModel;
import com.eltavo.ringtone.ui.mine.MineViewModelKeyProvider;
import com.eltavo.ringtone.ui.mine.RecordActivity;
import com.eltavo.ringtone.ui.search.SearchFragment;
import com.eltavo.ringtone.ui.search.SearchFragmentViewModel;
import com.eltavo.ringtone.ui.search.SearchFragmentViewModelKeyProvider;
import com.eltavo.ringtone.ui.search.SearchViewModel;
import com.eltavo.ringtone.ui.search.SearchViewModelKeyProvider;
import com.eltavo.ringtone.ui.search.SearchableActivity;
import com.eltavo.ringtone.ui.search.SearchingFmViewModel;
import com.eltavo.ringtone.ui.search.SearchingFmViewModelKeyProvider;
import com.eltavo.ringtone.ui.search.SearchingFragment;
import com.eltavo.ringtone.ui.settings.AccountActivity;
import com.eltavo.ringtone.ui.settings.SettingViewModel;
import com.eltavo.ringtone.ui.settings.SettingViewModelKey;
import com.eltavo.ringtone.ui.settings.SettingsActivity;
import com.eltavo.ringtone.ui.splash.CommonWebViewActivity;
import com.eltavo.ringtone.ui.splash.SplashActivity;
import com.eltavo.ringtone.ui.splash.SplashViewModel;
import com.eltavo.ringtone.ui.splash.SplashViewModelKeyProvider;
import com.eltavo.ringtone.ui.video.VideoCollectionActivity;
import com.eltavo.ringtone.ui.video.VideoDetailActivity;
import com.eltavo.ringtone.ui.video.VideoFragment;
import com.eltavo.ringtone.ui.video.VideoTabFragment;
import com.eltavo.ringtone.ui.video.VideoTabViewModel;
import com.eltavo.ringtone.ui.video.VideoTabViewModelKey;
import com.eltavo.ringtone.ui.video.VideoViewModel;
import com.eltavo.ringtone.ui.video.VideoViewModelKey;
import com.eltavo.ringtone.ui.video.sliding.VideoAdFragment;
import com.eltavo.ringtone.ui.video.sliding.VideoDetailFragment;
import com.eltavo.ringtone.ui.video.sliding.VideoDetailFragment_MembersInjector;
import com.eltavo.ringtone.ui.video.sliding.VideoTabSlidingFragment;
import com.eltavo.ringtone.utils.RingtoneLocalUtil;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Root component: owns the application context module and one cached provider per shared type.
 * Every nested component reaches these providers through the singletonComponent reference it is
 * handed.
 */
public final class SingletonComponentImpl extends RingtoneApplication_HiltComponents.SingletonC {
  /**
   * Source of both the Context and the Application objects handed out below. It is set once in the
   * constructor and read whenever the database or a ViewModel needs the app.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Self reference passed to every SwitchingProvider and child builder, so they can read this
   * component's provider fields after initialize has filled them.
   */
  private final SingletonComponentImpl singletonComponent = this;

  /**
   * Cached SettingsStore (id 0). Application injection, several ViewModels and RingtoneLocalUtil
   * all receive this same instance.
   */
  private Provider<SettingsStore> preferencesProvider;

  /**
   * Cached AppRoomDatabase (id 2). All six DAO cases call get on it, so the database is opened at
   * most once however many DAOs are requested.
   */
  private Provider<AppRoomDatabase> databaseProvider;

  /**
   * Holds the cached UserDao built by id 1. The same object goes to the application,
   * LoginViewModel, MineViewModel, RingRepository and RingtoneLocalUtil.
   */
  private Provider<UserDao> ringtoneRepositoryProvider;

  /**
   * Cached ApiService (id 3), shared by RingRepository, LoginViewModel, MineViewModel and
   * RingtoneLocalUtil.
   */
  private Provider<ApiService> networkServiceProvider;

  /**
   * Cached AudioDownloadDao (id 4). It is passed to RingRepository as the second argument and also
   * to RingtoneLocalUtil.
   */
  private Provider<AudioDownloadDao> favoriteRepositoryProvider;

  /**
   * Cached VideoDownloadDao (id 5). It is RingRepository's sixth argument and is also passed to
   * RingtoneLocalUtil.
   */
  private Provider<VideoDownloadDao> searchRepositoryProvider;

  /**
   * Cached TabDao (id 6), used only as RingRepository's first argument.
   */
  private Provider<TabDao> videoRepositoryProvider;

  /**
   * Cached HistoryDao (id 7), RingRepository's third argument.
   */
  private Provider<HistoryDao> userRepositoryProvider;

  /**
   * Cached AudioListenDao (id 8), RingRepository's fourth argument.
   */
  private Provider<AudioListenDao> categoryRepositoryProvider;

  /**
   * Cached VideoListenDao (id 9), RingRepository's fifth argument.
   */
  private Provider<VideoListenDao> settingsRepositoryProvider;

  /**
   * Cached CoroutineDispatcher (id 10), passed as the last argument of every RingRepository.
   */
  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Private, so the only way in is ApplicationComponentBuilder.build, which has already rejected a
   * missing module. initialize must finish before any provider get runs, because SwitchingProvider
   * reads these fields at call time.
   */
  private SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    initialize(applicationContextModuleParam);

  }

  /**
   * Call applicationContextModule(...) on the returned builder, then build(). Skipping the module
   * makes build throw.
   */
  public static ApplicationComponentBuilder builder() {
    return new ApplicationComponentBuilder();
  }

  /**
   * The library reads this set to decide whether to turn off its fragment getContext fix. An empty
   * set leaves the library default in place.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.of();
  }

  /**
   * Fills the application's fields from the shared graph once the component exists.
   */
  @Override
  public void injectRingtoneApplication(RingtoneApplication ringtoneApplication) {
    injectApplication(ringtoneApplication);
  }

  /**
   * Each call returns a new builder, and each build on it yields a new ActivityRetainedCImpl that
   * shares this root component.
   */
  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder(singletonComponent);
  }

  /**
   * Resolving the UserDao here forces the database open first, because id 1 reads id 2. Injecting
   * the application therefore already pays for database construction. The instance is returned so
   * the call can be chained.
   */
  private RingtoneApplication injectApplication(RingtoneApplication instance) {
    RingtoneApplicationFieldInjector.injectMmkv(instance, preferencesProvider.get());
    RingtoneApplicationFieldInjector.injectUserDao(instance, ringtoneRepositoryProvider.get());
    return instance;
  }

  /**
   * Wraps each SwitchingProvider in DoubleCheck, which builds the value on the first get and
   * returns that cached value afterwards. A lock ensures concurrent first calls still yield one
   * instance. Each id passed here selects a case label in SwitchingProvider.get, and the generic
   * type at each call must agree with what that case returns, or the caller fails with
   * ClassCastException. The order of these assignments does not matter, because nothing is built
   * until get runs.
   */
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    this.preferencesProvider = DoubleCheck.provider(new SwitchingProvider<SettingsStore>(singletonComponent, 0));
    // The database takes id 2 although it is assigned before id 1; only the id-to-case match
    // counts, not the order of declaration.
    this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<AppRoomDatabase>(singletonComponent, 2));
    this.ringtoneRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserDao>(singletonComponent, 1));
    this.networkServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonComponent, 3));
    this.favoriteRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AudioDownloadDao>(singletonComponent, 4));
    this.searchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VideoDownloadDao>(singletonComponent, 5));
    this.videoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TabDao>(singletonComponent, 6));
    this.userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HistoryDao>(singletonComponent, 7));
    this.categoryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AudioListenDao>(singletonComponent, 8));
    this.settingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VideoListenDao>(singletonComponent, 9));
    this.ioDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonComponent, 10));
  }

  /**
   * One provider class builds any of the eleven shared types, selected by switchId, instead of one
   * class per binding. It does no caching itself; the DoubleCheck wrapper around it does.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final SingletonComponentImpl singletonComponent;

    private final int switchId;

    SwitchingProvider(SingletonComponentImpl singletonComponent, int switchId) {
      this.singletonComponent = singletonComponent;
      this.switchId = switchId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Example: a first ringtoneRepositoryProvider.get() reaches case 1, which calls
      // databaseProvider.get(). That reaches case 2 and opens the database from the application
      // context. Later DAO cases reuse the cached database.
      switch (switchId) {
        case 0: // app.settings.SettingsStore 
        return (T) new SettingsStore();

        case 1: // app.data.dao.UserDao 
        return (T) UserDaoModule_ProvideUserDaoFactory.provideUserDao(singletonComponent.databaseProvider.get());

        case 2: // com.eltavo.ringtone.data.local.AppRoomDatabase 
        // Uses the plain Context from the module, not the Application object.
        return (T) DatabaseModule_Companion_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));

        case 3: // app.network.ApiService 
        // Takes no inputs from the graph, so it can be built before anything else.
        return (T) ApiServiceModule_ProvideApiServiceFactory.provideApiService();

        case 4: // app.data.dao.AudioDownloadDao 
        // Cases 4 to 9 each derive a DAO from the same cached database. Requesting, say, TabDao
        // and then HistoryDao opens the database once and takes both DAOs from it.
        return (T) AudioDownloadDaoModule_ProvideAudioDownloadDaoFactory.provideAudioDownloadDao(singletonComponent.databaseProvider.get());

        case 5: // app.data.dao.VideoDownloadDao 
        return (T) VideoDownloadDaoModule_ProvideVideoDownloadDaoFactory.provideVideoDownloadDao(singletonComponent.databaseProvider.get());

        case 6: // app.data.dao.TabDao 
        return (T) TabDaoModule_ProvideTabDaoFactory.provideTabDao(singletonComponent.databaseProvider.get());

        case 7: // app.data.dao.HistoryDao 
        return (T) HistoryDaoModule_ProvideHistoryDaoFactory.provideHistoryDao(singletonComponent.databaseProvider.get());

        case 8: // app.data.dao.AudioListenDao 
        return (T) AudioListenDaoModule_ProvideAudioListenDaoFactory.provideAudioListenDao(singletonComponent.databaseProvider.get());

        case 9: // app.data.dao.VideoListenDao 
        return (T) VideoListenDaoModule_ProvideVideoListenDaoFactory.provideVideoListenDao(singletonComponent.databaseProvider.get());

        case 10: // kotlinx.coroutines.CoroutineDispatcher 
        return (T) DispatcherModule_ProvideDispatcherFactory.provideDispatcher();

        // Ids outside 0 to 10 have no binding; the AssertionError carries the id that was passed.
        default: throw new AssertionError(switchId);
      }
    }
  }

  /**
   * The activity-retained component needs no input beyond its parent, so build can be called any
   * number of times and gives a fresh component each time.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public RingtoneApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonComponent);
    }
  }

  /**
   * Collects the Activity that the activity component requires. The setter throws
   * NullPointerException on null, and build throws IllegalStateException if the setter was never
   * called.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedCImpl activityRetainedComponent;

    private Activity activity;

    private ActivityComponentBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedCImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activityParam) {
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public RingtoneApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Collects the Fragment for a fragment component, with the same null and missing-value checks as
   * the activity builder. It passes along all three ancestor components.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedCImpl activityRetainedComponent;

    private final ActivityCImpl activityComponent;

    private Fragment fragment;

    private FragmentComponentBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedCImpl activityRetainedComponent,
        ActivityCImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragmentParam) {
      this.fragment = Preconditions.checkNotNull(fragmentParam);
      return this;
    }

    @Override
    public RingtoneApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Collects the SavedStateHandle. ActivityCImpl creates a new builder for each factory it makes,
   * and each build yields a separate ViewModel component, so each ViewModel component holds its
   * own handle.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedCImpl activityRetainedComponent;

    private SavedStateHandle savedStateHandle;

    private ViewModelComponentBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedCImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public RingtoneApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle);
    }
  }

  /**
   * ViewModel-level component: holds one SavedStateHandle and fourteen uncached providers, so
   * every get builds a new ViewModel. Keeping a ViewModel alive is handled outside this component.
   */
  private static final class ViewModelComponentImpl extends RingtoneApplication_HiltComponents.ViewModelC {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedCImpl activityRetainedComponent;

    private final SavedStateHandle savedStateHandle;

    private final ViewModelComponentImpl viewModelComponent = this;

    /**
     * The providers below receive ids 0 to 13 in initialize, in the same order as the entries in
     * getHiltViewModelMap.
     */
    private Provider<AudioTabViewModel> audioTabViewModelProvider;

    private Provider<AudioViewModel> audioViewModelProvider;

    private Provider<CAudioViewModel> cAudioViewModelProvider;

    private Provider<CVideoViewModel> cVideoViewModelProvider;

    private Provider<LocalRingToneViewModel> localRingToneViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MineViewModel> mineViewModelProvider;

    private Provider<SearchFragmentViewModel> searchFragmentViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SearchingFmViewModel> searchingFmViewModelProvider;

    private Provider<SettingViewModel> settingViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<VideoTabViewModel> videoTabViewModelProvider;

    private Provider<VideoViewModel> videoViewModelProvider;

    private ViewModelComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedCImpl activityRetainedComponent, SavedStateHandle savedStateHandleParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.savedStateHandle = savedStateHandleParam;

      initialize(savedStateHandleParam);

    }

    /**
     * Unlike the root providers, these are not wrapped in DoubleCheck. Repeated get calls on one
     * provider therefore return distinct ViewModels, each with its own RingRepository.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.audioTabViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 0);
      this.audioViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 1);
      this.cAudioViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 2);
      this.cVideoViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 3);
      this.localRingToneViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 4);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 5);
      this.mineViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 6);
      this.searchFragmentViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 7);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 8);
      this.searchingFmViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 9);
      this.settingViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 10);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 11);
      this.videoTabViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 12);
      this.videoViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 13);
    }

    /**
     * Builds a new RingRepository on every call. Its nine arguments are the cached shared objects,
     * so separate repositories still use the same DAOs, API service and dispatcher. The arguments
     * follow the constructor's order: TabDao, AudioDownloadDao, HistoryDao, AudioListenDao,
     * VideoListenDao, VideoDownloadDao, UserDao, ApiService, dispatcher.
     */
    private RingRepository createDependencies() {
      return new RingRepository(singletonComponent.videoRepositoryProvider.get(), singletonComponent.favoriteRepositoryProvider.get(), singletonComponent.userRepositoryProvider.get(), singletonComponent.categoryRepositoryProvider.get(), singletonComponent.settingsRepositoryProvider.get(), singletonComponent.searchRepositoryProvider.get(), singletonComponent.ringtoneRepositoryProvider.get(), singletonComponent.networkServiceProvider.get(), singletonComponent.ioDispatcherProvider.get());
    }

    /**
     * Maps each ViewModel's fully qualified class name to its provider. The raw Provider casts are
     * needed because a Provider of a subclass is not a Provider<ViewModel> under Java generics.
     * The expected size of fourteen matches the entry count. Guava's builder throws
     * IllegalArgumentException at build if two entries share a key, and a new map is built on
     * every call.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(14).put("com.eltavo.ringtone.ui.audio.AudioTabViewModel", ((Provider) audioTabViewModelProvider)).put("com.eltavo.ringtone.ui.audio.AudioViewModel", ((Provider) audioViewModelProvider)).put("com.eltavo.ringtone.ui.category.audio.CAudioViewModel", ((Provider) cAudioViewModelProvider)).put("com.eltavo.ringtone.ui.category.video.CVideoViewModel", ((Provider) cVideoViewModelProvider)).put("com.eltavo.ringtone.ui.mine.LocalRingToneViewModel", ((Provider) localRingToneViewModelProvider)).put("com.eltavo.ringtone.clsy.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.eltavo.ringtone.ui.mine.MineViewModel", ((Provider) mineViewModelProvider)).put("com.eltavo.ringtone.ui.search.SearchFragmentViewModel", ((Provider) searchFragmentViewModelProvider)).put("com.eltavo.ringtone.ui.search.SearchViewModel", ((Provider) searchViewModelProvider)).put("com.eltavo.ringtone.ui.search.SearchingFmViewModel", ((Provider) searchingFmViewModelProvider)).put("com.eltavo.ringtone.ui.settings.SettingViewModel", ((Provider) settingViewModelProvider)).put("com.eltavo.ringtone.ui.splash.SplashViewModel", ((Provider) splashViewModelProvider)).put("com.eltavo.ringtone.ui.video.VideoTabViewModel", ((Provider) videoTabViewModelProvider)).put("com.eltavo.ringtone.ui.video.VideoViewModel", ((Provider) videoViewModelProvider)).build();
    }

    /**
     * Builds one ViewModel per get, selected by switchId. It pulls shared objects from the root
     * component and per-ViewModel parts, the repository and the SavedStateHandle, from the
     * ViewModel component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonComponent;

      private final ActivityRetainedCImpl activityRetainedComponent;

      private final ViewModelComponentImpl viewModelComponent;

      private final int switchId;

      SwitchingProvider(SingletonComponentImpl singletonComponent,
          ActivityRetainedCImpl activityRetainedComponent,
          ViewModelComponentImpl viewModelComponent, int switchId) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.switchId = switchId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: a request keyed by AudioViewModel's class name resolves to
        // audioViewModelProvider, id 1. That case makes a new RingRepository, fetches the
        // Application and the cached SettingsStore, and returns a new AudioViewModel.
        switch (switchId) {
          case 0: // com.eltavo.ringtone.ui.audio.AudioTabViewModel 
          return (T) new AudioTabViewModel(viewModelComponent.createDependencies(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule));

          case 1: // com.eltavo.ringtone.ui.audio.AudioViewModel 
          return (T) new AudioViewModel(viewModelComponent.createDependencies(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule), singletonComponent.preferencesProvider.get());

          case 2: // com.eltavo.ringtone.ui.category.audio.CAudioViewModel 
          return (T) new CAudioViewModel(viewModelComponent.createDependencies(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule));

          case 3: // com.eltavo.ringtone.ui.category.video.CVideoViewModel 
          return (T) new CVideoViewModel(viewModelComponent.createDependencies(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule));

          case 4: // com.eltavo.ringtone.ui.mine.LocalRingToneViewModel 
          // Needs only the Application, so no repository is created for this case.
          return (T) new LocalRingToneViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule));

          case 5: // com.eltavo.ringtone.clsy.LoginViewModel 
          // The only case that uses the SavedStateHandle. It skips RingRepository and takes the
          // API service, UserDao and SettingsStore directly.
          return (T) new LoginViewModel(singletonComponent.networkServiceProvider.get(), singletonComponent.ringtoneRepositoryProvider.get(), singletonComponent.preferencesProvider.get(), viewModelComponent.savedStateHandle);

          case 6: // com.eltavo.ringtone.ui.mine.MineViewModel 
          // Also skips RingRepository, taking just the UserDao and API service.
          return (T) new MineViewModel(singletonComponent.ringtoneRepositoryProvider.get(), singletonComponent.networkServiceProvider.get());

          case 7: // com.eltavo.ringtone.ui.search.SearchFragmentViewModel 
          return (T) new SearchFragmentViewModel(viewModelComponent.createDependencies(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule));

          case 8: // com.eltavo.ringtone.ui.search.SearchViewModel 
          return (T) new SearchViewModel(viewModelComponent.createDependencies(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule));

          case 9: // com.eltavo.ringtone.ui.search.SearchingFmViewModel 
          return (T) new SearchingFmViewModel(viewModelComponent.createDependencies(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule), singletonComponent.preferencesProvider.get());

          case 10: // com.eltavo.ringtone.ui.settings.SettingViewModel 
          // Receives only the repository, with no application object.
          return (T) new SettingViewModel(viewModelComponent.createDependencies());

          case 11: // com.eltavo.ringtone.ui.splash.SplashViewModel 
          // Gets the Context rather than the Application, plus the SettingsStore.
          return (T) new SplashViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule), singletonComponent.preferencesProvider.get());

          case 12: // com.eltavo.ringtone.ui.video.VideoTabViewModel 
          return (T) new VideoTabViewModel(viewModelComponent.createDependencies(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule));

          case 13: // com.eltavo.ringtone.ui.video.VideoViewModel 
          return (T) new VideoViewModel(viewModelComponent.createDependencies(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule));

          // Ids outside 0 to 13 have no ViewModel binding.
          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  /**
   * Fragment component: answers the per-fragment injection calls and shares the host activity's
   * ViewModel factory. It keeps no state besides references to its parents.
   */
  private static final class FragmentComponentImpl extends RingtoneApplication_HiltComponents.FragmentC {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedCImpl activityRetainedComponent;

    private final ActivityCImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent = this;

    private FragmentComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedCImpl activityRetainedComponent,
        ActivityCImpl activityComponent, Fragment fragmentParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;


    }

    /**
     * Delegates to the activity component, so a fragment and its host activity get factories built
     * from the same key set and application.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * Sets no fields for this fragment type; the other empty inject methods below behave the same
     * way.
     */
    @Override
    public void inject(SearchFragment arg0) {
    }

    @Override
    public void inject(SettingsActivity.PermissionFragment arg0) {
    }

    @Override
    public void inject(AccountActivity.AccountFragment arg0) {
    }

    @Override
    public void injectMineFragment(MineFragment arg0) {
    }

    @Override
    public void injectLoginDialogFragment(LoginDialogFragment arg0) {
    }

    @Override
    public void injectAudioFragment(AudioFragment arg0) {
    }

    /**
     * Only AudioTabFragment, AudioTabMainFragment, AudioPickerDialog and VideoDetailFragment
     * receive anything here, and each gets a new RingtoneLocalUtil.
     */
    @Override
    public void injectAudioTabFragment(AudioTabFragment arg0) {
      injectAudioTabFragment2(arg0);
    }

    @Override
    public void injectAudioTabMainFragment(AudioTabMainFragment arg0) {
      injectAudioTabMainFragment2(arg0);
    }

    @Override
    public void inject(VideoTabFragment arg0) {
    }

    @Override
    public void injectLocalRingToneFragment(LocalRingToneFragment arg0) {
    }

    @Override
    public void injectAudioPickerDialog(AudioPickerDialog arg0) {
      injectAudioPickerDialog2(arg0);
    }

    /**
     * Overload of injectAudioFragment that Java picks by the argument's static type
     * CAudioFragment. It sets nothing.
     */
    @Override
    public void injectAudioFragment(CAudioFragment arg0) {
    }

    @Override
    public void inject(SearchingFragment arg0) {
    }

    @Override
    public void injectVideoFragment(CVideoFragment arg0) {
    }

    @Override
    public void inject(VideoFragment arg0) {
    }

    @Override
    public void inject(VideoTabSlidingFragment arg0) {
    }

    @Override
    public void inject(VideoAdFragment arg0) {
    }

    @Override
    public void inject(VideoDetailFragment arg0) {
      injectVideoDetailFragment(arg0);
    }

    /**
     * The instance is returned for chaining; the overriding caller ignores it.
     */
    private AudioPickerDialog injectAudioPickerDialog2(AudioPickerDialog instance) {
      AudioPickerDialogMembersInjector.injectRingtoneLocalUtil(instance, getRingtoneLocalUtil());
      return instance;
    }

    private AudioTabFragment injectAudioTabFragment2(AudioTabFragment instance) {
      AudioTabFragmentMembersInjector.injectRingtoneLocalUtil(instance, getRingtoneLocalUtil());
      return instance;
    }

    private AudioTabMainFragment injectAudioTabMainFragment2(AudioTabMainFragment instance) {
      AudioTabMainFragmentMembersInjector.injectRingtoneLocalUtil(instance, getRingtoneLocalUtil());
      return instance;
    }

    private VideoDetailFragment injectVideoDetailFragment(VideoDetailFragment instance) {
      VideoDetailFragment_MembersInjector.inject(instance, getRingtoneLocalUtil());
      return instance;
    }

    /**
     * Each call constructs a new RingtoneLocalUtil, so two fragments injected in turn get separate
     * helpers. Both helpers are backed by the same cached API service, SettingsStore,
     * AudioDownloadDao, VideoDownloadDao and UserDao.
     */
    private RingtoneLocalUtil getRingtoneLocalUtil() {
      return new RingtoneLocalUtil(singletonComponent.networkServiceProvider.get(), singletonComponent.preferencesProvider.get(), singletonComponent.favoriteRepositoryProvider.get(), singletonComponent.searchRepositoryProvider.get(), singletonComponent.ringtoneRepositoryProvider.get());
    }
  }

  /**
   * Activity component: supplies the ViewModel factory parts and creates fragment components. The
   * activity passed to its constructor is not stored.
   */
  private static final class ActivityCImpl extends RingtoneApplication_HiltComponents.ActivityC {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedCImpl activityRetainedComponent;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedCImpl activityRetainedComponent, Activity activityParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;


    }

    /**
     * Assembled anew on each call from the Application, the ViewModel key set and a fresh
     * ViewModelComponentBuilder. That builder's SavedStateHandle is filled later, when a ViewModel
     * is actually requested.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule), getViewModelKeys(), new ViewModelComponentBuilder(singletonComponent, activityRetainedComponent));
    }

    /**
     * The factory uses this set to tell which ViewModels this graph can build, so each key here
     * should name a class that also appears in getHiltViewModelMap. ImmutableSet.of collapses
     * duplicate strings, so the fourteen arguments could yield fewer entries.
     */
    public Set<String> getViewModelKeys() {
      return ImmutableSet.of(AudioTabViewModelKeyProvider.getAudioTabViewModelKey(), AudioViewModelKeyProvider.getAudioViewModelKey(), AudioViewModelProvider.getClassName(), VideoViewModelProvider.getClassName(), LocalRingToneViewModelProvider.getClassName(), LoginViewModelKeyProvider.getFactoryKey(), MineViewModelKeyProvider.getViewModelKey(), SearchFragmentViewModelKeyProvider.getViewModelKey(), SearchViewModelKeyProvider.getViewModelKey(), SearchingFmViewModelKeyProvider.getViewModelKey(), SettingViewModelKey.getKey(), SplashViewModelKeyProvider.getKey(), VideoTabViewModelKey.getKey(), VideoViewModelKey.getKey());
    }

    /**
     * Returns a new fragment builder per call, carrying this activity component as the parent.
     */
    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder(singletonComponent, activityRetainedComponent, activityCImpl);
    }

    /**
     * Sets no fields for this activity type; the other empty activity inject methods below behave
     * the same way.
     */
    @Override
    public void injectRecordActivity(RecordActivity arg0) {
    }

    @Override
    public void injectAudioScrollingActivity(AudioScrollingActivity arg0) {
    }

    @Override
    public void inject(CommonWebViewActivity arg0) {
    }

    @Override
    public void inject(SettingsActivity arg0) {
    }

    @Override
    public void inject(VideoCollectionActivity arg0) {
    }

    @Override
    public void inject(SearchableActivity arg0) {
    }

    @Override
    public void inject(AccountActivity arg0) {
    }

    @Override
    public void inject(SplashActivity arg0) {
    }

    @Override
    public void inject(VideoDetailActivity arg0) {
    }

    @Override
    public void injectMainActivity(MainActivity arg0) {
    }
  }

  /**
   * Activity-retained component: outlives configuration changes under the library's lifecycle and
   * holds one cached ActivityRetainedLifecycle. It is the parent passed to both activity and
   * ViewModel components.
   */
  private static final class ActivityRetainedCImpl extends RingtoneApplication_HiltComponents.ActivityRetainedC {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck keeps one lifecycle object per retained component, so
      // getActivityRetainedLifecycle returns the same instance on every call.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonComponent, activityRetainedCImpl, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder(singletonComponent, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Only id 0 exists here; any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonComponent;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int switchId;

      SwitchingProvider(SingletonComponentImpl singletonComponent,
          ActivityRetainedCImpl activityRetainedCImpl, int switchId) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.switchId = switchId;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (switchId) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  /**
   * Requires the ApplicationContextModule. The setter rejects null with NullPointerException, and
   * build rejects a missing module with IllegalStateException, so no component is ever created
   * without a context source. Calling the setter twice keeps the last module.
   */
  public static final class ApplicationComponentBuilder {
    private ApplicationContextModule applicationContextModule;

    private ApplicationComponentBuilder() {
    }

    public ApplicationComponentBuilder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public RingtoneApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonComponentImpl(applicationContextModule);
    }
  }
}
