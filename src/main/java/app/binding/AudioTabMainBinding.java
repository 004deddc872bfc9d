/*
 * Holds typed references to the views of the fragment_audio_tab_main layout so callers can reach
 * them without repeated id lookups. Callers start at one of the inflate overloads, or at bind when
 * the view tree already exists. inflate builds the tree and hands its root to bind. bind looks up
 * ten child views by id in a fixed order and passes them, with the root, to the constructor. Every
 * field is final and set once, and bind throws rather than return a partly filled binding, so a
 * binding from bind has every view present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvirex.ringtone.R;
import com.eltavo.ringtone.widget.LineDotIndicatorView;
import com.eltavo.ringtone.widget.NestedScrollableHost;

/**
 * View Binding 类，用于访问 fragment_audio_tab_main.xml 布局文件中的视图
 */
public final class AudioTabMainBinding implements ViewBinding {
    
    /**
     * 布局文件的根视图
     */
    @NonNull
    public final CoordinatorLayout rootView;
  
    /**
     * 以下是对应布局文件中各个视图的引用
     */
    @NonNull public final ViewPager2 audioBanner;        // Banner 轮播图
    @NonNull public final RecyclerView audioContent;     // 内容列表区域
    @NonNull public final LinearLayout audioHeader;      // 头部区域
    @NonNull public final LinearLayout audioHotLayout;   // 热门内容区域
    /**
     * bannerLayout is typed as NestedScrollableHost, so the view with id banner_layout must be
     * that class or a subclass. A view of another class fails the typed assignment in bind with a
     * ClassCastException rather than the missing-view exception.
     */
    @NonNull public final NestedScrollableHost bannerLayout;  // Banner 容器
    @NonNull public final TextView douyinAudio;         // 抖音音频标签
    @NonNull public final TextView hotAudio;            // 热门音频标签
    @NonNull public final LineDotIndicatorView indicatorView;  // Banner 指示器
    @NonNull public final TextView messageAudio;        // 消息音频标签
    @NonNull public final TextView newAudio;            // 最新音频标签
  
    /**
     * 构造函数：初始化所有视图引用
     */
    public AudioTabMainBinding(
      @NonNull CoordinatorLayout rootView,
      @NonNull ViewPager2 audioBanner,
      @NonNull RecyclerView audioContent,
      @NonNull LinearLayout audioHeader,
      @NonNull LinearLayout audioHotLayout,
      @NonNull NestedScrollableHost bannerLayout,
      @NonNull TextView douyinAudio,
      @NonNull TextView hotAudio,
      @NonNull LineDotIndicatorView indicatorView,
      @NonNull TextView messageAudio,
      @NonNull TextView newAudio) {
      // The constructor only stores the references and does no lookup or null check of its own, so
      // the non-null guarantee holds only for instances built through bind.
      this.rootView = rootView;
      this.audioBanner = audioBanner;
      this.audioContent = audioContent;
      this.audioHeader = audioHeader;
      this.audioHotLayout = audioHotLayout;
      this.bannerLayout = bannerLayout;
      this.douyinAudio = douyinAudio;
      this.hotAudio = hotAudio;
      this.indicatorView = indicatorView;
      this.messageAudio = messageAudio;
      this.newAudio = newAudio;
    }
  
    /**
     * 获取根视图
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
      return rootView;
    }
  
    /**
     * 使用 LayoutInflater 创建 binding 对象
     */
    @NonNull
    public static AudioTabMainBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent and false mean the root is inflated without layout params from any container
      // and is left unattached for the caller to place.
      return inflate(inflater, null, false);
    }
  
    /**
     * 使用 LayoutInflater 创建并添加到父布局的 binding 对象
     */
    @NonNull
    public static AudioTabMainBinding inflate(
        @NonNull LayoutInflater inflater, 
        @Nullable ViewGroup parent, 
        boolean attachToParent) {
      // The parent, when given, is passed only so the inflater can build layout params for the
      // root. false keeps it unattached here, and the attach happens in the next step, so both
      // overloads take the same path into bind.
      View root = inflater.inflate(R.layout.fragment_audio_tab_main, parent, false);
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  
    /**
     * 将视图绑定到 binding 对象的具体方法
     * 这个方法会查找布局中的所有视图并绑定到相应的引用
     */
    @NonNull
    public static AudioTabMainBinding bind(@NonNull View rootView) {
      // id is declared outside the labeled block so that after a break it still holds the id whose
      // lookup just failed.
      int id;
      // Each failed lookup breaks out of this block to the throw below, and only the path where
      // all ten lookups succeed reaches the return. Because the lookups run in the listed order,
      // the first missing view is the one reported. For example, if audio_banner and audio_content
      // are found but audio_header is not, id equals R.id.audio_header at the break and the
      // message ends in id/audio_header.
      missingId: {
        // 依次查找并绑定每个视图
        id = R.id.audio_banner;
        ViewPager2 audioBanner = ViewBindings.findChildViewById(rootView, id);
        if (audioBanner == null) {
          break missingId;
        }
  
        id = R.id.audio_content;
        RecyclerView audioContent = ViewBindings.findChildViewById(rootView, id);
        if (audioContent == null) {
          break missingId;
        }
  
        id = R.id.audio_header;
        LinearLayout audioHeader = ViewBindings.findChildViewById(rootView, id);
        if (audioHeader == null) {
          break missingId;
        }
  
        id = R.id.audio_hot_layout;
        LinearLayout audioHotLayout = ViewBindings.findChildViewById(rootView, id);
        if (audioHotLayout == null) {
          break missingId;
        }
  
        id = R.id.banner_layout;
        NestedScrollableHost bannerLayout = ViewBindings.findChildViewById(rootView, id);
        if (bannerLayout == null) {
          break missingId;
        }
  
        id = R.id.douyin_audio;
        TextView douyinAudio = ViewBindings.findChildViewById(rootView, id);
        if (douyinAudio == null) {
          break missingId;
        }
  
        id = R.id.hot_audio;
        TextView hotAudio = ViewBindings.findChildViewById(rootView, id);
        if (hotAudio == null) {
          break missingId;
        }
  
        id = R.id.indicator_view;
        LineDotIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
        if (indicatorView == null) {
          break missingId;
        }
  
        id = R.id.message_audio;
        TextView messageAudio = ViewBindings.findChildViewById(rootView, id);
        if (messageAudio == null) {
          break missingId;
        }
  
        // This is the last lookup. After it the root is cast to CoordinatorLayout for the
        // constructor, so binding a root of another class throws ClassCastException even when all
        // ten children exist.
        id = R.id.new_audio;
        TextView newAudio = ViewBindings.findChildViewById(rootView, id);
        if (newAudio == null) {
          break missingId;
        }
  
        // 所有视图都成功绑定，返回 AudioTabMainBinding 实例
        return new AudioTabMainBinding((CoordinatorLayout) rootView, audioBanner, audioContent,
            audioHeader, audioHotLayout, bannerLayout, douyinAudio, hotAudio, indicatorView,
            messageAudio, newAudio);
      }
      // 如果有任何视图未找到，抛出异常
      String missingId = rootView.getResources().getResourceName(id);
      // getResourceName turns the numeric id into its package:type/entry name, which this
      // NullPointerException carries in its message.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
