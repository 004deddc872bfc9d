/*
 * Builds and hands out the app's object graph in layers: a root object made once from
 * applicationContextModule, per-host retained objects, per-activity and per-fragment objects, and
 * per-SavedStateHandle view-model objects. Each layer gets its parent layers through constructor
 * fields and creates the next layer through a small builder. Each SwitchingProvider maps an
 * integer id to one construction recipe. The root's twelve holders are wrapped in DoubleCheck, so
 * each is built once and then shared by every layer below. View models, repositories and
 * RingtoneLocalUtil instances are built fresh on each request. Builders need their one input set
 * before build() is called, or they throw.
 */
package com.eltavo.ringtone;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.interceptor.ApiService;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.eltavo.ringtone.clsy.LoginDialogFragment;
import com.eltavo.ringtone.clsy.LoginViewModel;
import com.eltavo.ringtone.clsy.LoginViewModelKeyProvider;
import com.eltavo.ringtone.data.local.AppRoomDatabase;
import com.eltavo.ringtone.ui.BaseActivity;
import com.eltavo.ringtone.ui.BaseActivity_MembersInjector;
import com.eltavo.ringtone.ui.MainActivity;
import com.eltavo.ringtone.ui.MainViewModel;
import com.eltavo.ringtone.ui.MainViewModelKeyProvider;
import com.eltavo.ringtone.ui.audio.AudioFragment;
import com.eltavo.ringtone.ui.audio.AudioPickerDialog;
import com.eltavo.ringtone.ui.audio.AudioPickerDialog_MembersInjector;
import com.eltavo.ringtone.ui.audio.AudioScrollingActivity;
import com.eltavo.ringtone.ui.audio.AudioTabFragment;
import com.eltavo.ringtone.ui.audio.AudioTabFragment_MembersInjector;
import com.eltavo.ringtone.ui.audio.AudioTabMainFragment;
import com.eltavo.ringtone.ui.audio.AudioTabMainFragment_MembersInjector;
import com.eltavo.ringtone.ui.audio.AudioTabViewModel;
import com.eltavo.ringtone.ui.audio.AudioTabViewModelKeyProvider;
import com.eltavo.ringtone.ui.audio.AudioViewModel;
import com.eltavo.ringtone.ui.audio.AudioViewModelKeyProvider;
import com.eltavo.ringtone.ui.category.audio.CAudioFragment;
import com.eltavo.ringtone.ui.category.audio.CAudioViewModel;
import com.eltavo.ringtone.ui.category.video.CVideoFragment;
import com.eltavo.ringtone.ui.category.video.CVideoViewModel;
import com.eltavo.ringtone.ui.mine.LocalRingToneFragment;
import com.eltavo.ringtone.ui.mine.LocalRingToneViewModel;
import com.eltavo.ringtone.ui.mine.MineFragment;
import com.eltavo.ringtone.ui.mine.MineFragment_MembersInjector;
import com.eltavo.ringtone.ui.mine.MineViewModel;
import com.eltavo.ringtone.ui.mine.MineViewModelProvider;
import com.eltavo.ringtone.ui.mine.RecordActivity;
import com.eltavo.ringtone.ui.player.PlayerActivity;
import com.eltavo.ringtone.ui.player.PlayerListDialog;
import com.eltavo.ringtone.ui.player.PlayerViewModel;
import com.eltavo.ringtone.ui.player.PlayerViewModelKeyProvider;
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
import com.eltavo.ringtone.ui.splash.SplashActivity_MembersInjector;
import com.eltavo.ringtone.ui.splash.SplashViewModel;
import com.eltavo.ringtone.ui.splash.SplashViewModelKey;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.data.dao.ArtistDao;
import app.data.dao.AudioDao;
import app.data.dao.DownloadDao;
import app.data.dao.FavoriteDao;
import app.data.dao.PlaylistDao;
import app.data.dao.RankDao;
import app.data.dao.UserInfoDao;

import di.ApiServiceFactory;
import di.AppRoomDatabaseFactory;
import di.ArtistDaoFactory;
import di.AudioDaoFactory;
import di.DispatcherFactory;
import di.DownloadDaoFactory;
import di.FavoriteDaoFactory;
import di.PlayHistoryDaoFactory;
import di.PlaylistDaoFactory;
import di.RankDaoFactory;
import di.UserInfoDaoFactory;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;

import app.playhistory.PlayHistoryDao;

import repository.RingtoneRepository;

import app.settings.AppSettings;

