/*
 * Wraps the fragment_category_audio layout: a LinearLayout root holding a network error view, a
 * vertical RecyclerView and a ViewPager2. inflate builds the tree and passes the root to bind.
 * bind looks up the three children in order and throws as soon as one is absent. The error view is
 * kept as the binding returned by NetworkErrorViewBinding.bind, not as a raw View, so callers
 * reach its own child views through networkErrorView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvirex.ringtone.R;

/**
 * View Binding 类，用于访问 fragment_category_audio.xml 布局文件中的视图
 */
public final class CategoryAudioBinding implements ViewBinding {
    
    /**
     * 布局文件的根视图
     */
    @NonNull
    public final LinearLayout rootView;
  
    /**
     * 以下是对应布局文件中各个视图的引用
     */
    @NonNull public final NetworkErrorViewBinding networkErrorView;  // 网络错误视图
    @NonNull public final RecyclerView verticalRecyclerView;        // 垂直方向的列表
    @NonNull public final ViewPager2 viewPager;                     // 音频分类页面
  
    /**
     * 构造函数：初始化所有视图引用
     */
    public CategoryAudioBinding(
      @NonNull LinearLayout rootView,
      @NonNull NetworkErrorViewBinding networkErrorView,
      @NonNull RecyclerView verticalRecyclerView,
      @NonNull ViewPager2 viewPager) {
      // Only stores the references. Nothing here checks for null, so the non-null fields rely on
      // construction through bind.
      this.rootView = rootView;
      this.networkErrorView = networkErrorView;
      this.verticalRecyclerView = verticalRecyclerView;
      this.viewPager = viewPager;
    }
  
    /**
     * 获取根视图
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }
  
    /**
     * 使用 LayoutInflater 创建 binding 对象
     */
    @NonNull
    public static CategoryAudioBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }
  
    /**
     * 使用 LayoutInflater 创建并添加到父布局的 binding 对象
     */
    @NonNull
    public static CategoryAudioBinding inflate(
        @NonNull LayoutInflater inflater, 
        @Nullable ViewGroup parent, 
        boolean attachToParent) {
      // The parent only supplies layout params during inflation. Attaching happens separately
      // below, and it needs a non-null parent whenever attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_category_audio, parent, false);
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
    public static CategoryAudioBinding bind(@NonNull View rootView) {
      // id tracks the lookup in progress, so the throw after the labeled block names the first
      // view, in lookup order, that was missing.
      int id;
      missingId: {
        // 绑定 network_error_view 视图
        id = R.id.network_error_view;
        // Fetched as a plain View because the included layout is wrapped by its own binding class
        // on the next line instead of being stored directly.
        View networkErrorView = ViewBindings.findChildViewById(rootView, id);
        if (networkErrorView == null) {
          break missingId;
        }
        // The nested binding is built before the other two lookups, so it is created and then
        // discarded whenever verticalRecyclerView or view_pager turns out to be missing.
        NetworkErrorViewBinding binding_networkErrorView = NetworkErrorViewBinding.bind(networkErrorView);
  
        // 绑定 verticalRecyclerView
        id = R.id.verticalRecyclerView;
        RecyclerView verticalRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (verticalRecyclerView == null) {
          break missingId;
        }
  
        // 绑定 view_pager
        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
          break missingId;
        }
  
        // 所有视图都成功绑定，返回 CategoryAudioBinding 实例
        return new CategoryAudioBinding((LinearLayout) rootView, binding_networkErrorView, verticalRecyclerView,
            viewPager);
      }
      // 如果有任何视图未找到，抛出异常
      String missingId = rootView.getResources().getResourceName(id);
      // The message holds the full resource name of the missing id, for example one ending in
      // id/view_pager when only that lookup failed.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
