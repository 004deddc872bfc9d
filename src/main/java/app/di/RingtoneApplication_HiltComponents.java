/*
 * Declares one abstract class per component level, each extending a single injector bundle, so
 * that level inherits every interface its bundle declares. The outer class only holds them.
 * Changing a bundle changes what that level must serve.
 */
package app.di;

import com.eltavo.ringtone.ActivityInjectorBundle;
import com.eltavo.ringtone.ComponentInterfaceBundle;
import com.eltavo.ringtone.ReceiverInjectorBundle;
import com.eltavo.ringtone.ServiceInjectorBundle;
import com.eltavo.ringtone.ViewModelInjectorBundle;

/**
 * The component levels SingletonComponentImpl implements, each on the bundle of interfaces it must
 * serve.
 */
public final class RingtoneApplication_HiltComponents {
  /**
   * Private, so the holder is never instantiated; only its nested classes are used.
   */
  private RingtoneApplication_HiltComponents() {
  }

  public abstract static class SingletonC extends ReceiverInjectorBundle {
  }

  public abstract static class ActivityRetainedC extends ServiceInjectorBundle {
  }

  public abstract static class ActivityC extends ComponentInterfaceBundle {
  }

  public abstract static class FragmentC extends ActivityInjectorBundle {
  }

  public abstract static class ViewModelC extends ViewModelInjectorBundle {
  }
}