/**
 * Root of the graph, holding the application-wide singletons. It must be made through Builder or
 * the constructor, since initialize has to fill every holder before any get() runs.
 */
public final class SingletonComponentImpl extends SingletonC {
  /**
   * Cached AppSettings instance. It is read by application injection, several view models and
   * RingtoneLocalUtil.
   */
  public q7.a_2<AppSettings> appSettingsProvider;

  /**
   * Cached database. Every DAO holder except none of the non-DAO ones (settings, API service,
   * dispatcher) resolves through this one, so the database is opened by the first DAO request of
   * any kind.
   */
  public q7.a_2<AppRoomDatabase> appRoomDatabaseProvider;

  /**
   * Cached UserInfoDao. It is fetched by injectApplication, so it and the database exist from the
   * moment the application is injected.
   */
  public q7.a_2<UserInfoDao> userInfoDaoProvider;

  /**
   * Cached API service. ApiServiceFactory.provide takes no arguments, so this holder does not
   * depend on the database.
   */
  public q7.a_2<ApiService> apiServiceProvider;

  public q7.a_2<PlaylistDao> playlistDaoProvider;

  public q7.a_2<ArtistDao> artistDaoProvider;

  public q7.a_2<FavoriteDao> favoriteDaoProvider;

  public q7.a_2<DownloadDao> downloadDaoProvider;

  public q7.a_2<AudioDao> audioDaoProvider;

  public q7.a_2<RankDao> rankDaoProvider;

  /**
   * Cached coroutine dispatcher, passed to each RingtoneRepository that ringtoneRepository()
   * creates.
   */
  public q7.a_2<CoroutineDispatcher> dispatcherProvider;

  public q7.a_2<PlayHistoryDao> playHistoryDaoProvider;

  /**
   * Field initializers run before the constructor body, so this is already non-null when
   * initialize passes it to each SwitchingProvider.
   */
  public final SingletonComponentImpl singletonComponent = this;

  /**
   * Kept so providers can derive context-dependent arguments from it at get() time rather than at
   * construction.
   */
  public final o7.a_2 applicationContextModule;

  /**
   * The constructor is the only place initialize is called. Because of that, every holder field is
   * set before the object escapes and before any get() can run.
   */
  public SingletonComponentImpl(o7.a_2 applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    initialize(applicationContextModuleParam);
  }

  /**
   * Entry point for callers. They must call applicationContextModule(...) on the returned Builder
   * before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Always returns an empty immutable set.
   */
  @Override
  public Set<Boolean> a() {
    return ImmutableSet.of();
  }

  /**
   * Delegates so the same member-setting logic is shared with the typed injectApplication.
   */
  @Override
  public void inject(RingtoneApplication ringtoneApplication) {
    injectApplication(ringtoneApplication);
  }

  /**
   * Each call returns a new builder. Each retained object built from it gets its own lifecycle
   * holder, while all of them share this root's singletons.
   */
  @Override
  public m7.b c() {
    return new ActivityRetainedCBuilder(singletonComponent);
  }

  /**
   * Assignment order here does not matter for correctness. Providers read sibling fields only
   * inside get(), and that happens after initialize returns. For example, id 1 reads
   * appRoomDatabaseProvider lazily, even though id 1 is assigned after id 2.
   */
  public final void initialize(final o7.a_2 applicationContextModuleParam) {
    // DoubleCheck makes the first get() run the SwitchingProvider and returns that same instance
    // on every later call.
    this.appSettingsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 0));
    this.appRoomDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 2));
    this.userInfoDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 1));
    this.apiServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 3));
    this.playlistDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 4));
    this.artistDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 5));
    this.favoriteDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 6));
    this.downloadDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 7));
    this.audioDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 8));
    this.rankDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 9));
    this.dispatcherProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 10));
    this.playHistoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, 11));
  }

  /**
   * Trace of the second line: userInfoDaoProvider.get() runs id 1, which calls
   * appRoomDatabaseProvider.get(), which runs id 2 and builds the database. Both results are then
   * cached, so later DAO requests reuse that database.
   */
  public final RingtoneApplication injectApplication(RingtoneApplication instance) {
    RingtoneApplication_MembersInjector.injectMmkv(instance, appSettingsProvider.get());
    RingtoneApplication_MembersInjector.injectUserDao(instance, userInfoDaoProvider.get());
    return instance;
  }

  // Creates the application-wide binding selected by id.
  public static final class SwitchingProvider<T> implements q7.a_2<T> {
    /**
     * Back-reference used inside get() to reach sibling holders and applicationContextModule.
     */
    public final SingletonComponentImpl singletonComponent;

    /**
     * Selects the recipe in get(). The values 0 to 11 match the ids assigned in initialize.
     */
    public final int id;

    public SwitchingProvider(SingletonComponentImpl singletonComponent, int id) {
      this.singletonComponent = singletonComponent;
      this.id = id;
    }

    /**
     * Runs one recipe per call. Caching comes only from the DoubleCheck wrapper around each
     * instance, not from this class.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0:
          return (T) new AppSettings();
        case 1:
          // Goes through the shared database holder, so every DAO comes from one database
          // instance.
          return (T) UserInfoDaoFactory.provide(singletonComponent.appRoomDatabaseProvider.get());
        case 2:
          // The database is the only root binding that derives its argument from the
          // applicationContextModule. It uses o7.c_2.a here, while view models use o7.b.a.
          return (T) AppRoomDatabaseFactory.provide(o7.c_2.a(singletonComponent.applicationContextModule));
        case 3:
          return (T) ApiServiceFactory.provide();
        case 4:
          return (T) PlaylistDaoFactory.provide(singletonComponent.appRoomDatabaseProvider.get());
        case 5:
          return (T) ArtistDaoFactory.provide(singletonComponent.appRoomDatabaseProvider.get());
        case 6:
          return (T) FavoriteDaoFactory.provide(singletonComponent.appRoomDatabaseProvider.get());
        case 7:
          return (T) DownloadDaoFactory.provide(singletonComponent.appRoomDatabaseProvider.get());
        case 8:
          return (T) AudioDaoFactory.provide(singletonComponent.appRoomDatabaseProvider.get());
        case 9:
          return (T) RankDaoFactory.provide(singletonComponent.appRoomDatabaseProvider.get());
        case 10:
          return (T) DispatcherFactory.provide();
        case 11:
          return (T) PlayHistoryDaoFactory.provide(singletonComponent.appRoomDatabaseProvider.get());
        default:
          // Any id outside 0 to 11 fails immediately with the id as the message, instead of
          // returning null.
          throw new AssertionError(id);
      }
    }
  }

  /**
   * Middle layer between the root and per-activity objects. Its single holder is created once per
   * instance and reused by b().
   */
  public static final class ActivityRetainedCImpl extends ActivityRetainedC {
    /**
     * Cached result of id 0. It is typed raw and cast to i7.a_2 in b().
     */
    public q7.a_2 lifecycleProvider;

    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public final SingletonComponentImpl singletonComponent;

    /**
     * Like the root, it fills its holder from the constructor, so b() is usable as soon as the
     * object exists.
     */
    public ActivityRetainedCImpl(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
      initialize();
    }

    /**
     * Returns a new ActivityCBuilder on each call. It carries this retained object, so activities
     * built from it share its lifecycle holder.
     */
    @Override
    public m7.a_2 a() {
      return new ActivityCBuilder(singletonComponent, activityRetainedCImpl);
    }

    /**
     * Repeated calls return the same object, because the holder is wrapped in DoubleCheck.
     */
    @Override
    public i7.a_2 b() {
      return (i7.a_2) lifecycleProvider.get();
    }

    /**
     * Relies on activityRetainedCImpl being set by its field initializer before the constructor
     * body runs.
     */
    public final void initialize() {
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, 0));
    }

    /**
     * Single-recipe provider. Only id 0 is valid.
     */
    public static final class SwitchingProvider<T> implements q7.a_2<T> {
      public final SingletonComponentImpl singletonComponent;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonComponent,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Any id other than 0 throws, matching the single assignment in initialize.
        if (id != 0) {
          throw new AssertionError(id);
        }
        return (T) dagger.hilt.android.internal.managers.c_2.a();
      }
    }
  }

  /**
   * View-model layer, created per SavedStateHandle by ViewModelCBuilder. It exposes a
   * class-name-keyed map of recipes, and each recipe builds a new view model on every get().
   */
  public static final class ViewModelCImpl extends ViewModelC {
    /**
     * Not wrapped in DoubleCheck, so each get() returns a new AudioTabViewModel with a new
     * RingtoneRepository.
     */
    public q7.a_2<AudioTabViewModel> audioTabViewModelProvider;

    public q7.a_2<AudioViewModel> audioViewModelProvider;

    public q7.a_2<CAudioViewModel> cAudioViewModelProvider;

    public q7.a_2<CVideoViewModel> cVideoViewModelProvider;

    public q7.a_2<LocalRingToneViewModel> localRingToneViewModelProvider;

    public q7.a_2<LoginViewModel> loginViewModelProvider;

    public q7.a_2<MainViewModel> mainViewModelProvider;

    public q7.a_2<MineViewModel> mineViewModelProvider;

    public q7.a_2<PlayerViewModel> playerViewModelProvider;

    public q7.a_2<SearchFragmentViewModel> searchFragmentViewModelProvider;

    public q7.a_2<SearchViewModel> searchViewModelProvider;

    public q7.a_2<SearchingFmViewModel> searchingFmViewModelProvider;

    public q7.a_2<SettingViewModel> settingViewModelProvider;

    public q7.a_2<SplashViewModel> splashViewModelProvider;

    public q7.a_2<VideoTabViewModel> videoTabViewModelProvider;

    public q7.a_2<VideoViewModel> videoViewModelProvider;

    /**
     * Set by the field initializer before initialize runs, so the recipes can call
     * ringtoneRepository() and read savedStateHandle through it.
     */
    public final ViewModelCImpl viewModelCImpl = this;

    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The handle this layer was built with. Only the LoginViewModel recipe (id 5) passes it on.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * The handle is stored before initialize, although the recipes read it only later, inside
     * get().
     */
    public ViewModelCImpl(SingletonComponentImpl singletonComponent, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, q7.a_2<ViewModel>> a() {
      // Keys are fully qualified class names, and there are 16 entries, matching the expected
      // size. ImmutableMap's builder throws on a duplicate key at build(). A new map is built on
      // each call, but it holds the same holder objects each time.
      return ImmutableMap.<String, q7.a_2<ViewModel>>builderWithExpectedSize(16)
          .put("com.eltavo.ringtone.ui.audio.AudioTabViewModel", (q7.a_2) audioTabViewModelProvider)
          .put("com.eltavo.ringtone.ui.audio.AudioViewModel", (q7.a_2) audioViewModelProvider)
          .put("com.eltavo.ringtone.ui.category.audio.CAudioViewModel", (q7.a_2) cAudioViewModelProvider)
          .put("com.eltavo.ringtone.ui.category.video.CVideoViewModel", (q7.a_2) cVideoViewModelProvider)
          .put("com.eltavo.ringtone.ui.mine.LocalRingToneViewModel", (q7.a_2) localRingToneViewModelProvider)
          .put("com.eltavo.ringtone.clsy.LoginViewModel", (q7.a_2) loginViewModelProvider)
          .put("com.eltavo.ringtone.ui.MainViewModel", (q7.a_2) mainViewModelProvider)
          .put("com.eltavo.ringtone.ui.mine.MineViewModel", (q7.a_2) mineViewModelProvider)
          .put("com.eltavo.ringtone.ui.player.PlayerViewModel", (q7.a_2) playerViewModelProvider)
          .put("com.eltavo.ringtone.ui.search.SearchFragmentViewModel", (q7.a_2) searchFragmentViewModelProvider)
          .put("com.eltavo.ringtone.ui.search.SearchViewModel", (q7.a_2) searchViewModelProvider)
          .put("com.eltavo.ringtone.ui.search.SearchingFmViewModel", (q7.a_2) searchingFmViewModelProvider)
          .put("com.eltavo.ringtone.ui.settings.SettingViewModel", (q7.a_2) settingViewModelProvider)
          .put("com.eltavo.ringtone.ui.splash.SplashViewModel", (q7.a_2) splashViewModelProvider)
          .put("com.eltavo.ringtone.ui.video.VideoTabViewModel", (q7.a_2) videoTabViewModelProvider)
          .put("com.eltavo.ringtone.ui.video.VideoViewModel", (q7.a_2) videoViewModelProvider).build();
    }

    /**
     * Unlike the root, these holders are plain SwitchingProviders with no caching. The ids 0 to 15
     * line up with the case labels in get().
     */
    public final void initialize(final SavedStateHandle savedStateHandleParam) {
      this.audioTabViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 0);
      this.audioViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 1);
      this.cAudioViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 2);
      this.cVideoViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 3);
      this.localRingToneViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 4);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 5);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 6);
      this.mineViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 7);
      this.playerViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 8);
      this.searchFragmentViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 9);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 10);
      this.searchingFmViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 11);
      this.settingViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 12);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 13);
      this.videoTabViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 14);
      this.videoViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 15);
    }

    /**
     * Builds a new repository on each call from nine cached root singletons, so repositories
     * differ per view model while their DAOs, API service and dispatcher are shared.
     */
    public final RingtoneRepository ringtoneRepository() {
      return new RingtoneRepository(singletonComponent.favoriteDaoProvider.get(), singletonComponent.playlistDaoProvider.get(),
          singletonComponent.downloadDaoProvider.get(), singletonComponent.audioDaoProvider.get(),
          singletonComponent.rankDaoProvider.get(), singletonComponent.artistDaoProvider.get(),
          singletonComponent.userInfoDaoProvider.get(), singletonComponent.apiServiceProvider.get(),
          singletonComponent.dispatcherProvider.get());
    }

    /**
     * Recipe selector for the sixteen view models. It holds all three enclosing layers so each
     * case can reach root singletons and this layer's repository factory and handle.
     */
    public static final class SwitchingProvider<T> implements q7.a_2<T> {
      public final SingletonComponentImpl singletonComponent;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      public final int id;

      public SwitchingProvider(SingletonComponentImpl singletonComponent, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case constructs directly. There is no caching here, so two get() calls on the same
        // id yield two distinct view models.
        switch (id) {
          case 0:
            // Example: get() with id 0 calls ringtoneRepository(), which fetches the nine cached
            // dependencies (opening the database on first use), then passes the new repository and
            // o7.b.a(module) to the constructor.
            return (T) new AudioTabViewModel(viewModelCImpl.ringtoneRepository(), o7.b.a(singletonComponent.applicationContextModule));
          case 1:
            return (T) new AudioViewModel(viewModelCImpl.ringtoneRepository(), o7.b.a(singletonComponent.applicationContextModule),
                singletonComponent.appSettingsProvider.get());
          case 2:
            return (T) new CAudioViewModel(viewModelCImpl.ringtoneRepository(), o7.b.a(singletonComponent.applicationContextModule));
          case 3:
            return (T) new CVideoViewModel(viewModelCImpl.ringtoneRepository(), o7.b.a(singletonComponent.applicationContextModule));
          case 4:
            return (T) new LocalRingToneViewModel(o7.b.a(singletonComponent.applicationContextModule));
          case 5:
            // The only recipe that takes the SavedStateHandle. It also needs the API service,
            // UserInfoDao and settings, but no repository.
            return (T) new LoginViewModel(singletonComponent.apiServiceProvider.get(), singletonComponent.userInfoDaoProvider.get(),
                singletonComponent.appSettingsProvider.get(), viewModelCImpl.savedStateHandle);
          case 6:
            return (T) new MainViewModel(viewModelCImpl.ringtoneRepository(), singletonComponent.appSettingsProvider.get());
          case 7:
            return (T) new MineViewModel(singletonComponent.userInfoDaoProvider.get(), singletonComponent.apiServiceProvider.get(),
                o7.b.a(singletonComponent.applicationContextModule));
          case 8:
            return (T) new PlayerViewModel(singletonComponent.playHistoryDaoProvider.get(), o7.b.a(singletonComponent.applicationContextModule),
                singletonComponent.appSettingsProvider.get());
          case 9:
            return (T) new SearchFragmentViewModel(viewModelCImpl.ringtoneRepository(), o7.b.a(singletonComponent.applicationContextModule));
          case 10:
            return (T) new SearchViewModel(viewModelCImpl.ringtoneRepository(), o7.b.a(singletonComponent.applicationContextModule));
          case 11:
            return (T) new SearchingFmViewModel(viewModelCImpl.ringtoneRepository(), o7.b.a(singletonComponent.applicationContextModule),
                singletonComponent.appSettingsProvider.get());
          case 12:
            return (T) new SettingViewModel(viewModelCImpl.ringtoneRepository());
          case 13:
            // Takes o7.c_2.a of the module, like the database recipe, instead of o7.b.a as the
            // other context-taking view models do.
            return (T) new SplashViewModel(o7.c_2.a(singletonComponent.applicationContextModule), singletonComponent.appSettingsProvider.get());
          case 14:
            return (T) new VideoTabViewModel(viewModelCImpl.ringtoneRepository(), o7.b.a(singletonComponent.applicationContextModule));
          case 15:
            return (T) new VideoViewModel(viewModelCImpl.ringtoneRepository(), o7.b.a(singletonComponent.applicationContextModule));
          default:
            // Ids outside 0 to 15 throw with the id as the message.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-activity layer. It sets members on activity instances and creates fragment builders and
   * the view-model factory pieces from its parents.
   */
  public static final class ActivityCImpl extends ActivityC {
    public final ActivityCImpl activityCImpl = this;

    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The activity argument is not stored. Only the parent layers are kept.
     */
    public ActivityCImpl(SingletonComponentImpl singletonComponent, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Each call combines o7.b.a of the root module, the sixteen view-model keys and a new
     * ViewModelCBuilder bound to this activity's retained parent.
     */
    @Override
    public n7.a_2.c_2 a() {
      return n7.b.a(o7.b.a(singletonComponent.applicationContextModule), getViewModelKeys(),
          new ViewModelCBuilder(singletonComponent, activityRetainedCImpl));
    }

    /**
     * Each public inject method delegates to a typed helper that sets the member and returns the
     * same instance.
     */
    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      injectSplashActivity2(splashActivity);
    }

    @Override
    public void injectAccountActivity(AccountActivity accountActivity) {
      injectAccountActivity2(accountActivity);
    }

    @Override
    public void injectVideoDetailActivity(VideoDetailActivity videoDetailActivity) {
      injectVideoDetailActivity2(videoDetailActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectAudioScrollingActivity(AudioScrollingActivity audioScrollingActivity) {
      injectAudioScrollingActivity2(audioScrollingActivity);
    }

    @Override
    public void injectSearchableActivity(SearchableActivity searchableActivity) {
      injectSearchableActivity2(searchableActivity);
    }

    @Override
    public void injectRecordActivity(RecordActivity recordActivity) {
      injectRecordActivity2(recordActivity);
    }

    @Override
    public void injectVideoCollectionActivity(VideoCollectionActivity videoCollectionActivity) {
      injectVideoCollectionActivity2(videoCollectionActivity);
    }

    /**
     * Each call returns a new FragmentCBuilder that carries this activity layer, so its fragments
     * share its view-model setup.
     */
    @Override
    public m7.c_2 m() {
      return new FragmentCBuilder(singletonComponent, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
      injectSettingsActivity2(settingsActivity);
    }

    /**
     * Gathers sixteen class-name keys from key-provider classes, the same count as the entries in
     * ViewModelCImpl.a().
     */
    public Set<String> getViewModelKeys() {
      // Guava's six-plus-varargs overload of ImmutableSet.of. Duplicate keys would be dropped
      // silently rather than rejected, unlike the map builder.
      return ImmutableSet.of(AudioTabViewModelKeyProvider.getAudioTabViewModelKey(),
          AudioViewModelKeyProvider.getAudioViewModelKey(),
          com.eltavo.ringtone.ui.category.audio.AudioViewModelProvider.getClassName(),
          com.eltavo.ringtone.ui.category.video.VideoViewModelProvider.getClassName(),
          com.eltavo.ringtone.ui.mine.LocalRingToneViewModelProvider.getClassName(),
          LoginViewModelKeyProvider.getFactoryKey(),
          new String[]{MainViewModelKeyProvider.getFactoryKey(), MineViewModelProvider.getClassName(),
          PlayerViewModelKeyProvider.getViewModelKey(), SearchFragmentViewModelKeyProvider.getViewModelKey(),
          SearchViewModelKeyProvider.getViewModelKey(), SearchingFmViewModelKeyProvider.getViewModelKey(),
          SettingViewModelKey.getKey(), SplashViewModelKey.getKey(), VideoTabViewModelKey.getKey(),
          VideoViewModelKey.getKey()});
    }

    /**
     * Every activity helper here except the splash one sets its UserInfoDao through
     * BaseActivity_MembersInjector, giving each activity the single shared DAO instance.
     */
    public final AccountActivity injectAccountActivity2(AccountActivity instance) {
      BaseActivity_MembersInjector.injectUserDao(instance, singletonComponent.userInfoDaoProvider.get());
      return instance;
    }

    public final AudioScrollingActivity injectAudioScrollingActivity2(AudioScrollingActivity instance) {
      BaseActivity_MembersInjector.injectUserDao(instance, singletonComponent.userInfoDaoProvider.get());
      return instance;
    }

    public final BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectUserDao(instance, singletonComponent.userInfoDaoProvider.get());
      return instance;
    }

    public final MainActivity injectMainActivity2(MainActivity instance) {
      BaseActivity_MembersInjector.injectUserDao(instance, singletonComponent.userInfoDaoProvider.get());
      return instance;
    }

    public final RecordActivity injectRecordActivity2(RecordActivity instance) {
      BaseActivity_MembersInjector.injectUserDao(instance, singletonComponent.userInfoDaoProvider.get());
      return instance;
    }

    public final SearchableActivity injectSearchableActivity2(SearchableActivity instance) {
      BaseActivity_MembersInjector.injectUserDao(instance, singletonComponent.userInfoDaoProvider.get());
      return instance;
    }

    public final SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
      BaseActivity_MembersInjector.injectUserDao(instance, singletonComponent.userInfoDaoProvider.get());
      return instance;
    }

    /**
     * Splash uses its own injector class, but it receives the same cached UserInfoDao as the other
     * activities.
     */
    public final SplashActivity injectSplashActivity2(SplashActivity instance) {
      SplashActivity_MembersInjector.injectUserDao(instance, singletonComponent.userInfoDaoProvider.get());
      return instance;
    }

    public final VideoCollectionActivity injectVideoCollectionActivity2(VideoCollectionActivity instance) {
      BaseActivity_MembersInjector.injectUserDao(instance, singletonComponent.userInfoDaoProvider.get());
      return instance;
    }

    public final VideoDetailActivity injectVideoDetailActivity2(VideoDetailActivity instance) {
      BaseActivity_MembersInjector.injectUserDao(instance, singletonComponent.userInfoDaoProvider.get());
      return instance;
    }

    /**
     * No members are set for this activity type.
     */
    @Override
    public void injectCommonWebViewActivity(CommonWebViewActivity commonWebViewActivity) {
    }

    @Override
    public void injectPlayerActivity(PlayerActivity playerActivity) {
    }
  }

  /**
   * Per-fragment layer. It reuses the activity layer's view-model factory pieces and builds a new
   * RingtoneLocalUtil for each injected fragment that needs one.
   */
  public static final class FragmentCImpl extends FragmentC {
    public final FragmentCImpl fragmentCImpl = this;

    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public FragmentCImpl(SingletonComponentImpl singletonComponent, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Delegates to the activity layer, so fragments get the same key set, plus a new
     * ViewModelCBuilder on each call.
     */
    @Override
    public n7.a_2.c_2 a() {
      return activityCImpl.a();
    }

    @Override
    public void injectVideoDetailFragment(VideoDetailFragment videoDetailFragment) {
      injectVideoDetailFragment2(videoDetailFragment);
    }

    @Override
    public void injectAudioTabMainFragment(AudioTabMainFragment audioTabMainFragment) {
      injectAudioTabMainFragment2(audioTabMainFragment);
    }

    @Override
    public void injectAudioPickerDialog(AudioPickerDialog audioPickerDialog) {
      injectAudioPickerDialog2(audioPickerDialog);
    }

    @Override
    public void injectMineFragment(MineFragment mineFragment) {
      injectMineFragment2(mineFragment);
    }

    @Override
    public void injectAudioTabFragment(AudioTabFragment audioTabFragment) {
      injectAudioTabFragment2(audioTabFragment);
    }

    /**
     * Four fragment types take a RingtoneLocalUtil. Each injection gets its own new instance from
     * ringtoneLocalUtil().
     */
    public final AudioPickerDialog injectAudioPickerDialog2(AudioPickerDialog instance) {
      AudioPickerDialog_MembersInjector.injectRingtoneLocalUtil(instance, ringtoneLocalUtil());
      return instance;
    }

    public final AudioTabFragment injectAudioTabFragment2(AudioTabFragment instance) {
      AudioTabFragment_MembersInjector.injectRingtoneLocalUtil(instance, ringtoneLocalUtil());
      return instance;
    }

    public final AudioTabMainFragment injectAudioTabMainFragment2(AudioTabMainFragment instance) {
      AudioTabMainFragment_MembersInjector.injectRingtoneLocalUtil(instance, ringtoneLocalUtil());
      return instance;
    }

    /**
     * The only fragment helper that takes a DAO directly instead of a RingtoneLocalUtil.
     */
    public final MineFragment injectMineFragment2(MineFragment instance) {
      MineFragment_MembersInjector.injectUserDao(instance, singletonComponent.userInfoDaoProvider.get());
      return instance;
    }

    public final VideoDetailFragment injectVideoDetailFragment2(VideoDetailFragment instance) {
      VideoDetailFragment_MembersInjector.injectRingtoneLocalUtil(instance, ringtoneLocalUtil());
      return instance;
    }

    /**
     * Builds a new util per call from five cached root singletons. Calling it opens the database
     * on first use, because three of those arguments are DAOs.
     */
    public final RingtoneLocalUtil ringtoneLocalUtil() {
      return new RingtoneLocalUtil(singletonComponent.apiServiceProvider.get(), singletonComponent.appSettingsProvider.get(),
          singletonComponent.playlistDaoProvider.get(), singletonComponent.artistDaoProvider.get(),
          singletonComponent.userInfoDaoProvider.get());
    }

    /**
     * The remaining fragment inject methods set no members.
     */
    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
    }

    @Override
    public void injectVideoTabFragment(VideoTabFragment videoTabFragment) {
    }

    @Override
    public void injectSettingsPermissionFragment(SettingsActivity.PermissionFragment permissionFragment) {
    }

    @Override
    public void injectAudioFragment(AudioFragment audioFragment) {
    }

    @Override
    public void injectLocalRingToneFragment(LocalRingToneFragment localRingToneFragment) {
    }

    @Override
    public void injectSearchingFragment(SearchingFragment searchingFragment) {
    }

    @Override
    public void injectCVideoFragment(CVideoFragment cVideoFragment) {
    }

    @Override
    public void injectVideoTabSlidingFragment(VideoTabSlidingFragment videoTabSlidingFragment) {
    }

    @Override
    public void injectAccountFragment(AccountActivity.AccountFragment accountFragment) {
    }

    @Override
    public void injectVideoFragment(VideoFragment videoFragment) {
    }

    @Override
    public void injectPlayerListDialog(PlayerListDialog playerListDialog) {
    }

    @Override
    public void injectCAudioFragment(CAudioFragment cAudioFragment) {
    }

    @Override
    public void injectLoginDialogFragment(LoginDialogFragment loginDialogFragment) {
    }

    @Override
    public void injectVideoAdFragment(VideoAdFragment videoAdFragment) {
    }
  }

  /**
   * Collects the SavedStateHandle needed for one ViewModelCImpl. The handle must be set through
   * a(...) before build().
   */
  public static final class ViewModelCBuilder implements m7.d_2 {
    public SavedStateHandle savedStateHandle;

    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ViewModelCBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelC build() {
      // Throws if a(...) was never called. Calling build() twice yields two separate layers that
      // share the same handle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonComponent, activityRetainedCImpl, savedStateHandle);
    }

    /**
     * A null handle is rejected at once by checkNotNull, before it can reach build().
     */
    @Override
    public ViewModelCBuilder a(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }
  }

  /**
   * Collects the fragment for one FragmentCImpl. The fragment must be set before build().
   */
  public static final class FragmentCBuilder implements m7.c_2 {
    public Fragment fragment;

    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public FragmentCBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentC build() {
      // Throws if a(...) was not called first. The fragment itself is passed on but not stored by
      // FragmentCImpl.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonComponent, activityRetainedCImpl, activityCImpl, fragment);
    }

    @Override
    public FragmentCBuilder a(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }
  }

  /**
   * Collects the activity for one ActivityCImpl, under the same set-then-build order as the other
   * builders.
   */
  public static final class ActivityCBuilder implements m7.a_2 {
    public Activity activity;

    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Rejects null immediately. A later call replaces the earlier activity.
     */
    @Override
    public ActivityCBuilder a(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonComponent, activityRetainedCImpl, activity);
    }
  }

  /**
   * Needs no input. It only carries the root so each build() makes a new retained layer on top of
   * it.
   */
  public static final class ActivityRetainedCBuilder implements m7.b {
    public final SingletonComponentImpl singletonComponent;

    public ActivityRetainedCBuilder(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    /**
     * Each build returns a distinct ActivityRetainedCImpl with its own cached lifecycle object.
     */
    @Override
    public ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonComponent);
    }
  }

  /**
   * Root builder. applicationContextModule(...) must be called before build().
   */
  public static final class Builder {
    public o7.a_2 applicationContextModule;

    /**
     * Null is rejected here. Calling it again replaces the stored module.
     */
    public Builder applicationContextModule(o7.a_2 applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The return type is the parent type, so callers reach the graph only through that type's
     * methods.
     */
    public SingletonC build() {
      // Throws if the module was never set, so a root without a module cannot be built.
      Preconditions.checkBuilderRequirement(applicationContextModule, o7.a_2.class);
      return new SingletonComponentImpl(applicationContextModule);
    }

    public Builder() {
    }
  }
}
